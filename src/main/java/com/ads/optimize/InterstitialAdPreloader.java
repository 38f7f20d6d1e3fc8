/*
 * Keeps interstitial ads ready ahead of display by caching one OptimizeInterstitialAd per activity
 * simple name in adCache. loadAd first looks for a reusable entry under a reward-video top
 * activity's name, under OptimizeAssistActivity's name, or under the requesting activity's name.
 * It returns that entry if it is loading or ready, and otherwise starts an ObvaDexAdNative load
 * whose callbacks arrive on nativeListener. onAdLoad attaches the finished native to the pending
 * ad and sets cached; exposure and error clear entries through resetAd, and an exposure over the
 * main activity starts the next load. Callbacks go to the last non-null listener passed to loadAd.
 */
package com.ads.optimize;

import android.app.Activity;

import com.dn.sdk.ad.OptimizeInterstitialAd;
import com.dn.sdk.listener.DnOptimizeInterstitialAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.OptimizeAssistActivity;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告提前加载
 */
public class InterstitialAdPreloader {

    /**
     * Activity used by onADExposure for the follow-up load; loadAd may switch it to a reward-video
     * top activity.
     */
    public Activity requestActivity;
    /**
     * Activity that started the real load; onAdLoad keys the finished ad by its simple name.
     */
    public Activity currentActivity;

    public RequestInfo requestInfo;
    public DnOptimizeInterstitialAdListener listener;
    /**
     * Keyed by Activity simple class name, so two instances of the same activity class share one
     * entry.
     */
    public Map<String, OptimizeInterstitialAd> adCache = new HashMap<>();
    public OptimizeInterstitialAd interstitialAd;
    /**
     * Ad whose native load is in flight; onAdLoad completes it and onAdError resets it.
     */
    private OptimizeInterstitialAd loadingAd;
    /**
     * Ad from the last successful load; onADExposure resets it and clears this field.
     */
    private OptimizeInterstitialAd loadedAd;

    public ObvaDexAdNative loadingNative;
    public ObvaDexAdNative loadedNative;
    /**
     * One flag for the whole preloader, not per cache entry: onAdLoad sets it and every resetAd
     * clears it.
     */
    public volatile boolean cached;

    /**
     * Holder-class idiom: INSTANCE is created on first access to SingletonHolder.
     */
    public static final class SingletonHolder {
        public static final InterstitialAdPreloader INSTANCE = new InterstitialAdPreloader();
    }

    public InterstitialAdPreloader() {

    }

    /**
     * Synchronized so that outside calls and the reload from onADExposure update the shared fields
     * one at a time. It returns at once; a fresh ad only becomes usable after
     * nativeListener.onAdLoad. activity and info must be non-null, because both are dereferenced.
     */
    public synchronized OptimizeInterstitialAd loadAd(Activity activity, RequestInfo info,boolean isShowAd,
                                                      DnOptimizeInterstitialAdListener listener) {
        DebugLog.logDebug("********************************OptimizePreLoadInterstitialAd*************************************");

        // Stored before any early return so that the reload and onAdLoad use this call's request.
        requestInfo = info;

        DebugLog.logDebug(String.format("%s  loadAd positionId: %s", "OptimizePreLoadInterstitialAd", info.getPositionIdMain()));

        // A null listener keeps the previous one, so the reload from onADExposure, which passes
        // null, still reports to the caller's listener.
        if (listener != null) {
            this.listener = listener;
        }


        DebugLog.logDebug("OptimizePreLoadInterstitialAd  load Ad Activity  " + activity+"isShowAd: "+isShowAd);


        requestActivity = activity;

        // When the top activity is a reward-video screen and the manager's
        // rewardVideoAfterLoadInterstitial is set, the cache is read under that screen's name and
        // requestActivity is switched to it.
        Activity topActivity = OptimizeAdLoadManager.getInstance().topActivity;
        //顶层为激励视频页面时，优先使用其对应的缓存
        if (AdActivityChecker.isVideoAdActivity(topActivity) && OptimizeAdLoadManager.getInstance().rewardVideoAfterLoadInterstitial) {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd  topActivity \u4e3a\u6fc0\u52b1\u89c6\u9891  " + topActivity);
            requestActivity = topActivity;
            interstitialAd = adCache.get(topActivity.getClass().getSimpleName());

            DebugLog.logDebug("OptimizePreLoadInterstitialAd  topActivity interstitialAd   " + interstitialAd);
            //激励视频上层有插入广告缓存
            if (interstitialAd != null && interstitialAd.isReady()) {
                DebugLog.logDebug("OptimizePreLoadInterstitialAd  topActivity   cache valid ");
                // A ready entry is returned here without notifying any listener.
                return interstitialAd;
            }

        } else {
            //判断当前页面是否AdActivity页面 即展示激励视频
            if (!AdActivityChecker.isVideoAdActivity(activity)) {
                DebugLog.logDebug("OptimizePreLoadInterstitialAd  \u975e\u6fc0\u52b1\u89c6\u9891Activity  " + activity);
                interstitialAd = adCache.get(OptimizeAssistActivity.class.getSimpleName());
                //判断是否有缓存  有缓存直接返回  没有 预加载
                if (interstitialAd != null && interstitialAd.isReady()) {
                    //判断AssistActivity 是否有缓存
                    DebugLog.logDebug("OptimizePreLoadInterstitialAd  OptimizeAssistActivity cache valid  ");
                    return interstitialAd;
                }
            }
            // interstitialAd may still hold the previous call's ad or the assist lookup's result.
            // It is replaced by the activity's own entry, possibly null, unless activity is the
            // main activity and a value is already held. Example: the main-activity reload after
            // exposure keeps the object in hand.
            if (interstitialAd == null || activity != OptimizeAdLoadManager.getInstance().mainActivity) {
                interstitialAd = adCache.get(activity.getClass().getSimpleName());
            }


        }

        // A load already in flight hands back the same object, so repeated calls do not start a
        // second load.
        if (interstitialAd != null && interstitialAd.isAdLoading()) {
            DebugLog.logDebug(String.format("%s  \u63d2\u5c4f\u5e7f\u544a\u52a0\u8f7d\u4e2d..... positionId: %s", "OptimizePreLoadInterstitialAd", info.getPositionIdMain()));
            return interstitialAd;
        }
        // Because cached is global, readiness also needs isReady on this object. On this path
        // onAdLoad goes to the listener passed in this call, and only for the main activity.
        if (cached && interstitialAd != null && interstitialAd.isReady()) {
            DebugLog.logDebug(String.format("%s  cache valid", "OptimizePreLoadInterstitialAd"));
            DebugLog.logDebug("OptimizePreLoadInterstitialAd isMainActivity " + isMainActivity(activity) + "  " + listener);
            if (isMainActivity(activity) && listener != null) {
                listener.onAdLoad();
            }

            return interstitialAd;
        }

        // Must be set before loadInterstitialAd, because onAdLoad stores the result under this
        // activity's name.
        currentActivity = activity;

        DebugLog.logDebug("OptimizePreLoadInterstitialAd  real load interstitial Ad  " + activity);

        // A timeout of 0 is treated as unset and becomes 20000.
        ObvaDexAD.Builder builder = new ObvaDexAD.Builder()
                .setPositionid(info.getPositionIdMain())
                .setExpressViewWidth(info.getWidth())
                .setExpressViewHeight(info.getHeight())
                .setTimeOut(info.getTimeOut() == 0 ? 20000 : info.getTimeOut());
        ObvaDexAD obvaDexAD = builder.build();
        AdTrackingTask tracker = new AdTrackingTask(info, AdType2.INTERSTITIAL, "adLoading");
        // Replaced on every real load; onAdLoad copies it into loadedNative.
        loadingNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();

        // An existing object is reused, so callers already holding it see the loaded result.
        if (interstitialAd == null) {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd  create InterstitialAd   " + activity);
            interstitialAd = new OptimizeInterstitialAd(activity, null, info, activity.getTaskId());
        }
        // Marking it loading and caching it before the load call makes a repeated loadAd hit the
        // isAdLoading return.
        interstitialAd.setAdLoading(true);
        adCache.put(activity.getClass().getSimpleName(), interstitialAd);
        loadingAd = interstitialAd;

        loadingNative.loadInterstitialAd(activity,obvaDexAD,nativeListener);
        return interstitialAd;
    }

    /**
     * One callback object serves every load. It works through loadingAd and loadedAd, so only the
     * most recent load's ad is completed or reset.
     */
    public ObvaDexAdNative.ObvadexInterstitialADListener nativeListener = new ObvaDexAdNative.ObvadexInterstitialADListener() {
        @Override
        public void onADExposure() {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd onAdExposure ");
            if (listener != null) {
                listener.onAdExposure();
            }
            // resetAd clears the shown ad's native and its entry under its own activity name, and
            // clears cached, before the entry under the top reward screen or
            // OptimizeAssistActivity is removed.
            resetAd(loadedAd);
            loadedAd = null;
            Activity resumeActivity = requestActivity;
            RequestInfo requestInfo = InterstitialAdPreloader.this.requestInfo;
            Activity top = OptimizeAdLoadManager.getInstance().topActivity;
            if (AdActivityChecker.isVideoAdActivity(top)) {
                adCache.remove(top.getClass().getSimpleName());
            } else {
                adCache.remove(OptimizeAssistActivity.class.getSimpleName());
                // Only an exposure over the main activity reloads at once; isShowAd is false and
                // the stored listener is kept.
                if (isMainActivity(resumeActivity)) {
                    loadAd(resumeActivity, requestInfo, false,null);
                }
            }

        }

        @Override
        public void onAdLoad() {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd onAdLoad ");
            // Main-activity loads are not reported here; for them loadAd's cache-hit path calls
            // onAdLoad on a later request.
            if (listener != null && !isMainActivity(currentActivity)) {
                listener.onAdLoad();
            }

            //缓存插屏广告
            Activity activity = currentActivity;
            DebugLog.logDebug(String.format("%s interstitial CacheSuccess activity: %s", "OptimizePreLoadInterstitialAd", activity));
            loadedNative = loadingNative;
            OptimizeInterstitialAd ad = loadingAd;
            // With no pending ad, a new one is built for currentActivity from the loaded native
            // and the latest request.
            if (ad == null) {
                ad = new OptimizeInterstitialAd(activity, loadedNative, requestInfo, activity.getTaskId());
            } else {
                ad.setObvaDexNative(loadedNative);
                ad.setRequestInfo(requestInfo);
                ad.setAdLoading(false);
            }
            loadedAd = ad;

            // Same key that loadAd used when it put the pending ad, so the loading entry is
            // overwritten by the ready one.
            adCache.put(activity.getClass().getSimpleName(), ad);
            cached = true;
            ad.setAdLoading(false);
            activity.getTaskId();
        }

        @Override
        public void onADClosed() {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd onAdClosed ");
            if (listener != null) {
                listener.onAdClosed();
            }

            // Closing asks the manager to bring the application back to the front.
            OptimizeAdLoadManager.getInstance().moveApplicationToFont();

        }

        @Override
        public void onADClicked() {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd onAdClicked ");
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd onAdShow ");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdError(String code) {
            DebugLog.logDebug("OptimizePreLoadInterstitialAd onAdError  code: " + code);
            // Removes the pending entry, clears its loading flag and clears cached, so the next
            // loadAd starts a fresh load instead of returning the stuck object. The error code
            // forwarded is always 0, with the SDK's string as the message.
            resetAd(loadingAd);
            if (listener != null) {
                listener.onAdError(0,code);
            }

            OptimizeAdLoadManager.getInstance().moveApplicationToFont();

        }

        @Override
        public void onAdStatus(int code, Object any) {
            if (listener != null) {
                listener.onAdStatus(code, any);
            }
        }
    };

    /**
     * Resets whatever interstitialAd currently references, including its cache entry and the
     * cached flag.
     */
    public static void resetCache(InterstitialAdPreloader preloader) {
        preloader.resetAd(preloader.interstitialAd);
    }

    /**
     * Even a null ad clears cached.
     */
    private void resetAd(OptimizeInterstitialAd ad) {
        if (ad != null) {
            ad.setObvaDexNative(null);
            ad.setAdLoading(false);
            Activity activity = ad.getActivity();
            if (activity != null) {
                // Only the entry under the ad's own activity name is removed; an entry stored
                // under another key stays.
                adCache.remove(activity.getClass().getSimpleName());
            }
        }
        cached = false;
    }

    /**
     * 判断 activity 是否为主界面
     */
    public final boolean isMainActivity(Activity activity) {
        // A finishing activity never counts as the main one.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        String mainName = OptimizeAdLoadManager.getInstance().mainActivityName;
        String className = activity.getClass().getSimpleName();
        // Compares simple names only, so same-named classes in different packages both match.
        return className.equals(mainName);
    }
}
