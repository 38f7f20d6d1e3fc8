/*
 * Holds the context, request and bean for one template feed ad and builds its ZKTemplateAdView
 * only when render is called. setInfoTemplateListener must come first: render without a listener
 * does nothing, so getAdView stays null. destroy takes the view out of its parent and releases it.
 */
package com.obvadex.zkad.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.impl.template.ZKTemplateAdView;

/**
 * 一条直客信息流模板广告，render 后 getAdView 返回其视图：模板网页由 ZKTemplateAdView 展示。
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
    private final ZKAdRequest request;
    private final ZKAdBean bean;
    /**
     * Set through setInfoTemplateListener and handed on to the view by render, which refuses to
     * run while it is null.
     */
    private InfoTempAdInteractionListener listener;
    /**
     * Null until render runs with a listener; each render replaces it with a new view that loads
     * again.
     */
    private ZKTemplateAdView view;

    public ZkFeedTemplateAd(Context context, ZKAdRequest request, ZKAdBean bean) {
        this.context = context;
        this.request = request;
        this.bean = bean;
    }

    public void setInfoTemplateListener(InfoTempAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Without a listener no view is built, since its render callbacks could reach no one.
        if (listener == null) {
            return;
        }
        view = new ZKTemplateAdView(context, request, bean);
        view.setInfoTemplateListener(listener);
        view.load();
    }

    public View getAdView() {
        return view == null ? null : view.getView();
    }

    public void destroy() {
        if (view != null) {
            View adView = view.getView();
            // Only a view still inside a ViewGroup is removed; release runs whether or not it had
            // a parent.
            if (adView != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            view.release();
        }
    }
}
