/*
 * Robolectric tests of the zk feed template ad. One test loads an ad through ZKAdManagerHolder,
 * renders it and drives its WebView's JavaScript bridge directly, checking the tracking requests
 * the server records and the order of listener calls. The other two build ZKTemplateAdView from
 * hand-written JSON beans to test a late exposure and a bean with no template page.
 */
package com.obvadex.zkad.impl.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;
import com.obvadex.zkad.listener.ZkTemplateListener;
import com.obvadex.zkad.mix.ad.StorageUtils;
import com.obvadex.zkad.mix.dialog.DownloadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The zk feed template: its page in the template view, the page's bridge calls reported to the
 * ad's listener; an ad without its page fails to render.
 */
@RunWith(RobolectricTestRunner.class)
public class ZKTemplateAdViewTest {

    /**
     * Listener callbacks in call order; tests compare the whole list, so both a missing event and
     * an extra one fail.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        TestServer.start();
        StorageUtils.initCachePaths(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so views set on it later
        // get attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void templatePageShowsAndItsBridgeReportsShowClickAndClose() {
        List<ZkFeedTemplateAd> loaded = new ArrayList<>();
        ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(activity, request(), new ZkTemplateListener() {
            @Override
            public void onAdLoad(List<ZkFeedTemplateAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onAdError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // Waits up to 10 s for the load callback while TestServer.idleUntil pumps the main looper.
        TestServer.idleUntil(() -> !loaded.isEmpty());
        ZkFeedTemplateAd ad = loaded.get(0);
        // The listener is set before render(), and "render" is asserted with no idling, so the
        // render success is expected to arrive inside render() itself.
        ad.setInfoTemplateListener(listener());
        ad.render();
        assertEquals(Arrays.asList("render"), events);
        View view = ad.getAdView();
        activity.setContentView(view);
        // The test assumes the template's WebView is the ad view's first child.
        WebView web = (WebView) ((ViewGroup) view).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://ad-static.example/zk/template/"));
        // Takes the text between the last '/' and the last '.', so a page ending in late.html
        // gives the id late, which the tracking paths below contain.
        String aid = page.substring(page.lastIndexOf('/') + 1, page.lastIndexOf('.'));

        // The page's JavaScript reaches the app through the interface registered as "android";
        // calling its methods here imitates the page.
        ZKTemplateAdView.JsBridge bridge = (ZKTemplateAdView.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.onAdExposure();
        // idleFor advances the paused looper clock by 2 s, so tasks posted with a delay run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.idleUntil(() -> MediationHandler.INSTANCE.zkRequests.contains("/zk/track/" + aid + "/imp"));
        bridge.onAdClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click is expected to open a DownloadDialog, checked only after the looper has idled.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        TestServer.idleUntil(() -> MediationHandler.INSTANCE.zkRequests.contains("/zk/track/" + aid + "/click"));
        bridge.onAdClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("render", "show", "click", "close"), events);
    }

    @Test
    public void exposureThePageReportsLaterThanASecondAfterTheFirstDrawIsStillShown() {
        // Built straight from JSON with a template page, so no ad is requested from the server.
        ZKAdBean bean = new Gson().fromJson("{\"action\":2,\"template_url\":\"https://ad-static.example/zk/template/late.html\"}", ZKAdBean.class);
        ZKTemplateAdView view = new ZKTemplateAdView(activity, request(), bean);
        view.setInfoTemplateListener(listener());
        view.load();
        activity.setContentView(view.getView());
        // More than a second of looper time passes after the view is shown, before the exposure
        // call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ((ZKTemplateAdView.JsBridge) shadowOf(view.webView).getJavascriptInterface("android")).onAdExposure();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The exposure still counts: "show" follows "render".
        assertEquals(Arrays.asList("render", "show"), events);
    }

    @Test
    public void adWithoutItsPageFailsToRender() {
        ZKAdBean bean = new Gson().fromJson("{\"title\":\"ZK ad\",\"action\":2}", ZKAdBean.class);
        ZKTemplateAdView view = new ZKTemplateAdView(activity, request(), bean);
        view.setInfoTemplateListener(listener());
        view.load();

        // Without template_url, load() reports the failure with code 10001 and no idling is
        // needed.
        assertEquals(Arrays.asList("renderFail 10001"), events);
    }

    private static ZKAdRequest request() {
        return new ZKAdRequest.Builder().setPositionId("700105").setExpressViewWidth(320).build();
    }

    private ZkFeedTemplateAd.InfoTempAdInteractionListener listener() {
        return new ZkFeedTemplateAd.InfoTempAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, int code) {
                events.add("render");
            }

            @Override
            public void onRenderFail(String msg, int code) {
                // The code is kept in the event so tests can check the failure code.
                events.add("renderFail " + code);
            }

            @Override
            public void onError(String msg) {
                events.add("error " + msg);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }
}
