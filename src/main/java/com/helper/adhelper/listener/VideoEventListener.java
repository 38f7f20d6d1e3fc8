/*
 * Extends the SDK's rewarded-video callbacks with a playback progress callback.
 */
package com.helper.adhelper.listener;

import com.common.adsdk.listener.RewardVideoListener;

public interface VideoEventListener extends RewardVideoListener {
    /**
     * 播放进度
     * @param progress 当前播放进度
     */
    void onProgress(double progress);

}
