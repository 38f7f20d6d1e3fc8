package com.common.adsdk.listener;

public interface SplashListener {

    void onAdLoad();

    void onAdShow();

    void onAdDismissed();

    void onAdError(int code, String message);

    void onAdClicked();

    void onAdExposure();

    void onAdStatus(int status, Object data);

    /**
     * The splash is over: the screen moves on.
     */
    void turnToNext();
}
