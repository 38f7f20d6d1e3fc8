/*
 * Loads one Pangle express interstitial and either shows it at once or keeps it for a later show
 * call. preloadAd initialises the Pangle SDK, and on success loadAd requests one ad, attaches
 * interaction callbacks and renders it. Load, init and render failures go to the
 * DnPreloadAdCallBack's onError, and a successful render goes to its onSuccess with 3, so the
 * calling loader can move on or mark itself ready. Show, click and close events are passed to the
 * app listener and recorded with dispatchAdEvent, and show and click also through reportAdEvent.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.sdk.config.MediationConfig;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * description : 穿山甲插屏广告
 */
public class PangleInterstitialAd extends AdBase {
    /**
     * App listener that receives load, show, exposure, click and close notifications.
     */
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;
    private TTAdNative adNative;
    /**
     * The loaded ad; null until a load returns a non-empty list, and the object that showPangleAd
     * and destroy act on.
     */
    private TTNativeExpressAd expressAd;


    /**
     * Receives the loader's show type as adType and passes it to init with the ad data and request
     * tag.
     */
    public PangleInterstitialAd(Activity activity, ObvaDexAD obvaDexAd,
                              ObvaDexAdNative.ObvadexInterstitialADListener listener,
                              NewAdInfo.DataBean adData,
                              int adType, String adTag) {
        this.listener = listener;
        init(activity, obvaDexAd, adData, adTag,adType);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Does nothing if no ad was loaded, so the error paths can call it without checking first.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * 加载广告
     */
    private void loadAd(DnPreloadAdCallBack callBack) {
        // Runs only after CsjSdkManager initialisation succeeds, since preloadAd calls it from
        // initSuccesss.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        float adWidth = obvaDexAd.getExpressViewWidth();
        float adHeight = obvaDexAd.getExpressViewHeight();
        // A height of 0 falls back to the width, giving a square slot; for example width 300 and
        // height 0 request 300 by 300.
        float height = adHeight == 0 ? adWidth : adHeight;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(SdkConfig2.getInstance().supportDeepLink)
                .setExpressViewAcceptedSize(adWidth, height)
                .setAdCount(1)
                .build();
        // Results arrive in this listener; a request error reports to callBack, releases any
        // earlier ad and records a failure event.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int i, String s) {
                AdLog.log(true, "穿山甲插屏广告请求失败: i:" + i + " s" + s);
                if (callBack != null) {
                    callBack.onError(retryCount, i, s);
                }
                destroy();
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list leads to no callback at all; otherwise only the first ad is
                // used, matching the ad count of 1.
                if (list != null && list.size() > 0) {
                    AdLog.log(true, "穿山甲插屏广告 onNativeExpressAdLoad");
                    expressAd = list.get(0);
                    // Interaction callbacks are attached before render() so the render result and
                    // later show, click and close events reach them.
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            AdLog.log(true, "穿山甲插屏广告 onAdClosed");
                            dispatchInterstitialClosed(listener);
                            dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                        }

                        @Override
                        public void onAdClicked(View view, int i) {
                            AdLog.log(true, "穿山甲插屏广告  onAdClicked");
                            dispatchInterstitialClick(listener);
                            dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                            reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3, 9);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            AdLog.log(true, "穿山甲插屏广告onAdShow");
                            // Show and exposure are signalled together, then a union bean
                            // describing this placement is dispatched with status 10.
                            dispatchInterstitialShow(listener);
                            dispatchInterstitialExposure(listener);
                            DnUnionBean unionBean = new DnUnionBean();
                            unionBean.setPlatFormType("1");
                            unionBean.setUnionPlatFormId("1");
                            unionBean.setPositionId(adPositionId);
                            unionBean.setCurrentPostionId(positionId);
                            unionBean.setReqId(adTag);
                            unionBean.setAppId(appId);
                            dispatchInterstitialStatus(unionBean, 10, listener);
                            dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                            // Show and click are reported with event types 2 and 3, alongside the
                            // dispatched events exads and ckads.
                            reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2, 9);
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            AdLog.log(true, "穿山甲插屏广告 渲染失败: " + s);
                            // A render failure goes to callBack, so the loader moves on to its next
                            // channel.
                            if (callBack != null) {
                                callBack.onError(retryCount, i, s);
                            }
                            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                            destroy();
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            AdLog.log(true, "穿山甲插屏广告  渲染成功");
                            // onSuccess(3) marks the loader ready and sets its channel key to 3,
                            // which routes the loader's showAd back to this object.
                            if (callBack != null) {
                                callBack.onSuccess(3);
                            }
                            dispatchInterstitialLoad(listener);
                            // With show type 1 the ad appears as soon as it renders; with 2 it
                            // waits for showPangleAd.
                            if (adType == 1) {
                                expressAd.showInteractionExpressAd(activity);
                            }
                            dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                        }
                    });
                    // Rendering finishes in onRenderSuccess or onRenderFail, so success is only
                    // reported once rendering has a result.
                    expressAd.render();
                }
            }
        });
    }

    /**
     * 广告预加载
     */
    public void preloadAd(DnPreloadAdCallBack callBack) {
        // The request event is recorded before initialisation, so it is sent even when init or the
        // request later fails.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
        try {
            // adKey is set from MediationConfig and logged, while the init calls below pass the
            // appId field.
            adKey = MediationConfig.appId;
            AdLog.log(true, "当前App正在使用穿山甲的的appID:" + adKey);
            // The two branches differ only in the boolean passed to CsjSdkManager.init, false when
            // downloadTip is 0 and true otherwise; success starts loadAd and failure reports code
            // 10018.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }

                    @Override
                    public void initFail(String errMsg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + errMsg);
                        if (callBack != null) {
                            callBack.onError(retryCount, 10018, errMsg);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + errMsg, adTag, extraInfo, 9);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }

                    @Override
                    public void initFail(String errMsg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + errMsg);
                        if (callBack != null) {
                            callBack.onError(retryCount, 10018, errMsg);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + errMsg, adTag, extraInfo, 9);
                    }
                });
            }
        } catch (Throwable e) {
            // Any Throwable from setup or init is reported as code 10002 with its message, which
            // may be null.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(retryCount, 10002, msg);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", msg, adTag, extraInfo, 9);
        }
    }

    /**
     * 展示一个插屏
     */
    public void showPangleAd() {
        // Only show type 2 shows here, and only once expressAd exists; with type 1 the ad already
        // showed on render, so this just logs.
        if (adType == 2) {
            if (expressAd != null) {
                expressAd.showInteractionExpressAd(activity);
            }
        } else {
            AdLog.log(true, "穿山甲插屏还没有预加载成功，请稍后再试！");
        }
    }

}
