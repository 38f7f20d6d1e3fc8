/*
 * Receives the outcome of one banner request: a list of banner ads, or an error code and message.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZKBannerAd;

import java.util.List;

/**
 * 直客Banner 广告的加载结果。
 */
public interface ZkBannerListener {
    void onAdLoad(List<ZKBannerAd> ads);

    void onAdError(int code, String msg);
}
