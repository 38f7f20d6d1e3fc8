/*
 * onFullVideoLoadFail carries the GroMore AdError; the other two methods carry nothing.
 */
package com.obvadex.ads.listener;

import com.bytedance.msdk.api.AdError;

/**
 * GroMore 全屏视频的加载回调。
 */
public interface AdLoadCallback {

    void onFullVideoAdLoad();

    void onFullVideoCached();

    void onFullVideoLoadFail(AdError error);
}
