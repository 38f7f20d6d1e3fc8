/*
 * onRewardVerify carries the GroMore RewardItem and onRewardedAdShowFail carries an AdError; the
 * remaining six callbacks carry nothing.
 */
package com.obvadex.ads.listener;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * GroMore 激励视频的展示回调。
 */
public interface RewardAdListener {

    void onRewardClick();

    void onRewardVerify(RewardItem item);

    void onRewardedAdClosed();

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError error);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
