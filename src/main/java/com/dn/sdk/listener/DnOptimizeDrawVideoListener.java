/*
 * Reports a draw-feed video ad load as either an error code and message, or the loaded ads with
 * their source.
 */
package com.dn.sdk.listener;

import com.dn.sdk.ad.DnOptimizeDrawFeedAd;

import java.util.List;

/**
 * 信息流广告自渲染广告加载的回调
 */
public interface DnOptimizeDrawVideoListener {
    void onAdError(int code, String errorMsg);

    /**
     * 信息流广告自渲染加载回调
     *
     * @param drawFeedAds 广告信息流结果回调
     */
    void onAdLoaded(List<DnOptimizeDrawFeedAd> drawFeedAds, int from);

}
