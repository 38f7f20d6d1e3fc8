package com.obvadex.ad.sdk.api.listener;

/**
 * 优选开屏广告回调。
 */
public interface SplashAdListener extends AdListener {
}
