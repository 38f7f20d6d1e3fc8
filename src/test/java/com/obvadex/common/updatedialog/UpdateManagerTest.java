/*
 * Drives the tab host's update check against the local test server, steering what the server
 * offers through the system properties stub.update.version and stub.update.minimum, which are set
 * relative to the installed version code read in setUp. Each test sets its properties before
 * openMain builds the activity, since the check runs as the host opens. tearDown clears both
 * properties so the next test sees the server's default, and destroys the activity the test
 * created.
 */
package com.obvadex.common.updatedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.ads.optimize.AppUtils;
import com.obvadex.R;
import com.obvadex.Screens;
import com.obvadex.main.ui.MainActivity;
import com.obvadex.stub.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * The update check of the tab host: a newer version on the server shows the update dialog, whose
 * "update" downloads the installer and hands it to the system; the same version shows none; a
 * version the server no longer supports must update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private ActivityController<MainActivity> main;
    /**
     * Installed version code, read after the fresh process; the stub versions are offsets from it,
     * so with 41 the first test advertises 42 and the third advertises 43.
     */
    private int current;

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        current = AppUtils.getVersionCode();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.update.version");
        System.clearProperty("stub.update.minimum");
        // Every test assigns main through openMain, so the controller is never null here.
        main.pause().stop().destroy();
    }

    @Test
    public void aNewerVersionShowsTheDialogAndUpdateDownloadsAndInstallsIt() throws Exception {
        System.setProperty("stub.update.version", String.valueOf(current + 1));
        openMain();
        Screens.runUntil(() -> Screens.dialogShown(main.get(), UpdateActivityDialog.class));
        View dialog = Screens.dialog(main.get(), UpdateActivityDialog.class);
        // The visible "no" button marks this newer version as optional, unlike the below-minimum
        // case where the same button is GONE.
        assertTrue(dialog.findViewById(R.id.btn_update_no).isShown());

        Screens.tap(dialog, R.id.btn_update_sure);
        // Peeking leaves the started intent in the queue, so the getNextStartedActivity call below
        // reads that same intent.
        Screens.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the app's file provider URI of the package in its download folder.
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The URI's last path segment is used as the file name inside the downloads folder, and
        // the package read there is a zip whose version.txt must hold the advertised version,
        // which shows the file on disk is the new one.
        try (ZipFile apk = new ZipFile(new File(downloads, install.getData().getLastPathSegment()))) {
            assertEquals(String.valueOf(current + 1), new String(apk.getInputStream(apk.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(Screens.texts(dialog).contains("100%"));
    }

    @Test
    public void theSameVersionShowsNoDialog() {
        openMain();
        // The host already ran its own check on open; this second, explicit check with the flag
        // true is the one whose toast the test waits for.
        UpdateManager.getInstance().checkUpdate(main.get(), true);
        Screens.runUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.dialogShown(main.get(), UpdateActivityDialog.class));
    }

    @Test
    public void aVersionBelowTheServersMinimumMustUpdate() {
        // With an installed 41, the server offers 43 and requires at least 42, so the installed
        // version falls below the minimum.
        System.setProperty("stub.update.version", String.valueOf(current + 2));
        System.setProperty("stub.update.minimum", String.valueOf(current + 1));
        openMain();
        Screens.runUntil(() -> Screens.dialogShown(main.get(), UpdateActivityDialog.class));

        View dialog = Screens.dialog(main.get(), UpdateActivityDialog.class);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_no).getVisibility());
        // The fragment tagged "update" is also not cancelable, so a forced update offers no way to
        // dismiss it.
        assertFalse(((UpdateActivityDialog) main.get().getSupportFragmentManager().findFragmentByTag("update")).isCancelable());
    }

    /**
     * The tab host, created and resumed, checks for an update as it opens.
     */
    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Idling the main looper runs the work that create, start and resume posted, including the
        // start of the update check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
