package com.obvadex.ad.sdk.api.listener;

/**
 * 优选插屏广告回调。
 */
public interface InterstitialAdListener extends AdListener {
}
