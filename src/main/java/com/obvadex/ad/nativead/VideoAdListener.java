/*
 * Video playback events of a feed ad: start, pause, resume, completion and error.
 */
package com.obvadex.ad.nativead;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 信息流视频的播放状态。
 */
public interface VideoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);
}
