/*
 * Loads one splash ad through the ZK ad SDK and, once it has loaded, shows it in the ObvaDexAD
 * container, as one step of a splash waterfall. The constructor sets up the inherited AdBase
 * state. loadAndShow clears the container, builds a ZKAdRequest, asks a new ZKAdNative to load it,
 * and from the load callback asks that same instance to show. Listener callbacks go to the app's
 * SplashListener and to event reporting, and every failure path reports to the preload callback so
 * the caller can move on.
 */
package com.obvadex.splash;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.base.AdBase;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.api.ZKAdNative;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.listener.ZkSplashListener;

public class ZkSplashAd extends AdBase {
    private ObvaDexAdNative.SplashListener splashListener;

    /**
     * Rebuilt on each loadAndShow call from the current container, skip view and position.
     */
    private ZKAdRequest adRequest;

    public ZkSplashAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.SplashListener splashListener, NewAdInfo.DataBean data, int retryCount, String sessionId) {
        this.splashListener = splashListener;

        init(activity, obvaDexAd, data, sessionId, 1);


    }

    public void loadAndShow(DnPreloadAdCallBack preloadAdCallBack) {
        dispatchAdEvent(activity, "radac",
                obvaDexAd, adData, "", "", adTag, extraInfo, 1);
        try {

            // The container may hold views from an earlier waterfall attempt, since every source
            // shares one ObvaDexAD, so it is emptied before the request is built.
            if (obvaDexAd.getView() != null) {

                obvaDexAd.getView().removeAllViews();
            }


            // The two builders differ only in the annotation, which is set only when non-null; the
            // position id comes from this entry's union info, so a missing union info throws into
            // the catch below.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZKAdRequest.Builder()
                        .setView(obvaDexAd.getView())
                        .setSkipView(obvaDexAd.getSkipView())
                        .setPositionId(adData.getUnionInfo().getPositionId())
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZKAdRequest.Builder()
                        .setView(obvaDexAd.getView())
                        .setSkipView(obvaDexAd.getSkipView())
                        .setPositionId(adData.getUnionInfo().getPositionId())
                        .build();
            }


            // One ZKAdNative both loads and shows, so it is final for onAdLoad to call
            // showSplashAd on it.
            final ZKAdNative zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadSplashAd(activity, adRequest, new ZkSplashListener() {
                @Override
                public void onAdError(int code, String errMsg) {
                    AdLog.debug("多牛开屏广告 onAdError:" + errMsg);
                    // Both load failures send 10003 to the caller so the waterfall moves on;
                    // onAdError puts the SDK code in the event, while onAdLoadFail has no code and
                    // sends "10003" there instead.
                    if (preloadAdCallBack != null) {
                        preloadAdCallBack.onError(retryCount, 10003, errMsg);
                    }
                    dispatchAdEvent(activity, "rade",
                            obvaDexAd, adData, code + "", errMsg, adTag, extraInfo, 1);
                }

                @Override
                public void onAdLoad() {
                    AdLog.log(true, "多牛开屏广告 onAdLoadSuccess");
                    dispatchSplashLoad(splashListener);
                    // Showing starts only after a successful load, into the same container the
                    // request was built with.
                    zkAdNative.showSplashAd(obvaDexAd.getView());

                }

                @Override
                public void onAdLoadFail(String errMsg) {
                    AdLog.debug("多牛开屏广告 onAdLoadFail:" + errMsg);
                    if (preloadAdCallBack != null) {
                        preloadAdCallBack.onError(retryCount, 10003, errMsg);
                    }
                    dispatchAdEvent(activity, "rade",
                            obvaDexAd, adData, "10003", errMsg, adTag, extraInfo, 1);
                }


                @Override
                public void onAdExposed() {
                    AdLog.debug("多牛开屏广告 onPresent!");
                    dispatchSplashPresent(splashListener);
                    //曝光分发
                    dispatchAdEvent(activity, "exads",
                            obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    // Exposure is reported with event type 2 and clicks below with type 3.
                    reportAdEvent(activity, aid, appId + "",
                            adPositionId, positionId, adTag, price, "", 2, 1);
                }

                @Override
                public void onAdClicked() {
                    AdLog.debug("多牛开屏广告 onAdClicked");
                    dispatchSplashClick(splashListener);
                    dispatchAdEvent(activity, "ckads",
                            obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    reportAdEvent(activity, aid, appId,
                            adPositionId, positionId, adTag, price, "",
                            3, 1);
                }


                @Override
                public void onAdDismissed() {
                    AdLog.debug("多牛开屏广告 onAdDismissed");
                    // Dismissal is only forwarded; no countdown is tracked here, so no skip event
                    // is sent.
                    dispatchSplashDismissed(splashListener);


                }

                @Override
                public void onAdShow() {
                    AdLog.debug("执行多牛开屏广告 onAdShow:" + System.currentTimeMillis());
                    // Unlike GdtSplashAd, which sends the status bean on exposure and the "rads"
                    // event on load, here both are sent when the ad is shown, and the bean carries
                    // no appId.
                    dispatchSplashExtendExtra("0", splashListener);
                    dispatchSplashShow(splashListener);
                    DnUnionBean dnUnionBean2 = new DnUnionBean();
                    dnUnionBean2.setPlatFormType("1");
                    dnUnionBean2.setUnionPlatFormId("0");
                    dnUnionBean2.setPositionId(adPositionId);
                    dnUnionBean2.setCurrentPostionId(positionId);
                    dnUnionBean2.setReqId(adTag);
                    dispatchSplashStatus(dnUnionBean2, 10, splashListener);
                    dispatchAdEvent(activity, "rads",
                            obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                }
            });


        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = e.getMessage();
            // Any throwable from building the request or starting the load becomes a 10002 error
            // for the caller; errMsg may be null and is passed on as it is.
            if (preloadAdCallBack != null) {
                preloadAdCallBack.onError(retryCount, 10002, errMsg);
            }
            dispatchAdEvent(activity, "rade",
                    obvaDexAd, adData, "10002", errMsg, adTag, extraInfo, 1);
        }

    }
}
