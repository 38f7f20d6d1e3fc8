/*
 * Display events of a splash ad: shown, show failed, clicked, dismissed, skipped.
 */
package com.obvadex.ad.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 开屏广告的展示回调。
 */
public interface AdEventListener {
    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClicked();

    void onAdDismiss();

    void onAdSkip();
}
