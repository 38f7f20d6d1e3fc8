/*
 * Results of a self-render feed load: a list of ad data on success, otherwise a code and a
 * message.
 */
package com.dn.sdk.listener;

import java.util.List;

/**
 * 信息流自渲染广告加载的回调
 */
public interface DnOptimizeNativesListener {

    void onAdLoad(List<DnOptimizeAdNativeData> nativeAds);

    void onAdError(int code, String errorMsg);
}
