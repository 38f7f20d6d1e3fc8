/*
 * Robolectric tests that load a zk ad from the server, or build one from JSON, wrap it in a
 * ZkAdContentView and perform a click on it. They then check what the click started: an activity,
 * a dialog and a service, or nothing. The click callback handed to the view counts clicks in the
 * clicks field.
 */
package com.obvadex.zkad.mix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvadex.R;
import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;
import com.obvadex.zkad.api.ZkAdClient;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.impl.view.ZKWebViewActivity;
import com.obvadex.zkad.impl.view.ZkAdContentView;
import com.obvadex.zkad.mix.dialog.DownloadDialog;
import com.obvadex.zkad.service.ZkStartService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * A click on a zk ad, as the ad's view hands it to AdClickHandler: a web ad opens the landing
 * page, a download ad asks and then downloads, a deeplink ad without its link opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    private Activity activity;
    /**
     * Raised by the click callback given to ZkAdContentView in click().
     */
    private int clicks;

    @Before
    public void setUp() {
        TestServer.start();
        StorageUtils.initCachePaths(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void webAdOpensItsLandingPage() throws Exception {
        ZKAdBean ad = load("interstitial", "700103");
        click(ad);

        // getNextStartedActivity pops the recorded intent, so each started activity can be checked
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZKWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ad.getTarget_url(), started.getStringExtra("obvaDexUrl"));
        // Starting ZKWebViewActivity from the recorded intent shows the page really loads the URL
        // passed in the extra.
        ZKWebViewActivity page = Robolectric.buildActivity(ZKWebViewActivity.class, started).setup().get();
        assertEquals(ad.getTarget_url(), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(1, clicks);
        String tracker = new URL(ad.getClick_trackers().get(0)).getPath();
        TestServer.idleUntil(() -> MediationHandler.INSTANCE.zkRequests.contains(tracker));
    }

    @Test
    public void downloadAdAsksThenDownloadsWithItsNotification() throws Exception {
        ZKAdBean ad = load("banner", "700104");
        click(ad);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog && dialog.isShowing());
        // Nothing is started before the dialog is answered; a null result consumes nothing, so the
        // service intent can still be read after the confirm tap.
        assertNull(shadowOf(activity).getNextStartedService());
        dialog.findViewById(R.id.tv_ad_sure).performClick();

        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ZkStartService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and given the start
        // command by hand to run the download.
        Robolectric.buildService(ZkStartService.class, service).create().startCommand(0, 1);
        String endTracker = new URL(ad.getDownload_end_trackers().get(0)).getPath();
        TestServer.idleUntil(() -> MediationHandler.INSTANCE.zkRequests.contains(endTracker));
        File file = new File(ZkGlobal.getInstance().downLoadPath, ad.getDownload_app_md5() + ".apk");
        // The finished file is named by the ad's MD5 with ".apk" and is expected to hold 64 × 1024
        // = 65536 bytes.
        assertEquals(64 * 1024, file.length());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(activity.getString(R.string.dn_notification_content),
                shadowOf(manager).getNotification(ad.getDownload_app_bundle().hashCode()).extras.getString("android.title"));
    }

    @Test
    public void cancelledDownloadStartsNothing() throws Exception {
        click(load("banner", "700104"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ad_no).performClick();
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void deeplinkAdWithoutItsLinkOpensNothing() {
        ZKAdBean ad = new Gson().fromJson("{\"action\":3,\"target_url\":\"https://ad-static.example/zk/page/none.html\"}", ZKAdBean.class);
        click(ad);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkAdThatNoAppOnTheDeviceOpensLeavesTheAppRunning() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, so the test passes only if the click handles that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ZKAdBean ad = new Gson().fromJson("{\"action\":4,\"target_url\":\"nohandler://ad\"}", ZKAdBean.class);
        click(ad);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ZKAdBean load(String adType, String position) {
        // A one-element array lets the callback lambda set the result.
        ZKAdBean[] loaded = new ZKAdBean[1];
        ZkAdClient.request(activity, new ZKAdRequest.Builder().setPositionId(position).build(), adType, new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                loaded[0] = ads.get(0);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // Waits up to 10 s, pumping the main looper, until the first ad arrives.
        TestServer.idleUntil(() -> loaded[0] != null);
        return loaded[0];
    }

    private void click(ZKAdBean ad) {
        ZkAdContentView view = new ZkAdContentView(activity, ad, () -> clicks++);
        // The view is set as content before the click, so it is attached to the activity's window.
        activity.setContentView(view);
        view.performClick();
    }
}
