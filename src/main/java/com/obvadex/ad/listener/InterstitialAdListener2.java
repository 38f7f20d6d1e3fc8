/*
 * Display events of an interstitial ad: shown, show failed, clicked, closed, opened and app left.
 */
package com.obvadex.ad.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 插屏广告的展示回调。
 */
public interface InterstitialAdListener2 {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError adError);

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
