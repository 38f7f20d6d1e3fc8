/*
 * Relays each ObvaDex interstitial event one for one to a DnOptimizeInterstitialAdListener,
 * logging with the loader's tag first (status events are not logged). The loader is used only for
 * that tag. A null listener leaves every method logging only.
 */
package com.ads.optimize;

import com.dn.sdk.listener.DnOptimizeInterstitialAdListener;
import com.obvadex.main2.ObvaDexAdNative;

public class InterstitialAdCallback implements ObvaDexAdNative.ObvadexInterstitialADListener {

    public final InterstitialAdLoader adLoader;
    public final DnOptimizeInterstitialAdListener listener;

    public InterstitialAdCallback(InterstitialAdLoader adLoader, DnOptimizeInterstitialAdListener listener) {
        this.adLoader = adLoader;
        this.listener = listener;
    }

    @Override
    public void onAdLoad() {
        DebugLog.logDebug(adLoader.tag + " onAdLoad ");

        if (listener != null) {
            listener.onAdLoad();
        }
    }

    @Override
    public void onADClosed() {
        DebugLog.logDebug(adLoader.tag + " onAdClosed ");

        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * The SDK's error string becomes the message, and the forwarded code is fixed at 0.
     */
    @Override
    public void onAdError(String code) {
        DebugLog.logDebug(adLoader.tag + " onAdError "+" code: "+code);

        if (listener != null) {
            listener.onAdError(0, code);
        }
    }

    /**
     * The only event passed on without a log line.
     */
    @Override
    public void onAdStatus(int status, Object extMsg) {
        if (listener != null) {
            listener.onAdStatus(status, extMsg);
        }
    }


    @Override
    public void onADClicked() {
        DebugLog.logDebug(adLoader.tag + " onAdClicked ");

        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        DebugLog.logDebug(adLoader.tag + " onAdShow ");

        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onADExposure() {
        DebugLog.logDebug(adLoader.tag + " onAdExposure ");

        if (listener != null) {
            listener.onAdExposure();
        }
    }
}
