/*
 * Settles the splash wait when time runs out. If neither source has loaded, it preloads other ads
 * and reports a timeout error; if the secondary has loaded and nothing is shown yet, it reports a
 * load and shows the secondary. It then marks the loader finished, after which
 * CombinedSplashListener ignores loads and errors. Ticks are ignored.
 */
package com.ads.optimize;

import android.os.CountDownTimer;

import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.RequestInfo;

public class SplashTimeoutTimer extends CountDownTimer {

    public final SplashAdLoader2 loader;
    public final DnOptimizeSplashAdListener listener;
    public final RequestInfo requestInfo;

    public SplashTimeoutTimer(SplashAdLoader2 loader, long millisInFuture, long countDownInterval, DnOptimizeSplashAdListener listener, RequestInfo requestInfo) {
        super(millisInFuture, countDownInterval);
        this.loader = loader;
        this.listener = listener;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        DebugLog.logDebug("OptimizeLoadSplashAd onFinish");
        // With no listener nothing is preloaded or reported. A loaded but unshown primary is not
        // shown here; only finished is set.
        if (!loader.secondaryLoaded && !loader.primaryLoaded && listener != null) {
            //预加载一个视频和一个插屏
            SplashAdLoader2.preloadAds(loader, requestInfo);
            SplashAdLoader2.preloadSplash(loader, requestInfo);
            listener.onAdError(0, "request TimeOut");
        }

        if (loader.secondaryLoaded) {
            if (listener != null && !loader.splashShown) {
                listener.onAdLoad();
                loader.splashShown = true;
                loader.secondarySplashAd.showSplash();
            }
        }
        loader.finished = true;
    }
}
