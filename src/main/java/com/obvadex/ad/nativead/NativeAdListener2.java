/*
 * Click and show events of a self-rendered feed ad.
 */
package com.obvadex.ad.nativead;

/**
 * GroMore 自渲染信息流广告的点击与展示。
 */
public interface NativeAdListener2 {
    void onAdClick();

    void onAdShow();
}
