/*
 * Runs a primary and a secondary splash ad and decides which one to show. Each
 * ObvaDexSplashForwarder records its source's load or failure in the loader's flags before calling
 * its listener, so a CombinedSplashListener placed there reads current flags. That listener shows
 * the primary once loaded, or the secondary only after the primary failed, and reports an error
 * only when both failed. splashShown, finished and timeoutTimer coordinate with SplashTimeoutTimer
 * to avoid a second show or a late result. After exposure or a double failure, reward-video and
 * interstitial preloads are requested.
 */
package com.ads.optimize;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;

/**
 * Coordinates two splash sources, primary and secondary. ObvaDexSplashForwarder sets the loaded and
 * failed flags. CombinedSplashListener and SplashTimeoutTimer read them.
 */
public class SplashAdLoader2 {

    public String tag = SplashAdLoader2.class.getSimpleName();
    /**
     * These four flags are only set to true here; nothing in this class resets them.
     */
    public boolean primaryLoaded = false;
    public boolean secondaryLoaded = false;
    public boolean primaryFailed = false;
    public boolean secondaryFailed = false;
    public ObvaDexAdNative primarySplashAd;
    public ObvaDexAdNative secondarySplashAd;
    /**
     * Set by SplashTimeoutTimer; after that CombinedSplashListener ignores loads and errors.
     */
    public boolean finished;
    public boolean splashShown = false;
    /**
     * Cancelled and cleared once a splash is shown or both sources have failed, so its onFinish
     * does not also act.
     */
    public CountDownTimer timeoutTimer;

    /**
     * 预拉取视频和插屏
     */
    public static void preloadAds(SplashAdLoader2 loader, RequestInfo requestInfo) {
        // Position ids come from the manager; an empty id skips that preload.
        String videoId = OptimizeAdLoadManager.getInstance().rewardVideoPositionId;
        String insertId = OptimizeAdLoadManager.getInstance().interstitialPositionId;
        if (!TextUtils.isEmpty(videoId)) {
            // Reward-video preload uses a 10000 timeout; the interstitial below uses 6000 and a
            // 360 by 360 size.
            RequestInfo videRequestInfo = new RequestInfo(videoId, 10000);
            OptimizeAdLoadManager.getInstance().preLoadRewardVideo(videRequestInfo);
        }
        if (!TextUtils.isEmpty(insertId)) {
            RequestInfo insertRequestInfo = new RequestInfo(insertId, 6000);
            insertRequestInfo.setWidth(360);
            insertRequestInfo.setHeight(360);
            OptimizeAdLoadManager.getInstance().preLoadInterstitial(insertRequestInfo);
        }
    }

    /**
     * 预拉取开屏
     */
    public static void preloadSplash(SplashAdLoader2 loader, RequestInfo requestInfo) {

        if (!TextUtils.isEmpty(requestInfo.getPositionIdSecondary())) {
            RequestInfo info2 = new RequestInfo(requestInfo.getPositionIdSecondary(), 15000);

            DebugLog.logDebug(String.format("%s preLoadSplash positionId : %s", loader.tag, info2.getPositionIdMain()));
        }

    }

    public class CombinedSplashListener implements DnOptimizeSplashAdListener {

        public DnOptimizeSplashAdListener listener;
        public RequestInfo requestInfo;

        public CombinedSplashListener(RequestInfo requestInfo, DnOptimizeSplashAdListener listener) {
            this.listener = listener;
            this.requestInfo = requestInfo;
        }

        @Override
        public void onAdExposure() {
            DebugLog.logDebug(String.format("%s onAdExposure", tag));
            if (listener != null) {
                listener.onAdExposure();
            }
            // Every exposure triggers another reward-video and interstitial preload.
            preloadAds(SplashAdLoader2.this, requestInfo);
        }

        @Override
        public void onAdLoad() {
            DebugLog.logDebug(String.format("%s  onAdLoad isGroMoreLoaded: %s isObvaDexLoaded: %s", tag, primaryLoaded, secondaryLoaded));
            // The primary wins whenever it has loaded. Example: the secondary loads first while
            // the primary is pending, so nothing is shown; if the primary then fails, onNoAD goes
            // to onAdError, not here, and the secondary is shown only by SplashTimeoutTimer.
            if (primaryLoaded && !finished && !splashShown) {
                notifyLoaded();
                primarySplashAd.showSplash();
            }

            // splashShown, set by notifyLoaded above, stops this branch from also showing after
            // the primary was shown.
            if (primaryFailed && secondaryLoaded && !finished && !splashShown) {
                notifyLoaded();
                secondarySplashAd.showSplash();
            }
        }

        /**
         * Marking the splash shown and cancelling the timer keeps SplashTimeoutTimer.onFinish from
         * reporting a timeout or showing the secondary as well.
         */
        public final void notifyLoaded() {
            if (listener != null) {
                listener.onAdLoad();
            }
            splashShown = true;
            //取消定时器
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        }


        @Override
        public void onAdError(int code, String msg) {
            DebugLog.logDebug(String.format("%s onAdError :%s : %s ", tag, code, msg));
            // Once the timer has finished it has already reported or shown, so later errors are
            // dropped.
            if (finished) {
                return;
            }
            // A single source's failure is swallowed. Only when both have failed, and a listener
            // exists, is the timer cancelled, preloading done and the error passed on.
            if (primaryFailed && secondaryFailed) {
                if (listener != null) {
                    //取消定时器
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                        timeoutTimer = null;
                    }
                    preloadAds(SplashAdLoader2.this, requestInfo);
                    preloadSplash(SplashAdLoader2.this, requestInfo);
                    listener.onAdError(code, msg);
                }
            }
        }

        @Override
        public void onAdStatus(int code, Object any) {
            if (listener != null) {
                listener.onAdStatus(code, any);
            }
        }

        @Override
        public void onAdClicked() {
            DebugLog.logDebug(String.format("%s onAdClicked", tag));

            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShow(String positionId) {
            DebugLog.logDebug(String.format("%s onAdShow", tag));
            if (listener != null) {
                listener.onAdShow(positionId);
            }
        }

        @Override
        public void onAdDismissed() {
            DebugLog.logDebug(String.format("%s onAdDismissed", tag));
            if (listener != null) {
                listener.onAdDismissed();
            }
            // Each dismissal calls preloadSplash with the same request.
            preloadSplash(SplashAdLoader2.this, requestInfo);
        }
    }

    /**
     * Adapts one ObvaDexAdNative splash to DnOptimizeSplashAdListener. The secondary flag picks
     * which loader flags and position id it uses.
     */
    public class ObvaDexSplashForwarder implements ObvaDexAdNative.SplashListener {

        public AdTrackingTask tracker;
        public final boolean secondary;
        public RequestInfo requestInfo;
        public DnOptimizeSplashAdListener listener;

        public ObvaDexSplashForwarder(AdTrackingTask tracker, boolean secondary, RequestInfo requestInfo,
                              DnOptimizeSplashAdListener listener) {
            this.tracker = tracker;
            this.secondary = secondary;
            this.requestInfo = requestInfo;
            this.listener = listener;
        }

        @Override
        public void onADDismissed() {
            // Tracking events are sent whether or not a listener is set.
            tracker.sendTrackEvent("adClose");
            if (listener != null) {
                listener.onAdDismissed();
            }
        }

        @Override
        public void onPresent() {
            tracker.sendTrackEvent("adShow");
            if (listener != null) {
                listener.onAdExposure();
            }
        }

        @Override
        public void onShow() {
            if (listener != null) {
                // Reports the secondary position id for the secondary source and the main id
                // otherwise.
                listener.onAdShow(secondary ? requestInfo.getPositionIdSecondary() : requestInfo.getPositionIdMain());
            }
        }

        @Override
        public void onNoAD(String message) {
            // The flag is set before forwarding so that CombinedSplashListener.onAdError sees this
            // failure.
            if (secondary) {
                secondaryFailed = true;
            } else {
                primaryFailed = true;
            }

            if (listener != null) {
                listener.onAdError(0, message);
            }
        }

        @Override
        public void onAdLoad() {
            if (secondary) {
                // The flag is set before forwarding so that CombinedSplashListener.onAdLoad can
                // pick the source to show.
                secondaryLoaded = true;
            } else {
                primaryLoaded = true;
            }
            if (listener != null) {
                listener.onAdLoad();
            }
        }

        @Override
        public void onClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void extendExtra(String extra) {

        }

        @Override
        public void onAdStatus(int code, Object extra) {
            if (listener != null) {
                listener.onAdStatus(code, extra);
            }
        }
    }
}
