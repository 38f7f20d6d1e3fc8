/*
 * Feeds the integral status broadcast and the package-added receiver with hand-made intents, then
 * checks the effect on shared singletons: the cached DataBean of a listed app, the request id
 * AdReqIdManager holds, and InstallTracker's listeners. Each test logs in a new user, whose userId
 * joined to the weather package forms the request id under which the cache holds that app.
 * Broadcasts go through the application, and the main looper is idled straight after, so each
 * assertion sees the receiver's result.
 */
package com.obvadex.integral.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ads.optimize.InstallTracker;
import com.ads.optimize.IntegralDataCache;
import com.ads.optimize.IntegralManager;
import com.google.gson.JsonObject;
import com.obvadex.Screens;
import com.obvadex.common.contract.AdReqIdManager;
import com.obvadex.common.download.DownloadHelper;
import com.obvadex.integral.bean.DataBean;
import com.obvadex.integral.listener.InstallListener;
import com.obvadex.stub.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad SDKs' status broadcast (IntegralReceiver) and the system's "package added"
 * (PackageReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private String reqId;

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        JsonObject user = TestServer.login("receivers-" + System.nanoTime());
        // A userId of 17, for example, gives the request id 17-com.example.weather.
        reqId = user.get("userId").getAsString() + "-com.example.weather";
    }

    /** The request id an SDK broadcast left is process state: the next test class starts without it. */
    @After
    public void tearDown() {
        AdReqIdManager.getInstance().setReqId(null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The status broadcast an ad SDK sends, to the receiver the manifest names for it. */
    private static void status(String reqId, int adType, int status, String metadata) {
        // Only the request id, ad type, status code and metadata vary between calls; the package
        // is always the weather app.
        Intent intent = new Intent("com.obvadex.integral.action.AD_STATUS")
                .putExtra("reqId", reqId).putExtra("adType", adType).putExtra("status", status)
                .putExtra("pkgName", "com.example.weather").putExtra("metadata", metadata);
        app().sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling runs the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkStatusCodesMoveTheListedAppAlong() {
        IntegralManager.getInstance().refreshIntegralList();
        // The refresh completes asynchronously, so the test keeps the server answering until the
        // cache holds the entry.
        TestServer.idleUntil(() -> IntegralDataCache.getInstance().getDataBean(reqId) != null);
        // This one DataBean instance is read again after each broadcast, so the receiver must
        // update it in place.
        DataBean app = IntegralDataCache.getInstance().getDataBean(reqId);

        // Shown (1, 10): nothing changes.
        status(reqId, 5, 10, null);
        assertEquals(0, app.status);
        // Clicked (20): the app's package downloads, not handed to the installer.
        status(reqId, 5, 20, null);
        // Code 20 moves the status from 0 to 2 and downloads downloadUrl, and no activity starts
        // afterwards, so the installer is not opened at this step.
        assertEquals(2, app.status);
        Screens.runUntil(() -> DownloadHelper.isDownloadComplete(app.downloadUrl));
        assertFalse(Screens.activityStarted());
        // Installed (41), opened (50); an unknown code leaves the status.
        status(reqId, 5, 41, null);
        assertEquals(4, app.status);
        status(reqId, 5, 50, null);
        assertEquals(5, app.status);
        status(reqId, 5, 77, null);
        // 41 gives 4 and 50 gives 5, while the unrecognised 77 leaves the status at 5.
        assertEquals(5, app.status);

        // Only a reward video's broadcast (ad type 11) sets the request id the quota dialog polls.
        status("video-" + reqId, 11, 10, null);
        status("other-" + reqId, 5, 10, null);
        // The video broadcast is sent first and the type-5 one after it, so this value shows that
        // the later broadcast did not overwrite it.
        assertEquals("video-" + reqId, AdReqIdManager.getInstance().getReqId());
    }

    @Test
    public void anAppNoListHoldsIsKnownOnlyByItsMetadata() {
        status("sdk-only-" + reqId, 5, 41, null);
        // Without metadata, an id the list never held creates no cache entry.
        assertNull(IntegralDataCache.getInstance().getDataBean("sdk-only-" + reqId));

        status("sdk-only-" + reqId, 5, 41, "{\"pkg\":\"com.example.weather\",\"name\":\"天气\",\"state\":0}");
        DataBean app = IntegralDataCache.getInstance().getDataBean("sdk-only-" + reqId);
        assertNotNull(app);
        // With metadata JSON the receiver builds the entry itself and applies code 41 as status 4.
        assertEquals(4, app.status);
    }

    @Test
    public void packageAddedCallsBackOnlyTheAppWaitedFor() throws Exception {
        // A package name unique to this run, so no listener left in the singleton tracker by
        // another test can match it.
        String pkg = "com.example.waited" + System.nanoTime();
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        InstallTracker.getInstance().addListener(pkg, new InstallListener() {
            @Override
            public void onInstalled(String pkgName) {
                heard.add("installed " + pkgName);
            }

            @Override
            public void onInstallFileReady(String pkgName) {
                heard.add("ready " + pkgName);
            }
        });

        new PackageReceiver().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.unknown.app")));
        // A package with no listener produces no callback at all.
        assertTrue(heard.isEmpty());

        new PackageReceiver().onReceive(app(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // onReceive is called directly, so the installed callback is already recorded when it
        // returns.
        assertEquals(List.of("installed " + pkg), heard);
        // Opened, the app makes its data folder: the receiver finds it and calls back once more.
        new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg).mkdirs();
        // The ready callback comes only after the folder appears, not from onReceive, so the test
        // polls for up to 5 seconds in 50 ms steps.
        long end = System.currentTimeMillis() + 5000;
        while (heard.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(List.of("installed " + pkg, "ready " + pkg), heard);
        // A null return shows the tracker had already dropped the listener after the ready
        // callback.
        assertNull(InstallTracker.getInstance().removeListener(pkg));
    }
}
