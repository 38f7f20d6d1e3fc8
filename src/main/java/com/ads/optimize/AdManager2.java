/*
 * Holds one process-wide instance that starts the ad optimization SDK and hands out per-format
 * loaders and helpers, creating each one on first request. init2 must run first. It stores the
 * application context and initialises OptimizeAdLoadManager with the splash, reward video and
 * interstitial position ids. It also names the main activity, registers the destroy listener and
 * turns on the feed template cache. Loaders call getInstance to read the shared EventListener
 * whenever they report an event, so events go to whichever listener is set at that moment. release
 * tears down each loader field that is non-null and nulls it, so the next getter builds a fresh
 * one.
 */
package com.ads.optimize;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.common.adsdk.listener.EventListener;
import com.dn.sdk.listener.DnOptimizeOnDestroyListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;

public class AdManager2 {
    private Context context;
    private EventListener eventListener;
    private RewardVideoAdHelper rewardLoader;
    private InterstitialAdHelper interstitialLoader;
    private BannerAdLoader bannerLoader;//Banner广告
    private PlaceholderAdLoader placeholderLoader;
    private SplashAdHelper splashHelper;
    private SplashAdLoader splashLoader;
    private FeedTemplateAdLoader feedTemplateLoader;//信息流模板广告
    private FeedAdLoader feedLoader;//信息流

    public static AdManager2 getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * Holder idiom: the JVM initialises InstanceHolder only on the first getInstance call, so the
     * instance is created lazily and exactly once without explicit locking.
     */
    private static final class InstanceHolder {
        private static final AdManager2 instance = new AdManager2();
    }

    /**
     * A null application throws NullPointerException before the SDK is touched. The position ids
     * are passed through unchanged, so null or empty ids reach the SDK as they are.
     */
    public void init2(Application application, String splashPositionId, String rewardVideoPositionId, String interstitialPositionId, DnOptimizeOnDestroyListener listener) {
        if (application == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage("application is null"));
        }
        // getContext returns null until this line has run.
        context = application.getApplicationContext();
        Log.i("debug_init", "====初始化了 SDK===");
        OptimizeAdLoadManager.getInstance().init(application, false, splashPositionId, rewardVideoPositionId, interstitialPositionId);
        OptimizeAdLoadManager.getInstance().setMainActivity("GameActivity");
        OptimizeAdLoadManager.getInstance().registerAssistActivityOnDestroyListener(listener);

        OptimizeAdLoadManager.getInstance().setOpenFeedTemplateCache(true);
    }

    public Context getContext() {
        return context;
    }
    //设置事件监听
    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Loaders read this on every callback and skip event reporting when it is null, so a listener
     * set later only sees events raised after that point.
     */
    public EventListener getEventListener() {
        return eventListener;
    }


    /**
     * Each getter creates its object on the first call and returns that same object until release
     * sets the field back to null.
     */
    public SplashAdHelper getSplashHelper() {
        if (splashHelper == null) {
            splashHelper = new SplashAdHelper();
        }
        return splashHelper;
    }
    public BannerAdLoader getBannerLoader() {
        if (bannerLoader == null) {
            bannerLoader = new BannerAdLoader();
        }
        return bannerLoader;
    }

    public InterstitialAdHelper getInterstitialLoader() {
        if (interstitialLoader == null) {
            interstitialLoader = new InterstitialAdHelper();
        }
        return interstitialLoader;
    }

    public RewardVideoAdHelper getRewardLoader() {
        if (rewardLoader == null) {
            rewardLoader = new RewardVideoAdHelper();
        }
        return rewardLoader;
    }

    public FeedTemplateAdLoader getFeedTemplateLoader() {
        if (feedTemplateLoader == null) {
            feedTemplateLoader = new FeedTemplateAdLoader();
        }
        return feedTemplateLoader;
    }


    public SplashAdLoader getSplashLoader() {
        if (splashLoader == null) {
            splashLoader = new SplashAdLoader();
        }
        return splashLoader;
    }

    /**
     * The splash helper only has its container cleared, while every other object gets its own
     * release or destroy call. Nulling each field afterwards means a later getter returns a new
     * instance rather than the torn-down one.
     */
    public void release() {
        if (splashHelper != null) {
            splashHelper.clearContainer();
            splashHelper = null;
        }
        if (splashLoader != null) {
            splashLoader.release();
            splashLoader = null;
        }

        if (bannerLoader != null) {
            bannerLoader.release();
            bannerLoader = null;
        }
        if (interstitialLoader != null) {
            interstitialLoader.destroy();
            interstitialLoader = null;
        }

        if (rewardLoader != null) {
            rewardLoader.destroy();
            rewardLoader = null;
        }

        if (placeholderLoader != null) {
            placeholderLoader.release();
            placeholderLoader = null;
        }

        if (feedLoader != null) {
            feedLoader.release();
            feedLoader = null;
        }
        if (feedTemplateLoader != null) {
            feedTemplateLoader.release();
            feedTemplateLoader = null;
        }
    }
}
