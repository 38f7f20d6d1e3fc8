/*
 * Base of the splash loaders: a subclass fills the protected fields, calls requestAd and
 * implements startSplash and onError. requestAd asks ZkAdClient for ads under the "splash" kind
 * and, on success, keeps the first one in adInfo before startSplash runs.
 */
package com.obvadex.zkad.mix.splash;

import android.app.Activity;

import com.obvadex.zkad.api.ZkAdClient;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.listener.ZkSplashListener;

import java.util.List;

/**
 * 开屏加载器的基类：requestAd 向直客服务器取一条广告，成功后交给 startSplash，失败交给 onError。
 */
public abstract class BaseAdLoader {

    protected Activity activity;
    protected ZKAdRequest request;
    protected ZkSplashListener listener;
    protected int initialStep;
    protected int totalSteps;
    protected int templateId;
    protected ZKAdBean adInfo;
    protected int expressWidth;
    protected int expressHeight;

    public abstract void startSplash();

    public abstract void onError(int errorCode, String errorMsg);

    protected void requestAd() {
        ZkAdClient.request(activity, request, "splash", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                // Success is taken to carry at least one ad; only the first is kept, and
                // startSplash reads it from adInfo.
                adInfo = ads.get(0);
                startSplash();
            }

            @Override
            public void onError(int code, String msg) {
                // Qualified so the call reaches the loader's abstract onError rather than this
                // callback's own method of the same name.
                BaseAdLoader.this.onError(code, msg);
            }
        });
    }
}
