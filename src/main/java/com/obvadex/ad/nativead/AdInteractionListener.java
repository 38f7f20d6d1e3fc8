package com.obvadex.ad.nativead;

import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;

/**
 * GroMore 信息流模板广告的点击、展示与渲染结果。
 */
public interface AdInteractionListener extends TTNativeExpressAdListener {
}
