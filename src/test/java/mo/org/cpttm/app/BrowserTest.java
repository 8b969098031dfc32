/*
 * Launches AppNAVActivity under Robolectric with a "url" extra and checks that the WebView loaded
 * that address with JavaScript on. It then drives the "android" bridge object directly: one toast
 * call, and package lookups that answer 1 or 0.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import mo.org.cpttm.app.Activity.AppNAVActivity;
import mo.org.cpttm.app.Utils.JavaScriptInteface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BrowserTest extends Screens {
    @Test
    public void showsThePageWithTheAppsBridge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppNAVActivity.class);
        AppNAVActivity browser = Screens.launch(AppNAVActivity.class, intent.putExtra("url", "https://www.example.org/"));
        WebView web = browser.findViewById(R.id.web);
        assertEquals("https://www.example.org/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        JavaScriptInteface bridge = (JavaScriptInteface) shadowOf(web).getJavascriptInterface("android");
        bridge.toast("來自網頁");
        Screens.await(() -> true);
        assertEquals("來自網頁", ShadowToast.getTextOfLatestToast());
        // The app's own package is installed in the test, so it answers 1; an absent package gives
        // 0 for both the lookup and the launch.
        assertEquals(1, bridge.isPackageInstalled("mo.org.cpttm.app"));
        assertEquals(0, bridge.isPackageInstalled("org.example.absent"));
        assertEquals(0, bridge.startPackage("org.example.absent"));
    }
}
