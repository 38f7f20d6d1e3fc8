/*
 * Runs an image/text splash in two steps. loadSplash builds the ZkAdContentView, wires the skip
 * control and reports onAdLoad; showSplash must follow it, since it puts that content view in the
 * container, reports show and exposure and starts the countdown. tick counts down once a second on
 * the main-thread Handler, and the dismissed flag lets onAdDismissed fire at most once, whether
 * from timeout or skip.
 */
package com.obvadex.zkad.impl.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.impl.view.ZkAdContentView;
import com.obvadex.zkad.listener.ZkSplashListener;

/**
 * 图片/文字开屏：loadSplash 准备视图，showSplash 放入容器并倒计时 5 秒，到时或点击跳过即关闭。
 */
public class ZkSplashView {

    private static final int COUNT_DOWN = 5;

    protected final Activity activity;
    protected final ZKAdBean adInfo;
    protected final ZKAdRequest request;
    protected final ZkSplashListener listener;
    protected ZkAdContentView contentView;
    private TextView skipText;
    /**
     * Seconds still to show; tick decrements it after each display.
     */
    private int remaining = COUNT_DOWN;
    /**
     * Set by dismiss or destroy; ends the countdown and blocks a second onAdDismissed.
     */
    private boolean dismissed;

    public ZkSplashView(Activity activity, ZKAdBean adInfo, ZKAdRequest request, ZkSplashListener listener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.request = request;
        this.listener = listener;
    }

    public void loadSplash() {
        // Clicks on the content reach listener.onAdClicked before the shared click handling runs.
        contentView = new ZkAdContentView(activity, adInfo, listener::onAdClicked);
        View skipView = request.getSkipView();
        // An app-supplied skip view takes over skipping; only without one does the content get its
        // own skip text, and only that text shows the count.
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss());
        } else {
            skipText = contentView.addCloseButton("", this::dismiss);
        }
        listener.onAdLoad();
    }

    public void showSplash(ViewGroup container) {
        container.removeAllViews();
        container.addView(contentView);
        listener.onAdShow();
        contentView.setExposure(listener::onAdExposed);
        tick();
    }

    /**
     * From 5, ticks one second apart show 5, 4, 3, 2 and 1; the sixth tick, about 5 s after
     * showSplash, finds remaining at 0 and dismisses.
     */
    private void tick() {
        if (dismissed) {
            return;
        }
        if (remaining <= 0) {
            dismiss();
            return;
        }
        if (skipText != null) {
            skipText.setText("跳过 " + remaining);
        }
        remaining--;
        // Each tick schedules the next, and nothing removes a posted tick, so the flag check at
        // the top is what ends the chain after dismiss or destroy.
        ZkGlobal.getInstance().zkgLobalHandler.postDelayed(this::tick, 1000);
    }

    public void destroy() {
        // Only stops the countdown; unlike dismiss, no onAdDismissed is reported.
        dismissed = true;
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
