/*
 * Loads and shows a splash ad. loadSplash keeps the caller's callback, runs init, builds a
 * ZKAdRequest from the ad's view, skip view and a position id, then starts the load through a new
 * ZKAdNative. An anonymous listener turns each SDK event into dispatch calls to the callback,
 * event records, and reports for clicks and exposures. showSplash then draws the loaded ad into
 * the same view, and destroy releases the native object. loadSplash must run first, because before
 * it adNative is null and both showSplash and destroy do nothing.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.base.AdBase;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.api.ZKAdNative;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.listener.ZkSplashListener;

/**
 * desc   :开屏广告处理类，先预加载，再调用 showSplash 展示
 */
public class SplashAd extends AdBase implements DnUnionSplashAdListener {

    /**
     * 开屏广的状态回调
     */
    private ObvaDexAdNative.SplashListener splashListener;
    /**
     * 开屏广告的请求
     */
    private ZKAdNative adNative;
    /**
     * 开屏广告请求的实体
     */
    private ZKAdRequest adRequest;

    @Override
    public void destroy() {
        // Nothing is released if loadSplash was never called or threw before the native object was
        // created.
        if (adNative != null) {
            adNative.onDestroy();
        }
    }

    /**
     * 加载开屏广告数据
     */
    @Override
    public void loadSplash(Activity act, NewAdInfo.DataBean data, ObvaDexAD obvaDexAD, ObvaDexAdNative.SplashListener callback, String tag, DnLoadAdListener loadAdListener) {
        splashListener = callback;
        // The request built below reads obvaDexAd and the position ids, so this call has to run
        // before the builder.
        init(act, obvaDexAD, data, tag, 1);
        // The try covers building the request, creating the native object and starting the load. A
        // Throwable from any of these goes to the catch below instead of the listener callbacks.
        try {
            // When an annotation is present, the request uses adPositionId and also carries the
            // annotation. Otherwise it uses positionId and has no annotation.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZKAdRequest.Builder()
                        .setView(obvaDexAd.getView())
                        .setPositionId(adPositionId)
                        .setSkipView(obvaDexAd.getSkipView())
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZKAdRequest.Builder()
                        .setView(obvaDexAd.getView())
                        .setSkipView(obvaDexAd.getSkipView())
                        .setPositionId(positionId)
                        .build();
            }
            // Each load makes a new native object and overwrites the field, so showSplash and
            // destroy always act on the most recent load.
            adNative = ZKAdManagerHolder.get().createZKAdNative();
            adNative.loadSplashAd(activity, adRequest, new ZkSplashListener() {
                @Override
                public void onAdLoad() {
                    AdLog.print("示例开屏广告" + " preload onAdLoadSuccess");

                    // loadAdListener is optional and is null-checked in every path that uses it. A
                    // successful preload reports 0.
                    if (loadAdListener != null) {
                        loadAdListener.loadSuccess(0);
                    }
                    dispatchSplashLoad(callback);
                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo,1);
                }

                /**
                 * 广告主动点击后回调
                 */
                @Override
                public void onAdClicked() {
                    AdLog.print("示例开屏广告" + " preload  点击");
                    dispatchSplashClick(callback);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo,1);

                    // Clicks are reported with type 3; exposures further down use type 2.
                    reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3,1);

                }

                /**
                 * 广告关闭
                 */
                @Override
                public void onAdDismissed() {
                    AdLog.print("示例开屏广告" + " preload 关闭:");
                    // Dismissal only reaches the splash callback; no event record or report is
                    // sent.
                    dispatchSplashDismissed(callback);
                }

                /**
                 * 广告出错
                 */
                @Override
                public void onAdError(int code, String error) {
                    AdLog.print("示例开屏广告" + " preload onAdError:" + error);
                    // Unlike onAdLoadFail, this path tells the splash callback there is no ad and
                    // records the SDK's own code. It does not notify loadAdListener.
                    dispatchSplashNoAd(callback, error);
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, code + "", error, adTag, extraInfo,1);
                }

                /**
                 * 广告曝光后回调
                 */
                @Override
                public void onAdExposed() {
                    AdLog.print("示例开屏广告" + " preload " + " 曝光!");
                    dispatchSplashPresent(callback);
                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo,1);
                    reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2,1);

                }

                @Override
                public void onAdLoadFail(String error) {
                    AdLog.print("示例开屏广告" + " preload onAdLoadFail:" + error);
                    // A load failure goes to loadAdListener with the fixed code 10003 and a "rade"
                    // event. The splash callback is not told.
                    if (loadAdListener != null) {
                        loadAdListener.loadFail(10003, error);
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003", error, adTag, extraInfo,1);
                }

                @Override
                public void onAdShow() {
                    AdLog.log(true, "示例开屏广告" + " preload " + "开始展示");
                    AdLog.print("示例开屏广告" + " preload onShow：" + System.currentTimeMillis());
                    // extendExtra("0") is given to the callback before the show dispatch runs.
                    if (callback != null) {
                        callback.extendExtra("0");
                    }
                    dispatchSplashShow(callback);
                    // This bean describes the source of the shown ad: platform type "1", union
                    // platform id "0", both position ids, and adTag as the request id. It is
                    // dispatched with status 10.
                    DnUnionBean unionBean1 = new DnUnionBean();
                    unionBean1.setPlatFormType("1");
                    unionBean1.setUnionPlatFormId("0");
                    unionBean1.setPositionId(adPositionId);
                    unionBean1.setCurrentPostionId(positionId);
                    unionBean1.setReqId(adTag);
                    dispatchSplashStatus(unionBean1, 10, callback);
                }
            });
        } catch (Throwable throwable) {
            // A thrown failure sends code 10003 to loadAdListener, while the "rade" event records
            // 10002 with the exception message, which may be null.
            throwable.printStackTrace();
            String error = throwable.getMessage();
            if (loadAdListener != null) {
                loadAdListener.loadFail(10003, error);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", error, adTag, extraInfo,1);
        }
        // This runs after the try/catch on both the normal and the thrown path. It fires once the
        // load has been started, not when it completes.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo,1);
    }


    /**
     * 展示开屏广告
     */
    @Override
    public void showSplash() {
        AdLog.log(true, "示例开屏广告" + " preload " + " showSplash");
        // If loadSplash has not run, there is no native object and the call does nothing. The ad
        // is drawn into the view that the request was built with.
        if (adNative != null) {
            adNative.showSplashAd(obvaDexAd.getView());
        }
    }
}
