package com.common.adsdk.listener;

import com.common.adsdk.config.AdType;

/**
 * Receives every ad event the loaders see, for reporting.
 */
public interface EventListener {

    /**
     * @param method the callback name, e.g. "onAdShow" or "onAdRequest"
     */
    void onAdEvent(String adId, AdType adType, String method);

    /**
     * An event that carries a status code and the object that came with it.
     */
    void onAdBeanEvent(String adId, AdType adType, String method, int adSdk, Object dnAdBean);
}
