/*
 * Display events of a banner ad: shown, show failed with an AdError, clicked, closed, opened, app
 * left.
 */
package com.obvadex.ad.callback;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore Banner 的展示回调。
 */
public interface BannerAdCallback {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
