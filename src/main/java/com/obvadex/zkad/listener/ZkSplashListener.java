/*
 * Callbacks for one splash ad; ZkSplashView reports load, show, exposure, click and dismissal
 * through them.
 */
package com.obvadex.zkad.listener;

/**
 * 直客开屏广告回调。
 */
public interface ZkSplashListener {
    void onAdLoad();

    void onAdLoadFail(String error);

    void onAdError(int code, String error);

    void onAdShow();

    void onAdExposed();

    void onAdClicked();

    void onAdDismissed();
}
