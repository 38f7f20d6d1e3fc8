/*
 * onRewardVideoLoadFail carries the GroMore AdError; the loaded and cached callbacks carry
 * nothing.
 */
package com.obvadex.ads.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 激励视频的加载回调。
 */
public interface RewardAdLoadCallback {

    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError error);
}
