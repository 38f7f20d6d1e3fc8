/*
 * Load result of an interstitial ad: loaded, or failed with an AdError.
 */
package com.obvadex.ad.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 插屏广告的加载结果。
 */
public interface GroMoreInterstitialListener {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError adError);
}
