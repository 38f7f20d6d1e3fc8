/*
 * Reward video callbacks; onRewardVerify reports whether the reward was verified, and onAdStatus
 * passes a status code with untyped data.
 */
package com.common.adsdk.listener;

public interface RewardVideoListener {

    void onAdLoad();

    void onVideoCached();

    void onAdShow();

    void onAdClose();

    void onAdVideoClick();

    void onVideoComplete();

    void onRewardVerify(boolean verified);

    void onError(int code, String message);

    void onAdStatus(int status, Object data);
}
