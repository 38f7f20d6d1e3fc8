/*
 * A process-wide singleton that starts the ad SDK once and turns each public load call into a
 * request on an SDK native object or a shared preloader. Most load methods pick the host activity
 * themselves, preferring mainActivity when it is alive and falling back to topActivity or
 * activity. Those are public fields that other code must assign, since setActivity is the only
 * setter here. loadSplash records the task id that moveApplicationToFont later brings to the
 * front, and the hot-boot splash path needs mainActivity and splashContainer set beforehand.
 * Position ids given to init are overwritten by later loadInterstitial and loadRewardVideo calls.
 */
package com.dn.sdk.loadAd;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ads.optimize.AdCache;
import com.ads.optimize.AdTrackingTask;
import com.ads.optimize.AdType2;
import com.ads.optimize.BannerAdLoader2;
import com.ads.optimize.DebugLog;
import com.ads.optimize.DrawFeedAdCallback;
import com.ads.optimize.DrawVideoAdLoader;
import com.ads.optimize.FeedTemplateAdLoader2;
import com.ads.optimize.InterstitialAdCallback;
import com.ads.optimize.InterstitialAdLoader;
import com.ads.optimize.InterstitialAdPreloader;
import com.ads.optimize.NativeAdLoader;
import com.ads.optimize.OptimizeRewardVideoLoader;
import com.ads.optimize.PreLoadRewardVideoAd;
import com.ads.optimize.PreLoadSplashAd;
import com.ads.optimize.PreloadActivityCallbacks;
import com.ads.optimize.RewardVideoAdCallback;
import com.ads.optimize.SplashAdLoader2;
import com.ads.optimize.SplashTimeoutTimer;
import com.dn.sdk.OptimizeLoadingDialog;
import com.dn.sdk.ad.OptimizeInterstitialAd;
import com.dn.sdk.count.OptimizeEventTrackListener;
import com.dn.sdk.listener.DnOptimizeBannerAdListener;
import com.dn.sdk.listener.DnOptimizeDrawVideoListener;
import com.dn.sdk.listener.DnOptimizeFeedTemplateAdListener;
import com.dn.sdk.listener.DnOptimizeInterstitialAdListener;
import com.dn.sdk.listener.DnOptimizeNativesListener;
import com.dn.sdk.listener.DnOptimizeOnDestroyListener;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

public class OptimizeAdLoadManager {
    public String mainActivityName = "optimize";
    /**
     * Volatile, so a change made through setOpenFeedTemplateCache is seen by any thread that reads
     * it. Defaults to no caching.
     */
    public volatile boolean isOpenFeedTemplateCache = false; // 是否缓存下载模版缓存，默认否
    /**
     * Set from the activity passed to loadSplash and used by moveApplicationToFont to bring that
     * task back to the front.
     */
    public volatile int taskId; // 当前Activity的taskId
    public FrameLayout splashContainer;
    public Application mApplication;
    public FragmentActivity activity;
    public Activity topActivity;
    public Activity mainActivity;// 主Activity
    public DnOptimizeOnDestroyListener destroyListener;
    public String rewardVideoPositionId;
    public String splashPositionId;
    public String interstitialPositionId;
    /**
     * Static, so it guards the SDK setup and lifecycle-callback registration in init to one time
     * per process.
     */
    private static boolean hasInit;// 是否初始化过,同一进程内只会初始化一次
    private String TAG = getClass().getSimpleName();
    private OptimizeEventTrackListener trackListener;
    /**
     * Time in milliseconds of the last reward-video load that passed the two-second throttle in
     * loadRewardVideo. The initial 0 lets the first call through.
     */
    private long rewardVideoUploadTime = 0;  //防止激励视频重复加载
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by every loadRewardVideo call, including calls the throttle drops.
     */
    public boolean rewardVideoAfterLoadInterstitial = false;

    public static OptimizeAdLoadManager getInstance() {
        return OptimizeAdLoadManager.InstanceHolder.instance;
    }

    private OptimizeAdLoadManager() {
    }

    /**
     * On API 17 and above, the real height includes system decorations such as the navigation bar.
     * Older devices fall back to getMetrics, which excludes them. Used so the splash ad is sized
     * to the whole screen.
     */
    private static int getRealHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int realHeight;
        if (Build.VERSION.SDK_INT >= 17)
            display.getRealMetrics(metrics);
        else
            display.getMetrics(metrics);
        realHeight = metrics.heightPixels;
        return realHeight;
    }

    /**
     * Returns 0 when no activity has been set through setActivity.
     */
    public int getHideTaskId() {
        if (activity != null) {
            return activity.getTaskId();
        }
        return 0;
    }

    /**
     * 初始化用于加广告的对象,需要在 Application 中初始化 一个进程调用一次
     *
     * @param isOpenLog 是否打印相关日志
     */
    public void init(Application mApplication, boolean isOpenLog) {
        // Passes null position ids, so a repeated call also clears any ids set by an earlier init.
        init(mApplication, isOpenLog, null, null, null);
    }

    public OptimizeEventTrackListener getTrackListener() {
        return trackListener;
    }

    /**
     * 初始化用于加广告的对象,需要在 Application 中初始化 一个进程调用一次
     *
     * @param isOpenLog 是否打印相关日志
     */
    public void init(Application application, boolean isOpenLog, String splashPositionId, String rewardVideoPositionId, String interstitialPositionId) {
        // Logging is switched before the null check so the init log line below follows the
        // requested setting.
        openLog(isOpenLog);
        DebugLog.logDebug(TAG + "  init " + android.os.Process.myPid());
        if (application == null) {
            throw new NullPointerException("init context is null");
        }
        // These fields are written on every call, even after the first, while the block below runs
        // once per process.
        this.mApplication = application;
        this.splashPositionId = splashPositionId;
        this.rewardVideoPositionId = rewardVideoPositionId;
        this.interstitialPositionId = interstitialPositionId;
        if (hasInit) {
            return;
        }
        DebugLog.logDebug(TAG + " hasInit  init " + android.os.Process.myPid());
        // The lifecycle callbacks are registered once, so repeated init calls do not stack
        // duplicate callbacks on the application.
        ObvaDexAdManagerHolder.init(application);
        application.registerActivityLifecycleCallbacks(new PreloadActivityCallbacks());
        hasInit = true;
    }

    /**
     * 注册OptimizeAssistActivity 关闭的监听
     */
    public void registerAssistActivityOnDestroyListener(DnOptimizeOnDestroyListener listener) {
        this.destroyListener = listener;
    }

    public void registerEventTrackListener(OptimizeEventTrackListener trackListener) {
        this.trackListener = trackListener;
    }

    public void setOpenFeedTemplateCache(boolean isOpenFeedTemplateCache) {
        this.isOpenFeedTemplateCache = isOpenFeedTemplateCache;
    }

    /**
     * Brings the task recorded by loadSplash to the front, using flag 1, which is
     * ActivityManager.MOVE_TASK_WITH_HOME. Does nothing unless topActivity is set and not
     * finishing.
     */
    public void moveApplicationToFont() {
        DebugLog.logDebug(TAG + " moveActivityToBack taskId: " + OptimizeAdLoadManager.getInstance().taskId + "  topActivity：" + topActivity);
        if (topActivity != null && !topActivity.isFinishing()) {
            ActivityManager am = (ActivityManager) topActivity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return;
            am.moveTaskToFront(OptimizeAdLoadManager.getInstance().taskId, 1);
        }
    }

    /**
     * 设置主Activity的类名
     *
     * @param activityClz 主Activity类
     */
    public void setMainActivity(Class<?> activityClz) {
        // A null class keeps the current name, which starts as "optimize".
        if (activityClz == null)
            return;
        mainActivityName = activityClz.getSimpleName();
    }

    /**
     * 设置主Activity的类名
     *
     * @param activityName 主Activity类名
     */
    public void setMainActivity(String activityName) {
        // Null or empty names are ignored, keeping the previous value.
        if (TextUtils.isEmpty(activityName))
            return;
        mainActivityName = activityName;
    }

    /**
     * 开始展示开屏广告
     */
    public void hotBootLoadSplash(RequestInfo adInfo, boolean adMixing, DnOptimizeSplashAdListener listener) {
        DebugLog.logDebug(TAG + " protected  hotBootLoadSplash ");
        // Requires a live mainActivity and an existing splashContainer. Otherwise it returns
        // silently, without calling the listener.
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        if (splashContainer != null) {
            // Old splash views are cleared and the container is hidden before the new load, so
            // nothing stale shows while it runs.
            splashContainer.removeAllViews();
            splashContainer.setVisibility(View.INVISIBLE);
        } else {
            return;
        }
        if (mainActivity != null) {
            adInfo.setAdContainer(splashContainer);
            DisplayMetrics outMetrics = mainActivity.getResources().getDisplayMetrics();
            // Height comes from the real display size, while width comes from resource metrics, so
            // the height also counts any navigation bar area that resource metrics leave out.
            int realHeight = OptimizeAdLoadManager.getRealHeight(mainActivity);
            adInfo.setHeight(realHeight);
            adInfo.setWidth(outMetrics.widthPixels);
        }
        PreLoadSplashAd preloadSplashAd = new PreLoadSplashAd();
        preloadSplashAd.loadSplash(mainActivity, adInfo, adMixing, listener);
    }

    public void hotBootLoadSplash(RequestInfo adInfo, DnOptimizeSplashAdListener listener) {
        DebugLog.logDebug(TAG + " public hotBootLoadSplash ");
        // 设置开屏主监听
        if (listener != null) {
            // A null listener leaves any previously cached splash listener in place.
            AdCache.CacheHolder.INSTANCE.splashListener = listener;
        }

        DebugLog.logDebug(String.format("SplashAd mainActivity: %s splashContainer: %s", mainActivity, splashContainer));
        // This public entry always loads with ad mixing enabled.
        hotBootLoadSplash(adInfo, true, listener);
    }

    /**
     * 加载开屏广告
     *
     * @param listener 广告的回调
     */
    public void loadSplash(Activity activity, RequestInfo adInfo, DnOptimizeSplashAdListener listener) {
        DebugLog.logDebug(TAG + "  loadSplash ");
        // Remembered so moveApplicationToFont can return to this task later.
        taskId = activity.getTaskId();
        SplashAdLoader2 splashLoader = new SplashAdLoader2();
        // One builder serves both requests, so both get the same container, size and timeout. They
        // differ only in the position id set just before each build.
        ObvaDexAD.Builder builder = new ObvaDexAD.Builder().setView(adInfo.getAdContainer()).setExpressViewWidth(adInfo.getWidth()).setExpressViewHeight(adInfo.getHeight()).setTimeOut(adInfo.getTimeOut());
        SplashAdLoader2.CombinedSplashListener combinedSplashListener = splashLoader.new CombinedSplashListener(adInfo, listener);
        // The timer gets the request timeout plus one second, e.g. a 3000 ms timeout gives 4000
        // ms. It is started before either request is sent.
        splashLoader.timeoutTimer = new SplashTimeoutTimer(splashLoader, adInfo.getTimeOut() + 1000,
                1000L, listener, adInfo);
        splashLoader.timeoutTimer.start();
        // Both position ids are requested at the same time, each with its own ad object and
        // tracking task, and both feed the same combined listener. An empty id skips its request
        // and sets that id's failed flag.
        if (TextUtils.isEmpty(adInfo.getPositionIdMain())) {
            splashLoader.primaryFailed = true;
        } else {
            DebugLog.logDebug("OptimizeLoadSplashAd inner  loadGroMore  positionId: " + adInfo.getPositionIdMain());
            // Each request gets its own tracking task, created in the adLoading state. The
            // forwarder's boolean is false for the primary request and true for the secondary one.
            AdTrackingTask optimizeITrack = new AdTrackingTask(adInfo, AdType2.SPLASH, "adLoading");
            ObvaDexAD mainAd = builder.setPositionid(adInfo.getPositionIdMain()).build();
            splashLoader.primarySplashAd = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
            splashLoader.primarySplashAd.loadSplashAd(activity, mainAd, splashLoader.new ObvaDexSplashForwarder(optimizeITrack, false,
                    adInfo, combinedSplashListener));
        }
        if (TextUtils.isEmpty(adInfo.getPositionIdSecondary())) {
            splashLoader.secondaryFailed = true;
        } else {
            DebugLog.logDebug("OptimizeLoadSplashAd  inner loadObvaDex  positionId: " + adInfo.getPositionIdSecondary());
            AdTrackingTask optimizeITrack = new AdTrackingTask(adInfo, AdType2.SPLASH, "adLoading");
            ObvaDexAD secondaryAd = builder.setPositionid(adInfo.getPositionIdSecondary()).build();
            splashLoader.secondarySplashAd = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
            splashLoader.secondarySplashAd.loadSplashAd(activity, secondaryAd, splashLoader.new ObvaDexSplashForwarder(optimizeITrack, true, adInfo,
                    combinedSplashListener));
        }
    }

    /**
     * 加载信息流模板广告
     */
    public void loadFeedTemplateAd(RequestInfo adInfo, DnOptimizeFeedTemplateAdListener listener) {
        DebugLog.logDebug(TAG + " loadFeedTemplateAd " + topActivity);
        // Prefers mainActivity, then topActivity. When neither is alive, the listener gets error
        // code 0.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            FeedTemplateAdLoader2 feedTemplateAdLoader2 = new FeedTemplateAdLoader2();
            feedTemplateAdLoader2.loadFeedTemplate(mainActivity, adInfo, listener);
        } else if (topActivity != null && !topActivity.isFinishing()) {
            FeedTemplateAdLoader2 feedTemplateAdLoader2 = new FeedTemplateAdLoader2();
            feedTemplateAdLoader2.loadFeedTemplate(topActivity, adInfo, listener);
        } else {
            if (listener != null) {
                listener.onAdError(0, "loadFeedTemplateAd is error : Activity is null");
            }
        }
    }

    /**
     * 加载信息流广告
     */
    public void loadFeedAd(RequestInfo adInfo, DnOptimizeNativesListener listener) {
        DebugLog.logDebug(TAG + " loadFeedAd ");
        // Uses the same activity fallback as loadFeedTemplateAd and reports code 0 through the
        // listener when no activity is alive.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            NativeAdLoader nativeAdLoader = new NativeAdLoader();
            nativeAdLoader.loadNativeAd(mainActivity, adInfo, listener);
        } else if (topActivity != null && !topActivity.isFinishing()) {
            NativeAdLoader nativeAdLoader = new NativeAdLoader();
            nativeAdLoader.loadNativeAd(topActivity, adInfo, listener);
        } else {
            if (listener != null) {
                listener.onAdError(0, "loadFeedTemplateAd is error : Activity is null");
            }
        }
    }

    /**
     * 加载横幅广告
     */
    public void loadBanner(RequestInfo adInfo, DnOptimizeBannerAdListener listener) {
        DebugLog.logDebug(TAG + " loadBanner ");
        // With no live activity nothing is loaded, and the listener is never called.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            BannerAdLoader2 bannerAdLoader2 = new BannerAdLoader2();
            bannerAdLoader2.loadBannerAd(mainActivity, adInfo, listener);
        } else if (topActivity != null && !topActivity.isFinishing()) {
            BannerAdLoader2 bannerAdLoader2 = new BannerAdLoader2();
            bannerAdLoader2.loadBannerAd(topActivity, adInfo, listener);
        }
    }

    /**
     * 加载并展示插屏广告
     */
    public void loadInterstitialAndShow(Activity activity, RequestInfo adInfo, DnOptimizeInterstitialAdListener listener) {
        // When the activity is null or finishing, nothing happens and the listener is not told.
        if (activity != null && !activity.isFinishing()) {
            InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader();
            DebugLog.logDebug(String.format("%s  loadAd positionId: %s", interstitialAdLoader.tag, adInfo.getPositionIdMain()));
            DebugLog.logDebug(interstitialAdLoader.tag + "  real load interstitial Ad  " + activity);
            // A timeout of 0 is treated as unset and becomes 20000 ms. Only the main position id
            // is used.
            ObvaDexAD obvaDexAD2 = new ObvaDexAD.Builder()
                    .setPositionid(adInfo.getPositionIdMain())
                    .setExpressViewWidth(adInfo.getWidth())
                    .setExpressViewHeight(adInfo.getHeight())
                    .setTimeOut(adInfo.getTimeOut() == 0 ? 20000 : adInfo.getTimeOut())
                    .build();
            ObvaDexAdNative adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
            adNative.onCreateInterstitial(activity, obvaDexAD2, new InterstitialAdCallback(interstitialAdLoader, listener));
        }
    }

    /**
     * 加载插屏广告
     */
    public OptimizeInterstitialAd loadInterstitial(Activity activity, RequestInfo adInfo, DnOptimizeInterstitialAdListener listener) {
        DebugLog.logDebug("---- loadInterstitial +");
        // Recording the id here replaces any id given to init.
        interstitialPositionId = adInfo.getPositionIdMain();
        InterstitialAdPreloader preloader = InterstitialAdPreloader.SingletonHolder.INSTANCE;
        // Loading and preloadInterstitial both pass false to the same singleton preloader.
        return preloader.loadAd(activity, adInfo, false, listener);
    }

    /**
     * 加载并展示激励视频广告
     *
     * @param dialogInfoBean 设置加载框动画的数据
     */
    public void loadAndShowRewardVideo(Activity activity, RequestInfo dialogInfoBean, DnOptimizeRewardVideoListener listener) {
        if (activity != null && !activity.isFinishing()) {
            OptimizeRewardVideoLoader videoLoader = new OptimizeRewardVideoLoader();
            DebugLog.logDebug(String.format("%s  loadAd positionId: %s", videoLoader.tag, dialogInfoBean.getPositionIdMain()));
            videoLoader.lastLoadTime = 0;
            if (activity != null && !activity.isFinishing()) {
                // The loading dialog is shown only for a FragmentActivity; other activities load
                // without one. commitAllowingStateLoss lets the dialog be added even after the
                // activity has saved its state, where commit would throw.
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    videoLoader.loadingDialog = new OptimizeLoadingDialog();
                    videoLoader.loadingDialog.setDismissOnBackPressed(false);
                    videoLoader.loadingDialog.setLoadingTime(dialogInfoBean.getDialogTimeout());
                    videoLoader.loadingDialog.setContentView(dialogInfoBean.getDialogView());
                    FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction = manager.beginTransaction();
                    mFragmentTransaction.add(videoLoader.loadingDialog, "");
                    mFragmentTransaction.commitAllowingStateLoss();
                }
                // The request timeout is the given timeout plus one second, e.g. 5000 becomes 6000
                // ms. The reward amount is fixed at 1.
                ObvaDexAD obvaDexReplaceAD = new ObvaDexAD.Builder()
                        .setPositionid(dialogInfoBean.getPositionIdMain())
                        .setTimeOut(dialogInfoBean.getTimeOut() + 1000)
                        .setRewardAmount(1)
                        .setOrientation(1)
                        .setRewardName("金币")
                        .setUserID("1234")
                        .build();
                ObvaDexAdNative adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
                adNative.onCreateRewardAd(activity, obvaDexReplaceAD,
                        new RewardVideoAdCallback(videoLoader, listener));
            }
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideo(RequestInfo adInfo, DnOptimizeRewardVideoListener listener) {
        loadRewardVideo(adInfo, false, listener);
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideo(RequestInfo adInfo, boolean rewardVideoAfterLoadInterstitial, DnOptimizeRewardVideoListener listener) {
        DebugLog.logDebug(String.format("%s OptimizePreLoadRewardVideoAd loadRewardVideo", TAG));
        this.rewardVideoAfterLoadInterstitial = rewardVideoAfterLoadInterstitial;
        // Calls within 2000 ms of the last accepted one are dropped without calling the listener.
        // For example, an accepted call at t=10000 blocks calls until t=12000, and a call at
        // t=11500 is ignored without moving that window.
        if (System.currentTimeMillis() - rewardVideoUploadTime < 2000) {
            //加载频繁，时间小于2秒，丢弃
            DebugLog.logDebug(String.format("%s  加载频繁，时间小于2秒", TAG));
            return;
        }
        rewardVideoPositionId = adInfo.getPositionIdMain();
        // The timestamp is updated before loading, so even a failed load blocks the next two
        // seconds.
        rewardVideoUploadTime = System.currentTimeMillis();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            // This passes true with the caller's listener, where preLoadRewardVideo passes false
            // and null.
            PreLoadRewardVideoAd.SingletonHolder.INSTANCE.loadAd(mainActivity, adInfo, true, listener);
        } else if ((activity == null ? topActivity : activity) != null) {
            PreLoadRewardVideoAd.SingletonHolder.INSTANCE.loadAd(activity == null ? topActivity : activity, adInfo, true, listener);
        } else {
            if (listener != null) {
                listener.onAdError(0, "loadRewardVideo is error : Activity is null");
            }
        }
    }

    /**
     * 预加载信息流模板广告
     */
    public void preLoadFeedTemplateAd(Activity activity, RequestInfo adInfo) {
        if (activity != null && !activity.isFinishing()) {
            FeedTemplateAdLoader2 feedTemplateAdLoader2 = new FeedTemplateAdLoader2();
            // Fetches with true and no listener, so results are not reported to any caller here.
            feedTemplateAdLoader2.fetchFeedTemplate(activity, adInfo, true, null);
        }
    }

    /**
     * 预加载插屏广告
     */
    public void preLoadInterstitial(RequestInfo adInfo) {
        InterstitialAdPreloader preloader = InterstitialAdPreloader.SingletonHolder.INSTANCE;
        // Preloads use mainActivity, then activity, never topActivity. When neither is alive,
        // nothing is requested.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            preloader.loadAd(mainActivity, adInfo, false, null);
        } else if (activity != null && !activity.isFinishing()) {
            preloader.loadAd(activity, adInfo, false, null);
        }
    }

    /**
     * 预加载激励视频广告
     */
    public void preLoadRewardVideo(RequestInfo adInfo) {
        DebugLog.logDebug(String.format("%s OptimizePreLoadRewardVideoAd preLoadRewardVideo", TAG));
        // Uses the same activity order as preLoadInterstitial, and the null listener means results
        // reach no caller.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            PreLoadRewardVideoAd.SingletonHolder.INSTANCE.loadAd(mainActivity, adInfo, false, null);
        } else if (activity != null && !activity.isFinishing()) {
            PreLoadRewardVideoAd.SingletonHolder.INSTANCE.loadAd(activity, adInfo, false, null);
        } else {
            // 没有可用的Activity时不预加载
            synchronized (OptimizeAssistActivity.class) {
            }
        }
    }

    /**
     * 加载Draw信息流视频广告
     */
    public void loadAdDrawFeedVideoAd(Activity activity, RequestInfo adInfo, DnOptimizeDrawVideoListener listener) {
        // No activity check is made here, and each call asks for three ads.
        DrawVideoAdLoader drawVideoAdLoader = new DrawVideoAdLoader();
        ObvaDexAD obvaDexAD2 = new ObvaDexAD.Builder()
                .setPositionid(adInfo.getPositionIdMain())
                .setExpressViewWidth(adInfo.getWidth())
                .setExpressViewHeight(adInfo.getHeight())
                .setAdCount(3)
                .build();
        ObvaDexAdNative mNativeAd = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        DebugLog.logDebug(String.format(" %s loadAd", drawVideoAdLoader.tag));
        mNativeAd.loadDrawFeedAd(activity, obvaDexAD2, new DrawFeedAdCallback(drawVideoAdLoader, listener));
    }

    /**
     * 用于加广告的日志开关
     */
    private void openLog(boolean isOpen) {
        // A static switch, so it affects logging across the whole process.
        DebugLog.debugEnabled = isOpen;
    }

    /**
     * The only setter here for activity, which getHideTaskId and the preload and reward-video
     * fallbacks read.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does once
     * and under a lock.
     */
    public static final class InstanceHolder {
        public static final OptimizeAdLoadManager instance = new OptimizeAdLoadManager();
    }

}
