/*
 * Banner ad callbacks; onAdStatus passes a status code together with an untyped data object.
 */
package com.common.adsdk.listener;

public interface BannerListener {

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdExposure();

    void onError(int code, String message);

    void onAdStatus(int status, Object data);
}
