/*
 * Load result of a splash ad: success, failure with an AdError, or timeout.
 */
package com.obvadex.ad.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 开屏广告的加载结果。
 */
public interface SplashLoadListener {
    void onSplashAdLoadSuccess();

    void onSplashAdLoadFail(AdError adError);

    void onAdLoadTimeout();
}
