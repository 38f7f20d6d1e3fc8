/*
 * Callbacks for one interstitial ad from load through show, exposure and click to close, plus
 * errors with a code and message.
 */
package com.obvadex.zkad.listener;

/**
 * 直客插屏广告回调。
 */
public interface ZkInterstitialListener {
    void onAdLoad();

    void onAdShow();

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onAdError(int code, String msg);
}
