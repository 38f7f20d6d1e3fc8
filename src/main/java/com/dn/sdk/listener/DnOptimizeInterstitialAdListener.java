/*
 * Interstitial callbacks of the SDK layer; errors arrive as a code with a message.
 */
package com.dn.sdk.listener;

/**
 * 插屏广告的回调
 */
public interface DnOptimizeInterstitialAdListener {

    void onAdLoad();

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdError(int code, String errorMsg);

    void onAdStatus(int status, Object extMsg);
}
