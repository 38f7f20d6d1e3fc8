/*
 * Callbacks a host implements to follow one ad through loading, showing, exposure, clicks and
 * dismissal, or to an error.
 */
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

/**
 * 优选广告回调。onAdStatus：10 加载失败，20 加载成功，附带所用联盟的广告对象。
 */
public interface AdListener {
    void onAdLoaded();

    void onAdStatus(int status, Object ad);

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError adError);
}
