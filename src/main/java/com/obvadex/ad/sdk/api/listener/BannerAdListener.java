/*
 * Extends AdListener with a callback that carries the rendered view.
 */
package com.obvadex.ad.sdk.api.listener;

import android.view.View;

/**
 * 优选 Banner 广告回调，渲染成功时带上放入容器的视图。
 */
public interface BannerAdListener extends AdListener {
    void onRenderSuccess(View view);
}
