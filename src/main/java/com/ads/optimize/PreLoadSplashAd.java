/*
 * Loads splash ads through the ObvaDex SDK and keeps at most one in
 * AdCache.CacheHolder.INSTANCE.splashAd, so a later request can show an ad that was preloaded.
 * loadSplash returns early when the cached ad is loading or ready, and for real-time requests it
 * shows a ready ad through checkAndShow. Otherwise it starts a new load whose callbacks update the
 * cache and forward events to both the caller's listener and the listener kept in the cache.
 * Dismissal clears the cache and preloads the next splash via cacheNext, and checkAndShow displays
 * an ad only when it was loaded for the main activity and that activity is on top.
 */
package com.ads.optimize;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dn.sdk.ad.OptimizeSplashAd;
import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.OptimizeAssistActivity;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

/**
 * 开屏广告预加载
 */

public class PreLoadSplashAd {

    /**
     * Prefix for every log line written by this class.
     */
    public String TAG = PreLoadSplashAd.class.getSimpleName();

    public PreLoadSplashAd() {
        DebugLog.logDebug("********************OptimizePreLoadSplashAd*********************");
    }

    /**
     * Static; dropping the cached ad makes the next loadSplash send a new request.
     */
    public static void clearSplashCache() {
        AdCache.CacheHolder.INSTANCE.splashAd = null;
    }

    /**
     * @param isRealTime : true 命中缓存时直接展示 / false 仅预加载
     * @param adListener : 如果是APP介入调用,才会有,
     */
    public void loadSplash(final Activity activity, final RequestInfo requestInfo, boolean isRealTime, DnOptimizeSplashAdListener adListener) {

        // requestInfo must carry an ad container, because its measured width is read for logging
        // before any null check. One tracking object belongs to each load and reports that load's
        // show, click and close events.
        final AdTrackingTask trackable = new AdTrackingTask(requestInfo, AdType2.SPLASH, "adLoading");

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(requestInfo.getPositionIdMain())
                .setView(requestInfo.getAdContainer())
                .setExpressViewHeight(requestInfo.getHeight()).setExpressViewWidth(requestInfo.getWidth())
                .setTimeOut(requestInfo.getTimeOut()).build();
        DebugLog.logDebug(String.format("%s -- loadSplash positionId: %s ", TAG, requestInfo.getPositionIdMain()) + " activity: " + activity);
        DebugLog.logDebug(String.format("%s -- container: %s ", TAG, " with: " + requestInfo.getAdContainer().getMeasuredWidth()) + " Activity: " + activity);

        //如果有缓存存在,直接就进入处理逻辑
        //PS : 对于当前的splash,支持缓存
            AdCache adCache = AdCache.CacheHolder.INSTANCE;

            final OptimizeSplashAd splashAd = adCache.splashAd;
            // A load already in flight means no new request and no hookup of adListener; its
            // events go to the listener of the earlier load and to the cache listener.
            if(splashAd != null && splashAd.isLoading()) {
                DebugLog.logDebug(String.format("%s -- loading : %s ", TAG, isRealTime));
                return ;
            } else if(splashAd != null && splashAd.isReady()){
                DebugLog.logDebug(String.format("%s -- cache valid isShow : %s ", TAG, isRealTime));
                if(isRealTime) {
                    //命中了preLoad的缓存
                    //直接进行展示
                    Activity adActivity = splashAd.getActivity();
                    DebugLog.logDebug(String.format("%s -- is AssistActivity : %s ", TAG, adActivity));
                    // An ad loaded by OptimizeAssistActivity is not shown here, and the method
                    // still returns without loading.
                    if (adActivity instanceof OptimizeAssistActivity) {
                        //AssistActivity加载的广告在此不直接展示
                    } else {
                        checkAndShow(splashAd, adActivity);
                    }
                }else{
                    //预加载,如果有缓存存在,就不做广告请求了
                }
                return ;
            }

            DebugLog.logDebug(String.format("%s -- real loadAd activity: %s ", TAG, activity));
            ObvaDexAdNative adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
            // The new wrapper is marked loading and cached before the request, so calls arriving
            // meanwhile take the loading branch.
            OptimizeSplashAd nextAd = new OptimizeSplashAd(activity, requestInfo, adNative);
            nextAd.setLoading(true);
            adCache.splashAd = nextAd;

            if (requestInfo.getAdContainer() != null) {
                // Clears the container before the SDK renders into it, so views from an earlier
                // splash do not remain.
                requestInfo.getAdContainer().removeAllViews();
            }
            adNative.loadSplashAd(activity, obvaDexAD, new ObvaDexAdNative.SplashListener() {
                @Override
                public void extendExtra(String s) {

                }

                @Override
                public void onAdStatus(int code, Object o) {
                    if(adListener != null) {
                        adListener.onAdStatus(code, o);
                    }
                    // Each callback reads the cache listener when the event fires, so a listener
                    // registered after the load started still receives it.
                    DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;
                    if(cacheAdListener != null) {
                        cacheAdListener.onAdStatus(code, o);
                    }
                }

                @Override
                public void onShow() {
                    DebugLog.logDebug(String.format("%s --onShow", TAG));
                    if(adListener!=null) {
                        adListener.onAdShow(requestInfo.getPositionIdMain());
                    }
                    DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;
                    if(cacheAdListener != null) {
                        cacheAdListener.onAdShow(requestInfo.getPositionIdMain());
                    }
                }

                @Override
                public void onPresent() {
                    DebugLog.logDebug(String.format("%s --onPresent", TAG));
                    trackable.sendTrackEvent("adShow");
                    if(adListener!=null) {
                        adListener.onAdExposure();
                    }
                    DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;
                    if(cacheAdListener != null) {
                        cacheAdListener.onAdExposure();
                    }
                }

                @Override
                public void onClicked() {
                    DebugLog.logDebug(String.format("%s --onClicked", TAG));
                    trackable.sendTrackEvent("adClick");
                    DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;
                    if(cacheAdListener != null) {
                        cacheAdListener.onAdClicked();
                    }
                    if(adListener!=null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onADDismissed() {
                    DebugLog.logDebug(String.format("%s --onADDismissed", TAG));
                    trackable.sendTrackEvent("adClose");
                    if(adListener!=null) {
                        adListener.onAdDismissed();
                    }

                    DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;
                    if(cacheAdListener != null) {
                        cacheAdListener.onAdDismissed();
                    }
                    //清除缓存中的splash
                    clearSplashCache();

                    cacheNext(activity, requestInfo);

                    if(OptimizeAdLoadManager.getInstance().splashContainer != null) {
                        OptimizeAdLoadManager.getInstance().splashContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAdLoad() {
                    DebugLog.logDebug(String.format("%s --onAdLoad", TAG));
                    if(adListener != null) {
                        adListener.onAdLoad();
                    }

                    //加载到缓存中
                    AdCache adCache = AdCache.CacheHolder.INSTANCE;

                    // Normally reuses the wrapper stored when the load started; a new one is built
                    // only if the cache was cleared meanwhile.
                    OptimizeSplashAd splashAd = adCache.splashAd;
                    if(splashAd == null) {
                        splashAd = new OptimizeSplashAd(activity, requestInfo, adNative);
                    }
                    splashAd.setLoaded(true);
                    adCache.splashAd = splashAd;
                }

                @Override
                public void onNoAD(String msg) {
                    DebugLog.logDebug(String.format("%s --onAdError code: %s  errorMsg: %s", TAG, 0, msg));
                    if(adListener != null) {
                        adListener.onAdError(0, msg);
                    }
                    DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;
                    // The cache listener is skipped when it is the same object as adListener, so
                    // that listener does not get the error twice.
                    if(cacheAdListener != null && cacheAdListener != adListener) {
                        cacheAdListener.onAdError(0, msg);
                    }
                    if(OptimizeAdLoadManager.getInstance().splashContainer != null) {
                        OptimizeAdLoadManager.getInstance().splashContainer.setVisibility(View.INVISIBLE);
                    }
                    // The failed wrapper stays in the cache with loaded set to false.
                    OptimizeSplashAd splashAd = AdCache.CacheHolder.INSTANCE.splashAd;
                    if(splashAd != null) {
                        splashAd.setLoaded(false);
                    }
                }

            });
    }

    /**
     * Shows only when the loading activity's simple name occurs as a substring of
     * mainActivityName, for example "MainActivity" within "com.app.MainActivity"; mainActivityName
     * must be non-null. It also requires the top activity, when known, to match the same way and
     * the shared splash container to exist. It then notifies the cache listener, makes the
     * container visible and shows the ad 300 ms later.
     */
    public final void checkAndShow(final OptimizeSplashAd splashAd, Activity activity) {

        String mainActivityName = OptimizeAdLoadManager.getInstance().mainActivityName;

        Activity topActivity = OptimizeAdLoadManager.getInstance().topActivity;
        DebugLog.logDebug(String.format("%s -- checkAndShow loadActivity : %s topActivity : %s  ", TAG, activity, topActivity));
        if(topActivity != null) {
            DebugLog.logDebug(String.format("%s mainActivityName: %s  topActivityName: %s", TAG, mainActivityName, topActivity.getClass().getSimpleName()));
        }
        if(activity != null && mainActivityName.contains(activity.getClass().getSimpleName())) {

            if(topActivity != null && !mainActivityName.contains(topActivity.getClass().getSimpleName())) {
                DebugLog.logDebug(String.format("%s mainActivityName 不是顶层Activity ，不展示开屏", TAG));
                return ;
            }

            FrameLayout adContainer = OptimizeAdLoadManager.getInstance().splashContainer;
            DebugLog.logDebug(String.format("%s -- checkAndShow adContainer :   %s", TAG, adContainer));
            if(adContainer != null) {
                //需要在Main Activity的完成回调
                DnOptimizeSplashAdListener cacheAdListener = AdCache.CacheHolder.INSTANCE.splashListener;

                if(cacheAdListener != null) {
                    cacheAdListener.onAdLoad();
                }

                adContainer.setVisibility(View.VISIBLE);

                OptimizeAdLoadManager.getInstance().mHandler.postDelayed(() -> showSplashDelayed(splashAd), 300);
            }
        }
    }

    private void showSplashDelayed(OptimizeSplashAd splashAd) {
        splashAd.showAd();
        DebugLog.logDebug(String.format("%s -- postDelayed show splashAd ", TAG));
        // The cache is cleared 1000 ms after showing; until then a real-time loadSplash may still
        // find this ad in the cache.
        OptimizeAdLoadManager.getInstance().mHandler.postDelayed(PreLoadSplashAd::clearSplashCache, 1000);
    }

    private void cacheNext(Activity activity, RequestInfo requestInfo) {
        //缓存下一次的开屏广告
        //缓存的时候没有DnOptimizeSplashAdListener
        DebugLog.logDebug(String.format("%s cacheNext", TAG));
        // Prefers the main activity with the shared splash container, writing that container into
        // requestInfo; otherwise it reuses the original activity when a container is set. Passing
        // false and null makes this a silent preload whose events reach only the cache listener.
        if(OptimizeAdLoadManager.getInstance().mainActivity != null && OptimizeAdLoadManager.getInstance().splashContainer != null) {
            requestInfo.setAdContainer(OptimizeAdLoadManager.getInstance().splashContainer);
            loadSplash(OptimizeAdLoadManager.getInstance().mainActivity, requestInfo, false, null);
        }  else {
            if(requestInfo.getAdContainer() != null) {
                loadSplash(activity, requestInfo, false, null);
            }
        }
    }

}
