/*
 * Rewarded-video callbacks with empty bodies, so a subclass overrides only the events it handles.
 */
package com.obvadex.game.manager;

/**
 * 激励视频回调，按需重写
 */
public class AdVideoWrapperListener {
    public void onAdClose() {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onRewardVerify(boolean rewardVerify) {
    }

    public void onVideoComplete() {
    }
}
