/*
 * Reward video callbacks of the SDK layer; onRewardVerify passes whether the reward was verified,
 * and onAdStatus a status with extra data.
 */
package com.dn.sdk.listener;

/**
 * 激励视频广告的回调
 */
public interface DnOptimizeRewardVideoListener {

    void onAdLoad();

    void onVideoCached();

    void onAdShow();

    void onAdVideoClick();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify);

    void onAdClose();

    void onAdError(int code, String errorMsg);

    void onAdStatus(int status, Object extMsg);
}
