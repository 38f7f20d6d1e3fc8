/*
 * Load result of a banner ad: loaded, or failed with an AdError.
 */
package com.obvadex.ad.callback;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore Banner 的加载结果。
 */
public interface BannerLoadCallback {
    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);
}
