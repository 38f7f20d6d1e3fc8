/*
 * Shared holder for one preloaded splash ad, its listener and a queue of feed template ads;
 * CacheHolder.INSTANCE is built when the holder class first loads.
 */
package com.ads.optimize;

import com.dn.sdk.ad.OptimizeFeedTemplateAd;
import com.dn.sdk.ad.OptimizeSplashAd;
import com.dn.sdk.listener.DnOptimizeSplashAdListener;

import java.util.LinkedList;

public class AdCache {
    public OptimizeSplashAd splashAd;
    public DnOptimizeSplashAdListener splashListener;
    public LinkedList<OptimizeFeedTemplateAd> feedTemplateAds = new LinkedList<>();

    public static final class CacheHolder {
        public static final AdCache INSTANCE = new AdCache();
    }
}
