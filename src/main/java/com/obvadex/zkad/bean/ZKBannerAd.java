/*
 * Wraps one loaded ad. After setBannerListener, render builds a closable content view, wires
 * click, exposure and close to the listener, and passes the view to onRenderSuccess with code 0.
 */
package com.obvadex.zkad.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.impl.view.ZkAdContentView;

/**
 * 一条直客 Banner 广告，render 后把视图交给 onRenderSuccess。
 */
public class ZKBannerAd {

    public interface BannerAdInteractionListener {
        void onRenderSuccess(View view, int code);

        void onRenderFail(String msg, int code);

        void onError(String msg);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Activity activity;
    private final ZKAdBean bean;
    private BannerAdInteractionListener listener;

    public ZKBannerAd(Activity activity, ZKAdBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void setBannerListener(BannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Without a listener, render does nothing at all, so setBannerListener must come first.
        if (listener == null) {
            return;
        }
        final ZkAdContentView view = new ZkAdContentView(activity, bean, listener::onAdClick);
        view.addCloseButton("×", () -> {
            // The view is removed only if it has a ViewGroup parent, so closing an unattached view
            // just reports onAdClose.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onAdClose();
        });
        view.setExposure(listener::onAdShow);
        listener.onRenderSuccess(view, 0);
    }
}
