/*
 * Robolectric tests of the version update prompt that HomeActivity shows after login when the
 * server offers V1.1. The homeOffersTheUpdate helper logs in, builds the home page and waits for
 * that dialog, storing the page in home. The tests follow each path: permissions granted ahead of
 * time then 开启新版 and 继续下载, which starts the download service; running that service, which should
 * save the file and start the installer; permissions granted through the callback; a cancelled
 * request; and 稍后再说, which is remembered. Started services and activities are captured through the
 * application's shadow rather than run.
 */
package com.velratro.tmc.utils;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.velratro.tmc.ServerRule;
import com.velratro.tmc.Ui;
import com.velratro.tmc.constants.SPConstant;
import com.velratro.tmc.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateUtilsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by homeOffersTheUpdate; the permission tests read the request it made and call its
     * callback.
     */
    private HomeActivity home;

    private Dialog homeOffersTheUpdate() throws Exception {
        server.loginAs("zhangwei");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // First waits for any dialog, then for "V1.1" inside it, so the returned dialog is the
        // filled-in update prompt.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.await(() -> Ui.find(dialog.getWindow().getDecorView(), "V1.1") != null);
        return dialog;
    }

    /**
     * Clicks the view showing the given text in the dialog's window; if no such text is found, the
     * click throws.
     */
    private static void tap(Dialog dialog, String text) {
        Ui.find(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Storage permissions are granted and storage is mounted up front, so tapping 开启新版 goes on
        // to the 继续下载 dialog; no permission callback is needed here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(homeOffersTheUpdate(), "开启新版");
        tap(ShadowDialog.getLatestDialog(), "继续下载");
        // The service intent is only recorded; its URL is built from the stub server's address.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(server.url() + "download/tmc.apk", download.getStringExtra("download_url"));

        // Runs the download service by hand with the captured intent: create, then one start
        // command with flags 0 and startId 1.
        Robolectric.buildService(VersionUpdateService.class, download).create().startCommand(0, 1);
        // peek waits without taking the intent, so the next call still returns the installer
        // intent.
        Ui.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Android requires FLAG_ACTIVITY_NEW_TASK when a service, not an activity, starts an
        // activity.
        assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The APK is expected under external storage at velratro/tmc1.1.apk, holding 4096 bytes.
        assertEquals(4096, new File(Environment.getExternalStorageDirectory(), "velratro/tmc1.1.apk").length());
    }

    @Test
    public void grantingTheStoragePermissionStartsTheDownload() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(homeOffersTheUpdate(), "开启新版");
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so every permission asked for is
        // reported as granted.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, new int[asked.length]); // 全部允许
        tap(ShadowDialog.getLatestDialog(), "继续下载");
        assertEquals(server.url() + "download/tmc.apk", shadowOf(app).getNextStartedService().getStringExtra("download_url"));
    }

    @Test
    public void aCancelledPermissionRequestStartsNoDownload() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog update = homeOffersTheUpdate();
        tap(update, "开启新版");
        // Empty arrays are what Android delivers when a permission request is interrupted; the
        // page must then keep the same dialog and start no service.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, new String[0], new int[0]); // 请求被中断
        assertSame(update, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void laterIsRememberedAndHomeStopsAsking() throws Exception {
        Dialog dialog = homeOffersTheUpdate();
        tap(dialog, "稍后再说");
        assertFalse(dialog.isShowing());
        // The choice is stored as true under IS_SHOW_VERSION_TRUE, and the second home page below
        // reads it.
        assertEquals(true, SPUtils.get(app, SPConstant.IS_SHOW_VERSION_TRUE, false));

        // Clears the recorded dialogs, so the null check below sees only what the second home page
        // shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
