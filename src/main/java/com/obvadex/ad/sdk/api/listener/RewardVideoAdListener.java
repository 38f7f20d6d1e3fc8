/*
 * Extends AdListener with callbacks for video completion and reward grant.
 */
package com.obvadex.ad.sdk.api.listener;

/**
 * 优选激励视频回调。onAdStatus 另有 1000：视频已缓存，可以展示。
 */
public interface RewardVideoAdListener extends AdListener {
    void onAdVideoCompleted();

    void onAdReward();
}
