/*
 * Load result of feed ads: the list of loaded ads, or an AdError.
 */
package com.obvadex.ad.nativead;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/**
 * GroMore 信息流广告的加载结果。
 */
public interface AdLoadListener {
    void onAdLoaded(List<NativeAdData> ads);

    void onAdLoadedFial(AdError adError);
}
