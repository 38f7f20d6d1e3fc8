package com.dn.sdk.listener;

import android.view.View;

/**
 * Desc: 模板广告互动监听
 */
public interface DnOptimizeExpressAdInteractionListener {
    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告渲染失败回调 （ 模板渲染失败 ）
     */
    void onRenderFail(View view, String msg, int code);

    /**
     * 渲染曝光成功 广告宽高
     */
    void onRenderSuccess(View view, float width, float height);

}
