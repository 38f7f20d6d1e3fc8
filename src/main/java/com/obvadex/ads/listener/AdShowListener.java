/*
 * Only onFullVideoAdShowFail carries an AdError; the other playback events, including
 * onVideoError, carry no details.
 */
package com.obvadex.ads.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 全屏视频的展示回调。
 */
public interface AdShowListener {

    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError error);

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoError();
}
