/*
 * Receives loaded template feed ads, each still to be rendered, or an error code and message.
 */
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZkFeedTemplateAd;

import java.util.List;

/**
 * 直客信息流模板广告的加载结果。
 */
public interface ZkTemplateListener {
    void onAdLoad(List<ZkFeedTemplateAd> ads);

    void onAdError(int code, String msg);
}
