/*
 * Splash listener for an AssistHost screen that logs each callback with the host's tag and keeps
 * its adShowing flag in step: set on show and exposure, cleared on dismiss and error. Dismiss and
 * error also empty the host's adContainer and call onSplashFinished(false).
 */
package com.ads.optimize;

import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAssistActivity;

public class SplashAdListenerAdapter implements DnOptimizeSplashAdListener {

    public final AssistHost container;

    public SplashAdListenerAdapter(AssistHost assistHost) {
        this.container = assistHost;
    }

    @Override
    public void onAdClicked() {
        DebugLog.logDebug(container.tag + " splashAd onAdClicked");
    }

    @Override
    public void onAdDismissed() {
        DebugLog.logDebug(container.tag + " splashAd onAdDismissed");
        container.adShowing = false;
        // The cast requires the AssistHost passed in to be an OptimizeAssistActivity; any other
        // host throws ClassCastException here and in onAdError.
        OptimizeAssistActivity assistHost = (OptimizeAssistActivity) container;
        assistHost.onSplashFinished(false);
        container.adContainer.removeAllViews();
    }

    @Override
    public void onAdError(int code, String errMsg) {
        DebugLog.logDebug(container.tag + " splashAd onAdError : code " + code + " errMsg : " + errMsg);
        container.adShowing = false;
        container.adContainer.removeAllViews();
        ((OptimizeAssistActivity) container).onSplashFinished(false);
    }

    @Override
    public void onAdExposure() {
        DebugLog.logDebug(container.tag + " splashAd onAdExposure ");
        container.adShowing = true;
    }

    @Override
    public void onAdLoad() {
        DebugLog.logDebug(container.tag + " preLoadSplash onAdLoad");
    }

    @Override
    public void onAdShow(String positionId) {
        DebugLog.logDebug(container.tag + " splashAd onAdShow");
        container.adShowing = true;
    }

    @Override
    public void onAdStatus(int i, Object o) {

    }
}
