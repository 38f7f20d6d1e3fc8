/*
 * Loads a Kuaishou splash screen ad with KsLoadManager and keeps its view for later display.
 * loadSplash initializes the SDK if needed, builds a KsScene from splashTimeout and requests the
 * ad. onSplashScreenAdLoad turns the ad into a View whose interaction listener forwards clicks,
 * show start, show end and skip to the SplashListener and the event helpers from AdBase. The View
 * waits in splashView until showSplash swaps it into the obvaDexAd container. Load outcomes go to
 * the optional preload DnLoadAdListener as loadSuccess or loadFail.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.ad.base.AdBase;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * 快手聚合广告
 */
public class KsSplashAd extends AdBase implements DnUnionSplashAdListener {
    /**
     * Value passed to KsScene.Builder. It is set only when positionId parses as a long. Otherwise
     * it keeps 0 on a fresh instance, or the value from an earlier load.
     */
    private long splashTimeout;

    private ObvaDexAdNative.SplashListener splashListener;


    /**
     * Built in onSplashScreenAdLoad and added by showSplash; null until a load succeeds.
     */
    View splashView;

    @Override
    public void loadSplash(final Activity activity,
                           final NewAdInfo.DataBean bean,
                           final ObvaDexAD ad,
                           final ObvaDexAdNative.SplashListener splashListener,
                           final String requestId,
                           final DnLoadAdListener splashPreLoadListener) {
        // Stored so that showSplash, which takes no arguments, dispatches to the same listener.
        this.splashListener = splashListener;
        init(activity, ad, bean, requestId, 1);
        AdLog.log(true, "快手开屏广告 loadSplash");
        // An empty or non-numeric positionId leaves splashTimeout unchanged, and the parse error
        // is only printed. "123" gives 123; "abc" changes nothing.
        if (!TextUtils.isEmpty(positionId)) {
            try {
                splashTimeout = Long.parseLong(positionId);
            } catch (NumberFormatException throwable) {
                throwable.printStackTrace();
            }
        }
        try {
            // The SDK is set up with this ad's appId only when KsSdkManager reports it is not
            // initialized.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, appId);
            }

            KsScene scene = new KsScene.Builder(splashTimeout)
                    .build();

            KsAdSDK.getLoadManager()
                    .loadSplashScreenAd(
                            scene,
                            new KsLoadManager.SplashScreenAdListener() {
                                // A request error goes to the preload listener and as a rade
                                // event, with code and message folded into one string.
                                @Override
                                public void onError(int errorCode, String msg) {
                                    AdLog.log(true, "开屏广告请求失败:code=" + errorCode + " msg:" + msg);
                                    if (splashPreLoadListener != null) {
                                        splashPreLoadListener.loadFail(errorCode,
                                                "开屏广告请求失败:code=" + errorCode + "=msg=" + msg);
                                    }
                                    dispatchAdEvent(activity, "rade", obvaDexAd, bean,
                                            "" + errorCode, "开屏广告请求失败:code=" + errorCode + "=msg=" + msg, requestId, extraInfo, 1);
                                }
                                // The ad count is ignored; the outcome comes from
                                // onSplashScreenAdLoad or onError.
                                @Override
                                public void onRequestResult(int adNumber) {
                                }
                                @Override
                                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                                    // A null ad is reported as a load failure, so the waterfall
                                    // moves on.
                                    if (ad == null) {
                                        if (splashPreLoadListener != null) {
                                            splashPreLoadListener.loadFail(10003, "广告数据为空");
                                        }
                                        return;
                                    }
                                    final KsSplashScreenAd splashAd = ad;
                                    // getView takes the interaction listener at build time, so
                                    // every display callback is wired before the view is stored.
                                    View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            AdLog.log(true, "开屏广告点击");
                                            dispatchSplashClick(splashListener);
                                            dispatchAdEvent(activity, "ckads", obvaDexAd, bean,
                                                    "", "", requestId, extraInfo, 1);
                                            reportAdEvent(activity, aid, appId, adPositionId, positionId, requestId,
                                                    price, "0", 3, 1);
                                        }
                                        // A display error reaches only the preload listener as
                                        // loadFail; no SplashListener call or rade event is sent.
                                        @Override
                                        public void onAdShowError(int code, String extra) {
                                            AdLog.log(true, "开屏广告展示错误:" + code + " " + extra);
                                            if (splashPreLoadListener != null) {
                                                splashPreLoadListener.loadFail(code,
                                                        "开屏广告展示错误:code=" + code + "=msg=" + extra);
                                            }
                                        }
                                        // Sends present and the status bean to the SplashListener;
                                        // the show event itself is dispatched by showSplash.
                                        @Override
                                        public void onAdShowStart() {
                                            AdLog.log(true, "开屏广告展示开始");
                                            dispatchSplashPresent(splashListener);
                                            DnUnionBean dnUnionBean = new DnUnionBean();
                                            dnUnionBean.setPlatFormType("1");
                                            dnUnionBean.setUnionPlatFormId("7");
                                            dnUnionBean.setAppId(appId);
                                            dnUnionBean.setPositionId(adPositionId);
                                            dnUnionBean.setCurrentPostionId(positionId);
                                            dnUnionBean.setReqId(requestId);
                                            dispatchSplashStatus(dnUnionBean, 10, splashListener);
                                            dispatchAdEvent(activity, "exads", obvaDexAd, bean,
                                                    "", "", requestId, extraInfo, 1);
                                            reportAdEvent(activity, aid, appId, adPositionId, positionId, requestId,
                                                    price, "0", 2, 1);
                                        }
                                        @Override
                                        public void onAdShowEnd() {
                                            AdLog.log(true, "开屏广告展示结束");
                                            // "adskip" is sent when the display ends. Both the end
                                            // and a user skip dismiss the splash.
                                            dispatchSplashDismissed(splashListener);
                                            dispatchAdEvent(activity, "adskip", obvaDexAd, bean,
                                                    "", "", requestId, extraInfo, 1);
                                        }
                                        // A skip only dismisses here; the adskip event is sent
                                        // from onAdShowEnd.
                                        @Override
                                        public void onSkippedAd() {
                                            AdLog.log(true, "开屏广告点击跳过");
                                            dispatchSplashDismissed(splashListener);
                                        }
                                    });
                                    // 保存开屏视图，由 showSplash 展示
                                    splashView = view;
                                    // Success is reported only after splashView is set, so
                                    // showSplash called in response finds a view to add.
                                    if (splashPreLoadListener != null) {
                                        splashPreLoadListener.loadSuccess(16);
                                    }
                                    dispatchAdEvent(activity, "rads", obvaDexAd, bean,
                                            "", "", requestId, extraInfo, 1);
                                    dispatchSplashLoad(splashListener);
                                }
                            }
                    );

        } catch (Throwable throwable) {
            // Any throwable from SDK setup or starting the request becomes load failure 10002 with
            // the exception message, which may be null.
            throwable.printStackTrace();
            String error = throwable.getMessage();

            if (splashPreLoadListener != null) {
                splashPreLoadListener.loadFail(10002, error);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, bean,
                    "10002", "" + error, requestId, extraInfo, 1);

        }

        // Sent on every call, once the request was started or its setup failure reported; the load
        // callbacks may arrive after it.
        dispatchAdEvent(activity, "radac", obvaDexAd, bean, "", "", requestId,
                extraInfo, 1);
    }


    /**
     * Expects a successful load first. It clears the container and adds the stored splashView. It
     * then dispatches extra "16", the same value given to loadSuccess, followed by show.
     */
    @Override
    public void showSplash() {
        AdLog.log(true, "快手开屏广告 preload showSplash ");
        obvaDexAd.getView().removeAllViews();
        obvaDexAd.getView().addView(splashView);
        dispatchSplashExtendExtra("16", splashListener);
        dispatchSplashShow(splashListener);
    }

    /**
     * Nothing is released; splashView stays referenced until a later successful load replaces it.
     */
    @Override
    public void destroy() {
    }

}
