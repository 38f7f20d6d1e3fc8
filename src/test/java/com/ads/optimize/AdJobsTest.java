/*
 * Robolectric tests that drive the ad layer end to end through TestServer and MediationHandler:
 * the hot splash shown when a game screen comes back from the background, the alarm's
 * interstitial, the facade's interstitial and reward video, template and self-render feeds and the
 * draw feed, including falls to the next network on no fill. Listener calls are recorded by method
 * name into calls and compared as exact ordered lists, and views are found by their shown text.
 * setUp starts the server, resets process state through Screens.newProcess and initializes
 * AdManager2; tearDown undoes every static, singleton and system property a test may set.
 */
package com.ads.optimize;

import static android.os.Looper.getMainLooper;
import static com.obvadex.Screens.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.adsdk.listener.EventListener;
import com.common.adsdk.listener.InterstitialListener;
import com.common.adsdk.listener.SplashListener;
import com.common.adsdk.listener.TemplateListener;
import com.dn.sdk.ad.DnOptimizeDrawFeedAd;
import com.dn.sdk.ad.OptimizeInterstitialAd;
import com.dn.sdk.listener.DnOptimizeAdNativeData;
import com.dn.sdk.listener.DnOptimizeDrawVideoListener;
import com.dn.sdk.listener.DnOptimizeExpressAdInteractionListener;
import com.dn.sdk.listener.DnOptimizeNativeListener;
import com.dn.sdk.listener.DnOptimizeNativesListener;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.google.gson.Gson;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;
import com.helper.adhelper.config.alarm.dto.RedPacketBean;
import com.helper.adhelper.config.alarm.receiver.AlarmReceiver;
import com.helper.adhelper.listener.VideoEventListener;
import com.obvadex.Screens;
import com.obvadex.game.GameActivity;
import com.obvadex.stub.server.MediationHandler;
import com.obvadex.stub.server.TestServer;
import com.qq.e.ads.RewardvideoPortraitADActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad layer's other jobs through the mediation and the network stand-ins: the hot-start splash
 * on return to the app, the alarm's interstitial, the feeds and the draw feed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * The broadcast action AlarmReceiver is sent; the next scheduled alarm must carry the same
     * action.
     */
    private static final String ALARM_ACTION = "com.dn.showin.action.alert";

    /**
     * Synchronized because listener callbacks add to it while runUntil polls it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    /**
     * Set by openScreen: the resumed activity most tests show their ads over.
     */
    private FragmentActivity screen;

    @Before
    public void setUp() {
        TestServer.start();
        Screens.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Two of these ids come back later: 92591 in the facade splash request and 92595 in the
        // interstitial requests.
        AdManager2.getInstance().init2(app, "92591", "92586", "92595", null);
        // Must run before any activity is built, so the preload callbacks see every screen the
        // test opens.
        adLayerFollowsThisApplication();
        // The template cache lives on a process-wide holder; clearing it keeps a template
        // preloaded by an earlier test from being handed out at once.
        AdCache.CacheHolder.INSTANCE.feedTemplateAds.clear();
    }

    @After
    public void tearDown() {
        // Each reset below clears state kept on a static or singleton; without it the next test in
        // the same JVM would inherit no-fill settings, a red packet, a config, a cached splash or
        // a main activity.
        System.clearProperty("stub.ads.nofill");
        RedPacketCache.redPacket = null;
        AdConfigCache.getInstance().setAdConfig(null);
        PreLoadSplashAd.clearSplashCache();
        OptimizeAdLoadManager.getInstance().mainActivity = null;
        OptimizeAdLoadManager.getInstance().rewardVideoAfterLoadInterstitial = false;
        Screens.closeAll();
    }

    @Test
    public void hotSplashPreloadedOverTheGameShowsWhenTheAppComesBackAndLeavesOnSkip() {
        TestServer.login("hot-splash");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Waits until the splash preloaded for the game screen is ready before looking for its
        // container.
        runUntil(() -> AdCache.CacheHolder.INSTANCE.splashAd != null && AdCache.CacheHolder.INSTANCE.splashAd.isReady());
        View container = game.get().getWindow().getDecorView().findViewById(com.dn.sdk.R.id.optimize_splash_id);
        // Preloaded but not shown: the splash container stays hidden while the game screen is
        // first in front.
        assertFalse(container.isShown());

        // Stopping and then restarting the activity is what counts as a return from the background
        // and shows the preloaded splash.
        game.pause().stop();
        game.restart().resume();
        // The skip text exists only on a shown splash, and text ignores hidden views, so its
        // appearance is the signal to go on.
        runUntil(() -> text("skip", container) != null);
        assertTrue(container.isShown());
        assertNotNull(text("GroMore splash ad 102001", container));

        // Skipping hides the container again, leaving the game screen in front.
        text("skip", container).performClick();
        assertFalse(container.isShown());
        game.pause().stop().destroy();
    }

    @Test
    public void hotSplashShowsOverAGameScreenOpenedAfterTheFirstOneClosed() {
        TestServer.login("hot-splash-second-game");
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        runUntil(() -> AdCache.CacheHolder.INSTANCE.splashAd != null && AdCache.CacheHolder.INSTANCE.splashAd.isReady());
        // The first screen, which the splash was preloaded for, is destroyed before a second one
        // opens.
        first.pause().stop().destroy();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        View container = game.get().getWindow().getDecorView().findViewById(com.dn.sdk.R.id.optimize_splash_id);
        // The ad preloaded for the closed screen is not shown: coming back loads one for this screen.
        game.pause().stop();
        game.restart().resume();
        runUntil(() -> AdCache.CacheHolder.INSTANCE.splashAd != null && AdCache.CacheHolder.INSTANCE.splashAd.isReady());

        // Second return: the splash now preloaded for this screen is the one shown.
        game.pause().stop();
        game.restart().resume();
        runUntil(() -> text("skip", container) != null);
        assertTrue(container.isShown());
        game.pause().stop().destroy();
    }

    @Test
    public void turningTheScreenIsNotACameBackFromTheBackgroundAndLoadsNoHotSplash() {
        // The app's own listener is kept and put back before the assertion, so recording here does
        // not leak into other tests.
        EventListener appListener = AdManager2.getInstance().getEventListener();
        AdManager2.getInstance().setEventListener(record(EventListener.class));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the activity through stop and start, which must not
        // count as coming back from the background.
        screen.configurationChange(turned);
        // Runs any posted work before checking that the recording listener stayed silent.
        shadowOf(getMainLooper()).idle();
        AdManager2.getInstance().setEventListener(appListener);

        // An empty list means no event at all reached the event listener, in particular no splash
        // load.
        assertEquals(List.of(), calls);
    }

    @Test
    public void hotSplashAskedThroughTheFacadeShowsThePreloadedAdAndReportsToItsListener() {
        TestServer.login("hot-splash-facade");
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        runUntil(() -> AdCache.CacheHolder.INSTANCE.splashAd != null && AdCache.CacheHolder.INSTANCE.splashAd.isReady());
        View container = game.get().getWindow().getDecorView().findViewById(com.dn.sdk.R.id.optimize_splash_id);

        // Asked for through the facade while a splash is already preloaded for the game screen, so
        // the preloaded one is shown and reported to this listener.
        AdFacade.getInstance().loadSplashWithTimeout("92591", 6000, record(SplashListener.class));
        runUntil(() -> text("skip", container) != null);
        text("skip", container).performClick();

        // The exact list also proves no click was reported and the dismissal came once, after the
        // skip.
        assertEquals(List.of("onAdLoad", "onAdShow", "onAdExposure", "onAdDismissed"), calls);
        game.pause().stop().destroy();
    }

    @Test
    public void alarmShowsAnInterstitialOverTheResumedScreenAndSetsTheNextAlarmWhenItCloses() {
        openScreen();
        // null makes loadAdConfig fetch the server's config rather than use a given one.
        loadAdConfig(null);
        // The red packet's interstitialTime of 30 sets the gap before the next alarm, checked
        // below as 30 000 ms.
        RedPacketCache.redPacket = new Gson().fromJson("{\"interstitialTime\":30}", RedPacketBean.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) AdManager3.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE));

        app.sendBroadcast(new Intent(ALARM_ACTION).setClass(app, AlarmReceiver.class));
        runUntil(() -> text("close", screen) != null);
        assertNotNull(text("CSJ interstitial ad 887003", screen));
        // No alarm is queued while the interstitial is open; the next one is set only on close.
        assertNull(alarms.peekNextScheduledAlarm());

        text("close", screen).performClick();
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // 30 s from the red packet is 30 000 ms after the current elapsed time; nothing between
        // the click and this read moves the clock.
        assertEquals(SystemClock.elapsedRealtime() + 30_000, next.getTriggerAtMs());
        // The scheduled PendingIntent carries the same action, so the next alarm comes back to
        // AlarmReceiver.
        assertEquals(ALARM_ACTION, shadowOf(next.operation).getSavedIntent().getAction());
    }

    @Test
    public void alarmWithNoInterstitialIdConfiguredShowsNothing() {
        openScreen();
        // An empty interstitial list switches that type off, as AdInterceptorTest also shows for
        // reward video.
        loadAdConfig("{\"interstitial\":[]}");
        // The aggregation requests so far, so the assertion below can show the alarm added none.
        int asked = MediationHandler.INSTANCE.aggregationRequests.size();

        app.sendBroadcast(new Intent(ALARM_ACTION).setClass(app, AlarmReceiver.class));
        // Five seconds of main-looper time give any delayed show the chance to happen before
        // checking that nothing appeared.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(text("close", screen));
        assertEquals(asked, MediationHandler.INSTANCE.aggregationRequests.size());
    }

    @Test
    public void interstitialPreloadedThroughTheFacadeShowsWhenAskedAndReportsItsEvents() {
        openScreen();
        AdFacade.getInstance().loadInterstitial(screen, "92595", null);
        // Preloaded but not yet shown: no close control is on screen until a listener is set.
        runUntil(AdFacade.getInstance()::isInterstitialReady);
        assertNull(text("close", screen));

        // Setting the listener is what brings the preloaded interstitial up, as the list below
        // starting with onAdShow shows.
        AdFacade.getInstance().setInterstitialListener(record(InterstitialListener.class));
        runUntil(() -> calls.contains("onAdExposure"));
        text("CSJ interstitial ad 887003", screen).performClick();
        text("close", screen).performClick();
        // Click and close each report once, in that order, after show and exposure.
        assertEquals(List.of("onAdShow", "onAdExposure", "onAdClick", "onAdClose"), calls);
        // The app's ad events reach the analytics stand-in.
        List<String> events = new ArrayList<>();
        // Every message logged under this tag is gathered, and show, click and close must all be
        // among them.
        ShadowLog.getLogsForTag("MobclickAgent").forEach(log -> events.add(log.msg));
        assertTrue(events.toString(), events.containsAll(List.of("adShow", "adClick", "adClose")));
    }

    @Test
    public void rewardVideoWithAViewShowsItWhileTheVideoLoadsThenPlaysTheVideo() throws InterruptedException {
        PreLoadRewardVideoAd preload = openScreenWithNoRewardPreloaded();
        TextView loading = new TextView(screen);
        loading.setText("loading");

        AdFacade.getInstance().loadRewardVideoWithView("REWARD_VIDEO_AD_ID", loading, record(VideoEventListener.class));
        // One idle pass lets the loading dialog appear before checking where the view went.
        shadowOf(getMainLooper()).idle();
        // The view went into the loading dialog, which leaves once the video is cached.
        assertNotNull(loading.getParent());
        // The view's root is not the screen's decor view, so it sits in a separate window, the
        // loading dialog.
        assertNotSame(screen.getWindow().getDecorView(), loading.getRootView());
        runUntil(() -> text("close", screen) != null);
        // Once the video plays, the dialog is gone, so the loading view is no longer shown.
        assertFalse(loading.isShown());
        assertNotNull(text("CSJ reward video ad 887006", screen));
        text("close", screen).performClick();
        // Only the last call is checked: onAdClose must come after everything else the listener
        // heard.
        assertEquals("onAdClose", calls.get(calls.size() - 1));
        // Waits until no reward video load is in progress, then clears the cache so the next test
        // starts without a preloaded video.
        runUntil(() -> !preload.rewardVideoAd.rewardVideoAdLoading);
        PreLoadRewardVideoAd.cleanRewardVideoCache(preload);
    }

    @Test
    public void rewardVideoWithAnInterstitialAfterItPlaysInTheNetworksPageWhereTheInterstitialIsPreloadedAndShown()
            throws InterruptedException {
        PreLoadRewardVideoAd preload = openScreenWithNoRewardPreloaded();
        // With the first network's fill turned off, the next network serves the video and opens
        // its own activity.
        System.setProperty("stub.ads.nofill", "csj");

        OptimizeAdLoadManager.getInstance().loadRewardVideo(new RequestInfo("REWARD_VIDEO_AD_ID", 10000), true,
                record(DnOptimizeRewardVideoListener.class));
        // A one-element array lets the lambda keep the Intent; getNextStartedActivity removes it
        // from the queue, so it must be kept when first seen.
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Robolectric records started activities without launching them, so the captured intent is
        // passed to Screens.start to bring the page up.
        RewardvideoPortraitADActivity video = Screens.start(RewardvideoPortraitADActivity.class, started[0]);
        runUntil(() -> calls.contains("onRewardVerify"));
        assertNotNull(text("GDT reward video ad 6001007", video));
        // The video plays in the network's own page, not on the app's screen.
        assertNull(text("GDT reward video ad 6001007", screen));

        // The page's creation preloaded an interstitial on it at 360x360; asked for while the page
        // is on top, the app's interstitial is that one, shown over the page.
        InterstitialAdPreloader interstitials = InterstitialAdPreloader.SingletonHolder.INSTANCE;
        OptimizeInterstitialAd preloaded = interstitials.interstitialAd;
        // Activity, width and height are compared as one list, so a failure shows all three
        // together.
        assertEquals(List.of(video, 360, 360), List.of(preloaded.getActivity(),
                interstitials.requestInfo.getWidth(), interstitials.requestInfo.getHeight()));
        AdFacade.getInstance().loadInterstitial(screen, "92595", null);
        runUntil(AdFacade.getInstance()::isInterstitialReady);
        // Same instance: the facade request reused the interstitial preloaded on the page instead
        // of loading another.
        assertSame(preloaded, interstitials.interstitialAd);
        AdFacade.getInstance().setInterstitialListener(record(InterstitialListener.class));
        runUntil(() -> calls.contains("onAdExposure"));
        assertNotNull(text("GDT interstitial ad 6001003", video));
        // The first close ends the interstitial, the second the reward video page, which then
        // finishes; hence the two onAdClose calls.
        text("close", video).performClick();
        text("close", video).performClick();
        assertTrue(video.isFinishing());
        // onAdShow appears twice, first for the video and then for the interstitial, and onAdClose
        // twice for the two close clicks.
        assertEquals(List.of("onAdLoad", "onVideoCached", "onAdShow", "onVideoComplete", "onRewardVerify",
                "onAdShow", "onAdExposure", "onAdClose", "onAdClose"), calls);
        runUntil(() -> !preload.rewardVideoAd.rewardVideoAdLoading);
        PreLoadRewardVideoAd.cleanRewardVideoCache(preload);
    }

    @Test
    public void feedTemplateIsPreloadedThenHandedToTheAppWhichShowsItAndReportsClickAndClose() {
        openScreen();
        // Preloads the template so the later request can be served from the cache; the wait below
        // confirms it arrived.
        AdFacade.getInstance().preloadNewsFeed(screen, "92578");
        runUntil(() -> !AdCache.CacheHolder.INSTANCE.feedTemplateAds.isEmpty());
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);

        AdFacade.getInstance().loadNewsFeed("92578", new TemplateRecorder(container));
        // The preloaded template is handed over at once, from the cache.
        assertEquals(List.of("onAdLoad"), calls);
        // Exposure comes later than onAdLoad, once the handed-over view is in the screen's window.
        runUntil(() -> calls.contains("onAdExposure"));
        // firstText walks depth first, so the ad's label must be the first text in the container.
        assertEquals("CSJ feed ad 887005", firstText(container));
        text("CSJ feed ad 887005", container).performClick();
        // The close control belongs to the template view, and clicking it reports onAdClose to the
        // app's listener.
        text("close", container).performClick();
        assertEquals(List.of("onAdLoad", "onAdExposure", "onAdClick", "onAdClose"), calls);
    }

    @Test
    public void feedTemplateFallsThroughToTheNextNetworkWhenTheFirstHasNoFill() {
        openScreen();
        // The first network has no fill, so the same position is served by the next network.
        System.setProperty("stub.ads.nofill", "csj");
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);

        AdFacade.getInstance().loadNewsFeed("92578", new TemplateRecorder(container));
        runUntil(() -> calls.contains("onAdExposure"));
        // The second network's label, proving the fall through rather than an error.
        assertEquals("GDT express ad 6001005", firstText(container));
        // The show is reported to the mediation stats under the network that served it.
        runUntil(() -> new ArrayList<>(MediationHandler.INSTANCE.unionStats).stream().anyMatch(stat -> stat.toString()
                .contains("\"union_position\":\"6001005\"") && stat.toString().contains("\"action\":2")));
    }

    @Test
    public void selfRenderFeedGivesTheAppItsDataAndReportsClicksOnTheViewsItRegisters() {
        selfRenderFeed("ZK ad 700106");
    }

    @Test
    public void selfRenderFeedFallsThroughToTheNextNetworkWhenTheFirstHasNoFill() {
        // With the first network's fill turned off, the self-render feed is served by the next
        // network.
        System.setProperty("stub.ads.nofill", "zk");
        selfRenderFeed("GDT native ad 6001006");
    }

    @Test
    public void selfRenderFeedMovesPastANetworkItHasNoLoaderForToTheNextEntry() {
        // On this position the first network has no self-render loader, so the feed moves on to
        // the next entry.
        selfRenderFeed("92578", "GDT native ad 6001005");
    }

    private void selfRenderFeed(String title) {
        // 92601 is the position used unless a test names another.
        selfRenderFeed("92601", title);
    }

    private void selfRenderFeed(String positionId, String title) {
        openScreen();
        List<DnOptimizeAdNativeData> ads = new ArrayList<>();
        // The load manager is given this screen as its main activity; tearDown clears it again.
        OptimizeAdLoadManager.getInstance().mainActivity = screen;
        RequestInfo info = new RequestInfo(positionId);
        // Only one ad is asked for, so ads.get(0) below is the one served.
        info.setAdCount(1);
        OptimizeAdLoadManager.getInstance().loadFeedAd(info, new DnOptimizeNativesListener() {
            @Override
            public void onAdLoad(List<DnOptimizeAdNativeData> nativeAds) {
                ads.addAll(nativeAds);
            }

            @Override
            public void onAdError(int code, String errorMsg) {
                calls.add("onAdError " + errorMsg);
            }
        });
        // Waits for either outcome; on error ads stays empty, get(0) fails the test and the
        // recorded error is in calls.
        runUntil(() -> !ads.isEmpty() || !calls.isEmpty());
        DnOptimizeAdNativeData ad = ads.get(0);
        assertEquals(title, ad.getTitle());

        FrameLayout container = new FrameLayout(screen);
        TextView titleView = new TextView(screen);
        // The app lays out its own title from the ad's data, as a self-render feed expects.
        titleView.setText(ad.getTitle());
        container.addView(titleView);
        screen.setContentView(container);
        // titleView is the only registered click view, so clicking it must reach onAdClicked.
        ad.bindView(screen, container, null, Collections.singletonList(titleView), new DnOptimizeNativeListener() {
            @Override
            public void onAdExposure() {
                calls.add("onAdExposure");
            }

            @Override
            public void onAdClicked() {
                calls.add("onAdClicked");
            }

            @Override
            public void onAdError(String error) {
                calls.add("onAdError " + error);
            }

            @Override
            public void onAdStatus(int status, Object extMsg) {
            }
        });
        // Exposure is awaited once the container is in the screen's window.
        runUntil(() -> calls.contains("onAdExposure"));
        titleView.performClick();
        // Exactly one exposure and one click, in that order.
        assertEquals(List.of("onAdExposure", "onAdClicked"), calls);
    }

    @Test
    public void drawFeedShowsTheFirstNetworksVideoInTheAppsContainerAndReportsShowAndClick() {
        drawFeed("CSJ draw feed ad 887007");
    }

    @Test
    public void drawFeedFallsThroughToTheNextNetworkWhenTheFirstHasNoFill() {
        System.setProperty("stub.ads.nofill", "csj");
        drawFeed("KS draw ad 90010007");
    }

    private void drawFeed(String label) {
        openScreen();
        List<DnOptimizeDrawFeedAd> ads = new ArrayList<>();
        RequestInfo info = new RequestInfo("92603");
        // A 360 by 640 size is requested for the draw feed video.
        info.setWidth(360);
        info.setHeight(640);
        OptimizeAdLoadManager.getInstance().loadAdDrawFeedVideoAd(screen, info, new DnOptimizeDrawVideoListener() {
            @Override
            public void onAdError(int code, String errorMsg) {
                calls.add("onAdError " + errorMsg);
            }

            @Override
            public void onAdLoaded(List<DnOptimizeDrawFeedAd> drawFeedAds, int from) {
                ads.addAll(drawFeedAds);
            }
        });
        runUntil(() -> !ads.isEmpty() || !calls.isEmpty());
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);
        DnOptimizeDrawFeedAd ad = ads.get(0);
        // The recording listener is set before render, so render's own callbacks are caught.
        ad.setExpressInteractionListener(record(DnOptimizeExpressAdInteractionListener.class));
        ad.render();
        // The express view goes into the container after render; onAdShow is awaited below.
        container.addView(ad.getExpressAdView());
        runUntil(() -> calls.contains("onAdShow"));
        assertEquals(label, firstText(container));
        text(label, container).performClick();
        // Only the last call is checked, so callbacks before the click do not matter.
        assertEquals("onAdClicked", calls.get(calls.size() - 1));
    }

    /**
     * A listener that records each call by its method name, leaving out the union status reports.
     */
    private <T> T record(Class<T> type) {
        // The mapping gives the method name, or null for onAdStatus; the exact lists asserted in
        // the tests depend on status reports not being mixed in.
        return Screens.record(type, calls, (method, args) -> method.getName().equals("onAdStatus") ? null : method.getName());
    }

    /** A resumed screen as the ad layer's main activity, with no reward video preloaded. */
    private PreLoadRewardVideoAd openScreenWithNoRewardPreloaded() throws InterruptedException {
        openScreen();
        PreLoadRewardVideoAd preload = PreLoadRewardVideoAd.SingletonHolder.INSTANCE;
        // Waits for any startup load to end before clearing, so a load in flight cannot refill the
        // cache afterwards.
        runUntil(() -> preload.rewardVideoAd == null || !preload.rewardVideoAd.rewardVideoAdLoading);
        PreLoadRewardVideoAd.cleanRewardVideoCache(preload);
        OptimizeAdLoadManager.getInstance().mainActivity = screen;
        // The ad layer drops a reward request within 2 s of the last one, and a close within 5 s.
        Thread.sleep(5000);
        return preload;
    }

    /** A resumed screen of the app, the one the ad layer follows. */
    private void openScreen() {
        // setup runs create, start and resume, so the screen is resumed and followed by the ad
        // layer.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The app's template listener: puts the loaded views in its container. */
    private class TemplateRecorder implements TemplateListener {
        private final ViewGroup container;

        TemplateRecorder(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onAdLoad(List<View> views) {
            calls.add("onAdLoad");
            for (View view : views) {
                container.addView(view);
            }
        }

        @Override
        public void onAdShow() {
            calls.add("onAdShow");
        }

        @Override
        public void onAdClose() {
            calls.add("onAdClose");
        }

        @Override
        public void onAdClick() {
            calls.add("onAdClick");
        }

        @Override
        public void onAdExposure() {
            calls.add("onAdExposure");
        }

        @Override
        public void onError(int code, String message) {
            calls.add("onError " + message);
        }

        @Override
        public void onAdStatus(int status, Object data) {
        }
    }

    /**
     * The ad layer's activity callbacks are registered on the first application of the process;
     * this test's application gets them too, as a new process would.
     */
    private void adLayerFollowsThisApplication() {
        // Reads the Application's private callback list through Robolectric's reflection helper,
        // using the platform's field name.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            // Already registered: returning keeps the callbacks from being registered twice.
            if (callback instanceof PreloadActivityCallbacks) {
                return;
            }
        }
        app.registerActivityLifecycleCallbacks(new PreloadActivityCallbacks());
    }

    /** The rule server's ad config as the app loads it, or the given one. */
    private static void loadAdConfig(String json) {
        // Cleared first so the wait below can only end on the newly loaded config.
        AdConfigCache.getInstance().setAdConfig(null);
        if (json != null) {
            AdConfigCache.getInstance().setAdConfig(new Gson().fromJson(json, AdConfigBean.class));
            return;
        }
        // null path: AdConfigLoader fetches the server's config, and the wait ends once it is in
        // the cache.
        new AdConfigLoader().start();
        runUntil(() -> AdConfigCache.getInstance().getAdConfig() != null);
    }

    /**
     * Depth first, children in order; returns the first TextView's text even if it is hidden, or
     * null when there is none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView text(String text, Activity activity) {
        return text(text, activity.getWindow().getDecorView());
    }

    /** The shown view with this text, or null. */
    private static TextView text(String text, View view) {
        // Hidden views and everything under them are skipped, so a hidden splash container gives
        // null.
        if (!view.isShown()) return null;
        // contentEquals compares against the CharSequence as it is, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so among views with the same text, such as
            // two close controls, the one drawn on top is found.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = text(text, ((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
