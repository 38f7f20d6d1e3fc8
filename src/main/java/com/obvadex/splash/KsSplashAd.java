/*
 * Loads one Kuaishou splash ad. The constructor parses the position id into a long. loadSplashAd
 * clears the container, initializes the Kuaishou SDK through KsSdkManager when it is not yet
 * initialized, and requests the ad. On load it places the SDK's view full size in the container.
 * Callbacks from the load listener and from the view's interaction listener go to the splash
 * listener through the AdBase dispatch helpers, and are reported with dispatchAdEvent and
 * reportAdEvent. Load failures go to the optional DnPreloadAdCallBack with retryCount when one is
 * given, and to the splash listener otherwise.
 */
package com.obvadex.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.ad.base.AdBase;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Kuaishou splash loader that adds the SDK's ad view into the obvaDexAd container and forwards
 * events to the listener.
 */
public class KsSplashAd extends AdBase {
    private ObvaDexAdNative.SplashListener listener;

    /**
     * Stays 0 when positionId is empty or not a number, and the scene is still built with that 0.
     */
    private long ksPositionId;

    public KsSplashAd(Activity activity, ObvaDexAD obvaDexAd,
                      ObvaDexAdNative.SplashListener listener, NewAdInfo.DataBean adData, int times, String adTag) {
        this.listener = listener;
        // positionId is parsed only after init has run.
        init(activity, obvaDexAd, adData, adTag, 1);

        if (!TextUtils.isEmpty(positionId)) {
            try {
                ksPositionId = Long.parseLong(positionId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 请求开屏广告
     *
     * @param callBack 加载失败时的回调，可为空
     */
    public void loadSplashAd(DnPreloadAdCallBack callBack) {
        //请求开屏广告
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "",
                adTag, extraInfo, 1);
        // One try covers preparing and starting the request, so any exception thrown synchronously
        // is reported as code 10002 instead of escaping.
        try {
            if (obvaDexAd.getView() != null) {
                obvaDexAd.getView().removeAllViews();
            }
            // The SDK is initialized, when KsSdkManager reports it is not, before the load manager
            // is used.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, appId);
            }
            KsScene scene = new KsScene.Builder(ksPositionId)
                    //不展示开屏广告底部的下载引导视图
                    .needShowMiniWindow(false)
                    .build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    AdLog.log(true,"快手开屏广告 " + " onError: errMsg:" + s + "errcode"+i);
                    if (callBack != null){
                        // Load errors reach callBack, as code 10003 with retryCount; without a
                        // callBack the splash listener is told of no ad. The SDK's own code goes
                        // only to the "rade" event.
                        callBack.onError(retryCount,10003,s);
                    } else {
                        dispatchSplashNoAd(listener, s);
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData,
                            "" + i, "" + s,
                            adTag, extraInfo, 1);
                }

                @Override
                public void onRequestResult(int i) {
                    AdLog.log(true,"快手开屏广告 填充的个数:" + i);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                    // The listener hears of the load before the ad view exists; the show and
                    // present events come later from onAdShowStart.
                    dispatchSplashLoad(listener);
                    View view = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            AdLog.log(true,"快手开屏广告 " + "onAdClicked");

                            dispatchSplashClick(listener);
                            dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "",
                                    adTag, extraInfo, 1);
                            reportAdEvent(activity, aid, appId, adPositionId, positionId+"", adTag, price, "", 3,1);
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            AdLog.log(true,"快手开屏广告 展示失败 errMsg:" + s + "errcode" + i);

                            // A show error after a successful load goes only to the splash
                            // listener, never to callBack.
                            dispatchSplashNoAd(listener, s);
                            dispatchAdEvent(activity, "rade", obvaDexAd, adData,
                                    "" + i,
                                    "" + s,
                                    adTag, extraInfo, 1);
                        }

                        @Override
                        public void onAdShowEnd() {
                            AdLog.log(true,"快手开屏广告 onADDismissed");
                            dispatchSplashDismissed(listener);
                        }

                        @Override
                        public void onAdShowStart() {
                            AdLog.log(true,"快手开屏广告 onAdShow: " );
                            AdLog.log(true,"快手开屏广告 onADExposure: " );
                            AdLog.log(true,"快手开屏广告 onAdShow 时间:" + System.currentTimeMillis());

                            // The listener gets the extra value "16", then show, then present, in
                            // that order. It then gets status 10 with a bean marking platform type
                            // 1 and union platform 7. Both "rads" and "exads" are sent, and
                            // reportAdEvent is called with 2, where a click passes 3.
                            dispatchSplashExtendExtra("16", listener);
                            dispatchSplashShow(listener);
                            dispatchSplashPresent(listener);
                            //上报展示数
                            DnUnionBean dnUnionBean = new DnUnionBean();
                            dnUnionBean.setPlatFormType("1");
                            dnUnionBean.setUnionPlatFormId("7");
                            dnUnionBean.setAppId(appId);
                            dnUnionBean.setPositionId(adPositionId);
                            dnUnionBean.setCurrentPostionId(positionId);
                            dnUnionBean.setReqId(adTag);
                            //上报的消息
                            dispatchSplashStatus(dnUnionBean, 10, listener);
                            dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "",
                                    adTag, extraInfo, 1);
                            dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "",
                                    adTag, extraInfo, 1);
                            reportAdEvent(activity, aid, appId, adPositionId, positionId+"", adTag, price, "", 2,1);
                        }

                        @Override
                        public void onSkippedAd() {
                            AdLog.log(true,"快手开屏广告 onADDismissed");
                            // A skip counts as a dismissal for the listener, with an extra
                            // "adskip" event. onAdShowEnd dismisses without that event, so
                            // dismissal can reach the listener from either path.
                            dispatchSplashDismissed(listener);
                            dispatchAdEvent(activity, "adskip", obvaDexAd, adData, "", "",
                                    adTag, extraInfo, 1);
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            AdLog.log(true,"快手开屏广告 显示下载合规弹窗");
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            AdLog.log(true,"快手开屏广告 关闭下载合规弹窗");
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                            AdLog.log(true,"快手开屏广告 取消下载合规弹窗");
                        }
                    });

                    // The view fills the container, and the container is cleared again just before
                    // adding, so it holds only this ad's view.
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                    obvaDexAd.getView().removeAllViews();
                    obvaDexAd.getView().addView(view);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            String message = e.getMessage();
            // Here the splash listener is not notified: only callBack, when present, and the
            // "rade" event receive the failure, with the exception message as text.
            if (callBack != null){
                callBack.onError(retryCount, 10002, message);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", ""+message,
                    adTag, extraInfo, 1);
        }
    }
}
