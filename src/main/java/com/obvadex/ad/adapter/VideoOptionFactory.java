/*
 * Builds a new GroMore TTVideoOption on every call, with video muted and the AdMob app volume set
 * to 0.
 */
package com.obvadex.ad.adapter;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * GroMore 视频广告的播放设置：静音播放。
 */
public class VideoOptionFactory {

    public static TTVideoOption create() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
    }
}
