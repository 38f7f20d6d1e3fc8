/*
 * Banner callbacks of the SDK layer; onAdStatus gives a status code with an untyped extra object.
 */
package com.dn.sdk.listener;

/**
 * 横幅广告的回调
 */
public interface DnOptimizeBannerAdListener {

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdError(int code, String errorMsg);

    void onAdStatus(int status, Object extMsg);
}
