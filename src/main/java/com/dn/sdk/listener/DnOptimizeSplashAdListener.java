package com.dn.sdk.listener;

/**
 * 开屏广告的回调
 */
public interface DnOptimizeSplashAdListener {

    void onAdLoad();

    /**
     * @param positionId the position id whose ad is shown
     */
    void onAdShow(String positionId);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(int code, String errorMsg);

    void onAdStatus(int status, Object extMsg);
}
