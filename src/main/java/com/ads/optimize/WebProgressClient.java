/*
 * WebChromeClient that shows page-load progress on an optional progress bar, hides a header view
 * once loading reaches 100, and passes completion and title events to a WebViewListener.
 * setCallbackSuppressed mutes only the completion event; titles still pass through.
 */
package com.ads.optimize;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 兼容页面显示组件
 */
public class WebProgressClient extends WebChromeClient {
    private Activity activity;
    private ProgressBar progressBar;
    private View headerView;
    private WebViewListener listener;
    private boolean callbackSuppressed;

    public WebProgressClient(Activity activity, View headerView, ProgressBar progressBar, WebViewListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.headerView = headerView;
        this.progressBar = progressBar;
    }

    public void setCallbackSuppressed(boolean callbackSuppressed) {
        this.callbackSuppressed = callbackSuppressed;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        Log.d("CustomWebChromeClient", "onProgressChanged: newProgress:" + progress);
        if (progressBar != null) {
            // At 100 the bar is hidden. Any lower value shows a hidden bar again and updates its
            // value, so a new load after completion brings the bar back.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                progressBar.setProgress(progress);//设置进度值
            }
        }

        if (progress == 100) {
            // Unlike progressBar, headerView gets no null check, so the constructor needs a
            // non-null view.
            headerView.setVisibility(View.GONE);
        }

        if (progress == 100 && !callbackSuppressed) {
            if (listener == null) {
                return;
            }

            listener.onProgressComplete();
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (listener == null) {
            return;
        }
        listener.onTitleChanged(title);
    }
}
