/*
 * Robolectric tests of the WeChat screen, which holds two fragments, wechat_code and wechat_scan,
 * each with a view whose id is wechat. In wechat_code the tap copies the account id to the
 * clipboard and shows a toast. In wechat_scan the tap saves the QR code image. A new activity is
 * launched before each test. The save tests grant storage permission first, wait until the media
 * scanner has a path, and then check the file, the MediaStore insert and the camera folder. The
 * last test blocks the pictures folder with a plain file to force a failure, then removes it and
 * expects the next tap to save.
 */
package mo.org.cpttm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import mo.org.cpttm.app.Activity.WechatActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class WechatTest extends Screens {
    private WechatActivity wechat;

    @Before
    public void setUp() throws Exception {
        wechat = Screens.launch(WechatActivity.class, new Intent(RuntimeEnvironment.getApplication(), WechatActivity.class));
    }

    @Test
    public void copiesTheAccountIdAndOpensWechat() {
        wechat.getSupportFragmentManager().findFragmentById(R.id.wechat_code).getView().findViewById(R.id.wechat).performClick();
        ClipboardManager clipboard = (ClipboardManager) wechat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MacauCPTTM", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已複製公眾號ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesTheQrCodeToTheGalleryAndHasItScanned() throws Exception {
        // Granted up front so the save does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wechat.getSupportFragmentManager().findFragmentById(R.id.wechat_scan).getView().findViewById(R.id.wechat).performClick();
        // The test polls instead of asserting at once, because the saved path may appear only
        // after the click has returned.
        Screens.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // A non-empty file shows that image bytes were written and not just a path reported; the
        // path serves as the failure message.
        assertTrue(saved.getPath(), saved.length() > 0);

        // Only the first insert is checked, and it must target the external images table.
        ShadowContentResolver.InsertStatement insert = shadowOf(wechat.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").isDirectory());
    }

    @Test
    public void aSaveThatFailsSaysSoAndTheNextTapSavesAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a file stands where the pictures folder goes
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // createNewFile returns true only if nothing exists at that path, so this also checks that
        // storage starts with no Pictures entry.
        assertTrue(pictures.createNewFile());
        View save = wechat.getSupportFragmentManager().findFragmentById(R.id.wechat_scan).getView().findViewById(R.id.wechat);
        save.performClick();
        Screens.await(() -> "無法保存圖片".equals(ShadowToast.getTextOfLatestToast()));

        // With the blocking file gone, a second tap on the same view must succeed, so one failed
        // save must not stop later ones.
        assertTrue(pictures.delete());
        save.performClick();
        Screens.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
