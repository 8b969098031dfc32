/*
 * Robolectric tests of the settings screen. One test checks that the notification toggle starts
 * on, that a click stores false under "flag" in the "setting" preferences, and that a newly opened
 * screen shows it off. The other checks that tapping the terms with no PDF viewer gives a toast
 * and starts nothing, and that once a viewer is registered the same tap starts a view intent with
 * the PDF link and type.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ToggleButton;

import mo.org.cpttm.app.Activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends Screens {
    /**
     * Each call goes through Screens.launch with a new explicit intent, so the second call in the
     * toggle test shows what the screen reads back from the stored preference.
     */
    private static SettingsActivity open() {
        return Screens.launch(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    @Test
    public void theNotificationToggleIsKeptAsFlag() {
        ToggleButton toggle = open().findViewById(R.id.toggle_button);
        assertEquals(true, toggle.isChecked());
        toggle.performClick();
        // Passing true as the default makes this fail both when the click stored nothing and when
        // it stored true.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("flag", true));
        assertFalse(((ToggleButton) open().findViewById(R.id.toggle_button)).isChecked());
    }

    @Test
    public void theTermsOpenInAPdfViewerOrAToastSaysThereIsNone() throws Exception {
        SettingsActivity settings = open();
        settings.findViewById(R.id.tcs_show_policy).performClick();
        // No app is registered for PDFs yet, so the tap must fall back to this toast.
        assertEquals("無法打開PDF文件, 請先下載能閱讀PDF文件的應用程式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        Intent pdf = new Intent(Intent.ACTION_VIEW);
        // The registered ResolveInfo is found only for an intent matching the one the screen
        // builds, so this action, link and type must agree with it.
        pdf.setDataAndType(Uri.parse("http://www.provider.example/terms-of-service-for-apps.pdf"), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.pdf";
        viewer.activityInfo.name = "org.example.pdf.Viewer";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(pdf, viewer);
        Screens.await(() -> true);
        settings.findViewById(R.id.tcs_show_policy).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(pdf.getData(), view.getData());
        assertEquals("application/pdf", view.getType());
    }
}
