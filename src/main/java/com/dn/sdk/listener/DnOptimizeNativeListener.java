package com.dn.sdk.listener;

/**
 * Events of one bound self-render ad.
 */
public interface DnOptimizeNativeListener {

    void onAdExposure();

    void onAdClicked();

    void onAdError(String error);

    void onAdStatus(int status, Object extMsg);
}
