/*
 * Coordinates ad loading for the app. init runs once: it installs the cached config, starts a
 * refresh, initialises the SDK with splash, reward and interstitial IDs, starts the interceptor,
 * and registers lifecycle and global event listeners. Each load method then follows the same path:
 * log, pass the AdRequest2 through AdInterceptor.intercept (which may rewrite its IDs and enabled
 * flag), fetch the matching loader from AdManager2, attach the listener, and submit. The latest
 * loaders, reward listener and position ID are kept in fields for later calls such as
 * isInterstitialReady and showSplash, so the order of calls matters.
 */
package com.ads.optimize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.common.adsdk.listener.BannerListener;
import com.common.adsdk.listener.InterstitialListener;
import com.common.adsdk.listener.RewardVideoListener;
import com.common.adsdk.listener.SplashListener;
import com.common.adsdk.listener.TemplateListener;
import com.obvadex.main2.DNSDK;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;
import com.helper.adhelper.config.report.DnDestroyListener;
import com.helper.adhelper.config.report.GlobalEventListener;
import com.helper.adhelper.config.skipvideo.ActivityLifecycleListener;
import com.helper.adhelper.listener.VideoEventListener;

import java.util.List;

public class AdManager3 {
    /**
     * Holder idiom: the instance is created on first use, and JVM class initialisation makes that
     * creation thread-safe.
     */
    static final class InstanceHolder {
        private static final AdManager3 instance = new AdManager3();
    }

    public static AdManager3 getInstance() {
        return AdManager3.InstanceHolder.instance;
    }


    /**
     * Position ID of the latest reward-video request, taken after interception, so it may differ
     * from the ID the caller passed.
     */
    private String adId;

    /**
     * Set by the first init call so that later calls return immediately.
     */
    private boolean initialized = false;

    /**
     * Set by loadSplash; showSplash does nothing while it is null.
     */
    private SplashAdHelper splashAd;
    private SplashAdLoader hotSplashAd;
    private BannerAdLoader bannerAd;
    private RewardVideoAdHelper rewardVideoAd;
    /**
     * Set by either interstitial load path, and the later call replaces the earlier reference.
     * Until then, isInterstitialReady returns false and setInterstitialListener does nothing.
     */
    private InterstitialAdHelper interstitialAd;

    private Activity loadActivity;

    private Context appContext;
    /**
     * Written by setMainActivity; not read anywhere in this class.
     */
    private Activity mainActivity;
    private GlobalEventListener globalEventListener;
    /**
     * Listener from the latest loadRewardVideo call, exposed through getRewardVideoListener.
     */
    private RewardVideoListener rewardVideoListener;

    /**
     * 初始化
     */
    public void init(Application application) {
        // Repeat calls return here, so the config load, SDK init and listener registration each
        // happen once.
        if (initialized) {
            return;
        }
        initialized = true;
        // Kept for AdFacade's dp conversions; it is null until init runs.
        appContext = application.getApplicationContext();
        AdConfigLoader adConfigLoad = new AdConfigLoader();
        // start() installs the cached config before it returns, and that config is what initAdSdk
        // reads next.
        adConfigLoad.start();

        initAdSdk(application);
        startAdInterceptor();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        //注册全局事件监听
        globalEventListener = new GlobalEventListener();
        AdManager2.getInstance().setEventListener(globalEventListener);


    }

    public Context getAppContext() {
        return appContext;
    }

    private void initAdSdk(Application application) {
        // These are the defaults used when there is no config or when a list is null or empty.
        // Each list is checked separately, so a config with only a video list replaces just the
        // reward ID.
        String splashId = "92591";
        String rewardVideoId = "92586";
        String interstitialId = "92595";
        AdConfigBean config = AdConfigCache.getInstance().getAdConfig();
        Logger.debug("SplashID=" + splashId);
        Logger.debug("interstitialID=" + interstitialId);
        Logger.debug("videoID=" + rewardVideoId);
        if (null != config) {
            // Only the first entry of each list is used.
            List<AdConfigBean.AdID> launch = config.spread;
            List<AdConfigBean.AdID> reward = config.video;
            List<AdConfigBean.AdID> interstitial = config.interstitial;
            if (null != launch && launch.size() != 0) {
                splashId = launch.get(0).id;
            }
            if (null != interstitial && interstitial.size() != 0) {
                interstitialId = interstitial.get(0).id;
            }
            if (null != reward && reward.size() != 0) {
                rewardVideoId = reward.get(0).id;
            }
        }
        // The IDs are passed in the order splash, reward, interstitial.
        AdManager2.getInstance().init2(application,
                splashId,
                rewardVideoId,
                interstitialId,
                new DnDestroyListener());
    }

    /**
     * Called from init after initAdSdk, so the interceptor starts once the SDK has its IDs.
     */
    public void startAdInterceptor() {
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.start();
    }


    /**
     * 请求加载开屏广告
     */
    public void loadSplash(int timeoutMS, SplashListener splashListener) {
        // Only configures the cold-start splash helper with a listener and timeout; nothing is
        // shown until showSplash runs.
        Logger.debug("请求开屏广告");
        splashAd = AdManager2.getInstance().getSplashHelper();
        splashAd.setListener(splashListener);
        splashAd.setTimeout(timeoutMS);
    }

    /**
     * 展示开屏广告
     */
    public void showSplash(Activity activity, AdRequest2 adRequest2, ViewGroup container) {
        // If loadSplash was never called, the request is dropped without any callback.
        if (splashAd != null) {
            Logger.debug("展示开屏广告");
            Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
            AdInterceptor adInterceptor = AdInterceptor.getInstance();
            // intercept changes the request in place. The logs before and after show any change to
            // the IDs and the enabled flag, and the same step appears in every load method below.
            adInterceptor.intercept(adRequest2);
            Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
            splashAd.checkActivityRequestWithContainer(activity, adRequest2, container);
        }
    }

    public SplashAdHelper getSplashAd() {
        return splashAd;
    }


    /******************************
     ************BANNER广告*********
     ******************************/

    /**
     * 请求加载banner广告
     */
    public void loadBanner(AdRequest2 adRequest2, ViewGroup containerView, BannerListener listener) {
        Logger.debug("请求banner广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        // The loader is fetched again from AdManager2 on every call. The listener is attached
        // before the request is submitted, so this request reports to it.
        bannerAd = AdManager2.getInstance().getBannerLoader();
        bannerAd.setBannerListener(listener);
        bannerAd.checkRequestWithContainer(adRequest2, containerView);
    }

    /******************************
     ************激励视频*********
     ******************************/


    public void loadRewardVideo(AdRequest2 adRequest2, VideoEventListener listener) {
        Logger.debug("请求激励视频广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        rewardVideoAd = AdManager2.getInstance().getRewardLoader();
        rewardVideoAd.setListener(listener);
        rewardVideoAd.checkRequest(adRequest2);
        // The reward listener is stored in two places: in a field for getRewardVideoListener, and
        // in globalEventListener. globalEventListener is null only if init has not run.
        rewardVideoListener = listener;
        if (globalEventListener != null) {
            globalEventListener.setVideoListener(listener);
        }
        adId = adRequest2.positionId;
    }


    /******************************
     ************插屏广告完美版*********
     ******************************/
    public void loadInterstitial(Activity activity, AdRequest2 adRequest2, InterstitialListener listener) {
        Logger.debug("请求插屏广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        interstitialAd = AdManager2.getInstance().getInterstitialLoader();
        interstitialAd.setListener(listener);
        // Keeps the loader in interstitialAd so that isInterstitialReady and
        // setInterstitialListener can reach it later.
        interstitialAd.loadInterstitial2(activity, adRequest2);

    }


    /******************************
     ************插屏广告轻量化*********
     ******************************/


    public void loadAndShowInterstitial(Activity activity, AdRequest2 adRequest2, InterstitialListener listener) {
        Logger.debug("请求并显示插屏广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        interstitialAd = AdManager2.getInstance().getInterstitialLoader();
        interstitialAd.setListener(listener);
        interstitialAd.loadAndShowInterstitial(activity, adRequest2);
    }

    public boolean isInterstitialReady() {
        if (interstitialAd != null) {
            // Readiness comes from the loader of the latest interstitial request, whichever load
            // path made it.
            boolean isReady = interstitialAd.isReady();
            Logger.debug(" Pro插屏广告isReady=" + isReady);
            return isReady;
        }
        return false;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        if (interstitialAd != null) {
            // Calls showAd with the listener, so this displays the loaded ad instead of only
            // registering a callback.
            interstitialAd.showAd(listener);
        }
    }


    /******************************
     ************模板*********
     ******************************/
    public void loadNewsFeed(AdRequest2 adRequest2, TemplateListener listener) {
        Logger.debug("请求信息流模板广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        // The feed template loader is not stored in a field; each call fetches it from AdManager2
        // again.
        FeedTemplateAdLoader feedTemplateLoader = AdManager2.getInstance().getFeedTemplateLoader();
        feedTemplateLoader.setTemplateListener(listener);
        feedTemplateLoader.checkRequest(adRequest2);
    }

    public void preloadNewsFeed(Activity activity, AdRequest2 adRequest2) {
        Logger.debug("预加载信息流模板广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        FeedTemplateAdLoader feedTemplateLoader = AdManager2.getInstance().getFeedTemplateLoader();
        // Unlike loadNewsFeed, no listener is attached here.
        feedTemplateLoader.checkActivityRequest(activity, adRequest2);
    }


    /******************************
     ************热启动开屏广告*********
     ******************************/

    public void loadHotSplash(AdRequest2 adRequest2, int timeoutMS, SplashListener splashListener) {
        Logger.debug("请求热启动开屏广告");
        Logger.debug("拦截器处理前：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType);
        AdInterceptor adInterceptor = AdInterceptor.getInstance();
        adInterceptor.intercept(adRequest2);
        Logger.debug("拦截器处理后：adrequest:id=" + adRequest2.positionId + ",adid2=" + adRequest2.positionIdSecondary + ",adType=" + adRequest2.adType + ",canload=" + adRequest2.enabled);
        hotSplashAd = AdManager2.getInstance().getSplashLoader();
        // The timeout and listener are set before checkRequest submits the request.
        hotSplashAd.setTimeoutMs(timeoutMS);
        hotSplashAd.setSplashListener(splashListener);
        hotSplashAd.checkRequest(adRequest2);
    }


    public void releaseAds() {
        // Releases through AdManager2 only; the loader and listener fields here keep their
        // references.
        AdManager2.getInstance().release();
    }

    public RewardVideoListener getRewardVideoListener() {
        return rewardVideoListener;
    }

    public String getAdId() {
        return adId;
    }

    public void setLoadActivity(Activity activity) {
        Logger.debug("setLoadActivity:" + activity);
        loadActivity = activity;

    }

    public Activity getLoadActivity() {
        Logger.debug("getLoadActivity:" + loadActivity);
        return loadActivity;
    }


    public void setMainActivity(Activity activity) {
        Logger.debug("setMainActivity:" + activity);
        mainActivity = activity;

    }

    /**
     * Logs the value, then forwards it to DNSDK; setChannel and setOaid below follow the same
     * pattern.
     */
    public void setUserId(String USERID) {
        Logger.debug("设置USERID=" + USERID);
        DNSDK.setUserId(USERID);
    }


    public void setChannel(String channel) {
        Logger.debug("设置channel=" + channel);
        DNSDK.setChannel(channel);
    }

    public void setOaid(String oaid) {
        Logger.debug("设置oaid=" + oaid);
        DNSDK.setOAID(oaid);
    }
}
