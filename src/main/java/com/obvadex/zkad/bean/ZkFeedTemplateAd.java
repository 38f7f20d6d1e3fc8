package com.obvadex.zkad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.impl.view.ZkAdContentView;

/**
 * 一条直客信息流模板广告，render 后 getAdView 返回其视图。
 */
public class ZkFeedTemplateAd {

    public interface InfoTempAdInteractionListener {
        void onRenderSuccess(View view, int code);

        void onRenderFail(String msg, int code);

        void onError(String msg);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Context context;
    private final ZKAdBean bean;
    private InfoTempAdInteractionListener listener;
    private ZkAdContentView view;

    public ZkFeedTemplateAd(Context context, ZKAdBean bean) {
        this.context = context;
        this.bean = bean;
    }

    public void setInfoTemplateListener(InfoTempAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener == null) {
            return;
        }
        view = new ZkAdContentView(context, bean, listener::onAdClick);
        view.addCloseButton("×", () -> {
            destroy();
            listener.onAdClose();
        });
        view.setExposure(listener::onAdShow);
        listener.onRenderSuccess(view, 0);
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
