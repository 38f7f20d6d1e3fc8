/*
 * Callbacks for one reward video: load, caching, show, exposure, click, completion, the reward
 * check result and close, plus errors with a code and message.
 */
package com.obvadex.zkad.listener;

/**
 * 直客激励视频回调。
 */
public interface ZkRewardVideoListener {
    void onAdLoad();

    void onVideoCached();

    void onAdShow();

    void onAdExposed();

    void onAdClicked();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify);

    void onAdClose();

    void onAdError(int code, String msg);
}
