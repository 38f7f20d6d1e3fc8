/*
 * Receives loaded self-render feed ads, which the app lays out itself, or an error code and
 * message.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZKNativeFeedAd;

import java.util.List;

/**
 * 直客自渲染信息流广告的加载结果。
 */
public interface ZkFeedListener {
    void onAdLoad(List<ZKNativeFeedAd> ads);

    void onAdError(int code, String msg);
}
