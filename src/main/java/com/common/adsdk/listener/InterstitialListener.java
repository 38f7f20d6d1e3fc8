/*
 * Interstitial ad callbacks; unlike BannerListener, it has onAdLoad and no onAdStatus.
 */
package com.common.adsdk.listener;

public interface InterstitialListener {

    void onAdLoad();

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdExposure();

    void onError(int code, String message);
}
