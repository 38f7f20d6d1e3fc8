/*
 * Drives each ad helper from AdManager2 against TestServer for positions that get no fill or a
 * server error, and checks the exact sequence of listener calls. setUp starts the server,
 * initialises AdManager2, swaps its event listener for a recorder that writes into the shared
 * calls list, builds an activity and points OptimizeAdLoadManager at it; tearDown puts the app's
 * listener back and releases the manager. Each test gives one helper a recording listener, sends a
 * request, and then idles through TestServer.idleUntil until enough calls have arrived before
 * comparing them. The splash timer test instead builds loader internals directly and advances the
 * main looper's clock by hand.
 */
package com.ads.optimize;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.BannerListener;
import com.common.adsdk.listener.EventListener;
import com.common.adsdk.listener.InterstitialListener;
import com.common.adsdk.listener.RewardVideoListener;
import com.common.adsdk.listener.SplashListener;
import com.common.adsdk.listener.TemplateListener;
import com.dn.sdk.listener.DnOptimizeNativesListener;
import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

import com.obvadex.Screens;
import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;
import com.obvadex.zkad.impl.view.ZkAdContentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad helpers over OptimizeAdLoadManager, through the mediation, for positions that the
 * backend stand-in has no ad for.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * Suffix that record appends, through Arrays.toString, for an error with code 0 and message
     * "no ad"; the expected entry is a listener method name followed by this suffix.
     */
    private static final String NO_FILL = "[0, no ad]";
    /** What the banner and template loaders report when the aggregation server answers an error. */
    private static final String SERVER_ERROR = "[0, SDK服务器相应超时!]";
    /**
     * A whole recorded entry, because the reward listener reports code 10004 for the same server
     * message that the banner and template loaders report with code 0.
     */
    private static final String SERVER_ERROR_REWARD = "RewardVideoListener.onError[10004, SDK服务器相应超时!]";

    /**
     * Shared by every recorder made in one test; JUnit creates a new instance for each test
     * method, so entries never carry over between tests.
     */
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * The event listener AdManager2 held right after init2, kept so that tearDown can restore it.
     */
    private EventListener appListener;

    @Before
    public void setUp() {
        // Started before anything in setUp that may send requests.
        TestServer.start();
        // A new process: no reward video cached by an earlier test class.
        Screens.newProcess();
        AdManager2.getInstance().init2(RuntimeEnvironment.getApplication(), "92591", "92586", "92595", null);
        appListener = AdManager2.getInstance().getEventListener();
        // Because of this swap, every onAdEvent lands in calls, which is why each expected list
        // begins with EventListener entries.
        AdManager2.getInstance().setEventListener(record(EventListener.class));
        // setup() takes the activity through create, start and resume before any helper uses it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app registers its activity tracking once per process, on the first test's application.
        OptimizeAdLoadManager.getInstance().topActivity = activity;
        // No template preloaded by an earlier app run in this process.
        AdCache.CacheHolder.INSTANCE.feedTemplateAds.clear();
    }

    @After
    public void tearDown() {
        // Cleared so that a no-fill network list set by one test cannot leak into the next.
        System.clearProperty("stub.ads.nofill");
        AdManager2.getInstance().setEventListener(appListener);
        AdManager2.getInstance().release();
    }

    @Test
    public void coldSplashWithBothIdsUnfilledReportsOneErrorAndMovesOnOnceResumed() {
        // Both the main and the secondary id get no fill, yet only one SplashListener error may
        // appear, and turnToNext may come only after onResume.
        SplashAdHelper splash = AdManager2.getInstance().getSplashHelper();
        splash.setListener(record(SplashListener.class));
        splash.setTimeout(3000);
        AdRequest2 request = request(AdType.SPLASH, "m");
        request.positionIdSecondary = "s";
        splash.checkActivityRequestWithContainer(activity, request, new FrameLayout(activity));

        // Waits for three entries; the exact list comparison then fails if a second error for the
        // secondary id has already been recorded.
        TestServer.idleUntil(() -> calls.size() >= 3);
        assertEquals(Arrays.asList("EventListener.onAdEvent[m, SPLASH, onAdRequest]",
                "EventListener.onAdEvent[m, SPLASH, onAdError]", "SplashListener.onAdError" + NO_FILL), calls);

        splash.onResume();
        // onResume after the failure must add turnToNext as the latest entry.
        assertEquals("SplashListener.turnToNext", calls.get(calls.size() - 1));
    }

    @Test
    public void coldSplashWithoutMainIdReportsTheSecondaryNoFillAtOnce() {
        SplashAdHelper splash = AdManager2.getInstance().getSplashHelper();
        splash.setListener(record(SplashListener.class));
        // An empty main id, so the secondary id's no-fill error is the only thing awaited, with no
        // order checked.
        AdRequest2 request = request(AdType.SPLASH, "");
        request.positionIdSecondary = "s";
        splash.checkActivityRequestWithContainer(activity, request, new FrameLayout(activity));

        TestServer.idleUntil(() -> calls.contains("SplashListener.onAdError" + NO_FILL));
    }

    @Test
    public void splashTimerReportsTimeoutOnceAndLateFailuresAreDropped() {
        SplashAdLoader2 loader = new SplashAdLoader2();
        RequestInfo info = new RequestInfo("m", 3000);
        DnOptimizeSplashAdListener listener = record(DnOptimizeSplashAdListener.class);
        // An inner-class instance bound to this loader, wrapping the recording listener for the
        // late forwarders below.
        SplashAdLoader2.CombinedSplashListener combined = loader.new CombinedSplashListener(info, listener);
        loader.timeoutTimer = new SplashTimeoutTimer(loader, 4000, 1000L, listener, info).start();

        // After 3900 ms of main-looper time nothing is recorded; 200 ms more passes 4000, the
        // value handed to the timer, whereas the 3000 in RequestInfo would already have expired.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(Collections.emptyList(), calls);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Late failures with both flag values arrive after the timeout; the single expected entry
        // proves that neither one reaches the listener.
        loader.new ObvaDexSplashForwarder(new AdTrackingTask(info, AdType2.SPLASH, "adLoading"), false, info, combined).onNoAD("late");
        loader.new ObvaDexSplashForwarder(new AdTrackingTask(info, AdType2.SPLASH, "adLoading"), true, info, combined).onNoAD("late");

        assertEquals(Collections.singletonList("DnOptimizeSplashAdListener.onAdError[0, request TimeOut]"), calls);
    }

    @Test
    public void rewardVideoRequestsWithinTwoSecondsOfTheLastAcceptedOneAreDropped() throws InterruptedException {
        RewardVideoAdHelper reward = AdManager2.getInstance().getRewardLoader();
        reward.setListener(record(RewardVideoListener.class));

        // The throttle reads the wall clock: accepted at t, dropped at t+1 s, accepted at t+2 s;
        // t is 2 s after any request of an earlier test.
        Thread.sleep(2000);
        // Times are measured from start: the request at start+1000 falls inside the 2 s window and
        // is dropped, and the one at start+2100 is past it and accepted.
        long start = System.currentTimeMillis();
        reward.checkRequest(request(AdType.REWARD_VIDEO, "v"));
        // The first request must end with its server error before the next one goes out, so the
        // later count of two errors comes from the first and third requests.
        TestServer.idleUntil(() -> calls.contains(SERVER_ERROR_REWARD));
        // Math.max keeps the sleep from going negative, which Thread.sleep rejects with an
        // IllegalArgumentException.
        Thread.sleep(Math.max(0, start + 1000 - System.currentTimeMillis()));
        reward.checkRequest(request(AdType.REWARD_VIDEO, "v"));
        Thread.sleep(Math.max(0, start + 2100 - System.currentTimeMillis()));
        reward.checkRequest(request(AdType.REWARD_VIDEO, "v"));
        TestServer.idleUntil(() -> Collections.frequency(calls, SERVER_ERROR_REWARD) == 2);

        // The server saw position v twice while the event listener saw three onAdRequest events,
        // so the request event fires even for the dropped call.
        assertEquals(2, Collections.frequency(MediationHandler.INSTANCE.aggregationRequests, "v"));
        assertEquals(3, Collections.frequency(calls, "EventListener.onAdEvent[v, REWARD_VIDEO, onAdRequest]"));
    }

    @Test
    public void bannerNoFillReachesTheAppListenerAsError() {
        BannerAdLoader banner = AdManager2.getInstance().getBannerLoader();
        banner.setBannerListener(record(BannerListener.class));
        AdRequest2 request = request(AdType.BANNER, "b");
        // A 360 by 60 size is set before the request goes out.
        request.width = 360;
        request.height = 60;
        banner.checkRequestWithContainer(request, new FrameLayout(activity));

        TestServer.idleUntil(() -> calls.size() >= 3);
        assertEquals(Arrays.asList("EventListener.onAdEvent[b, BANNER, onAdRequest]",
                "EventListener.onAdEvent[b, BANNER, onAdError]", "BannerListener.onError" + SERVER_ERROR), calls);
    }

    @Test
    public void bannerMovesPastANetworkItHasNoLoaderForToTheNextEntry() {
        // The listed networks give no fill, so success depends on the banner reaching a later
        // entry, which then shows a ZkAdContentView as the container's first child.
        System.setProperty("stub.ads.nofill", "csj,gdt");
        BannerAdLoader banner = AdManager2.getInstance().getBannerLoader();
        banner.setBannerListener(record(BannerListener.class));
        AdRequest2 request = request(AdType.BANNER, "92578");
        request.width = 360;
        request.height = 60;
        FrameLayout container = new FrameLayout(activity);
        banner.checkRequestWithContainer(request, container);

        TestServer.idleUntil(() -> calls.contains("BannerListener.onAdShow"));
        assertTrue(container.getChildAt(0) instanceof ZkAdContentView);
    }

    @Test
    public void templateNoFillReachesTheAppListenerAsError() {
        FeedTemplateAdLoader template = AdManager2.getInstance().getFeedTemplateLoader();
        template.setTemplateListener(record(TemplateListener.class));
        template.checkRequest(request(AdType.NEWS_FEED_TEMPLATE, "t"));

        TestServer.idleUntil(() -> calls.size() >= 3);
        assertEquals(Arrays.asList("EventListener.onAdEvent[t, NEWS_FEED_TEMPLATE, onAdRequest]",
                "EventListener.onAdEvent[t, NEWS_FEED_TEMPLATE, onAdError]", "TemplateListener.onError" + SERVER_ERROR), calls);
    }

    @Test
    public void feedLoaderHandsItsResultToTheListenerItWasGiven() {
        // Built directly rather than taken from AdManager2; any onAdError on the given listener
        // passes, whatever its arguments.
        FeedAdLoader feed = new FeedAdLoader();
        feed.setNativesListener(record(DnOptimizeNativesListener.class));
        feed.checkRequest(request(AdType.NEWS_FEED_CUSTOM_RENDER, "f"));

        TestServer.idleUntil(() -> calls.stream().anyMatch(call -> call.startsWith("DnOptimizeNativesListener.onAdError")));
    }

    @Test
    public void interstitialNoFillReachesTheAppListenerAndLeavesNothingReady() {
        InterstitialAdHelper interstitial = AdManager2.getInstance().getInterstitialLoader();
        interstitial.setListener(record(InterstitialListener.class));
        interstitial.loadInterstitial2(activity, request(AdType.INTERSTITIAL, "i"));

        TestServer.idleUntil(() -> calls.size() >= 3);
        assertEquals(Arrays.asList("EventListener.onAdEvent[i, INTERSTITIAL, onAdRequest]",
                "EventListener.onAdEvent[i, INTERSTITIAL, onAdError]", "InterstitialListener.onError" + NO_FILL), calls);
        // After the no-fill error the helper must not report an ad as ready.
        assertFalse(interstitial.isReady());
    }

    @Test
    public void interstitialMovesPastANetworkItHasNoLoaderForToTheNextEntry() {
        System.setProperty("stub.ads.nofill", "csj,gdt");
        InterstitialAdHelper interstitial = AdManager2.getInstance().getInterstitialLoader();
        interstitial.setListener(record(InterstitialListener.class));
        interstitial.loadInterstitial2(activity, request(AdType.INTERSTITIAL, "92578"));

        // Passes once isReady turns true, which needs a later entry to fill after the listed
        // networks give none.
        TestServer.idleUntil(interstitial::isReady);
    }

    /**
     * Sets only the ad type and the position id; callers add width, height or a secondary id when
     * needed.
     */
    private static AdRequest2 request(AdType type, String positionId) {
        AdRequest2 request = new AdRequest2();
        request.adType = type;
        request.positionId = positionId;
        return request;
    }

    /**
     * A listener that records each call as "Type.method[args]".
     */
    private <T> T record(Class<T> type) {
        // Methods that take no arguments get null args and are recorded by their bare name, as in
        // "SplashListener.turnToNext".
        return Screens.record(type, calls,
                (method, args) -> type.getSimpleName() + "." + method.getName() + (args == null ? "" : Arrays.toString(args)));
    }
}
