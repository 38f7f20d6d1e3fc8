/*
 * Loads an interstitial through ZKAdNative and passes its load, show, exposure, click, close and
 * error callbacks to the preload callback, the interstitial listener and the event and report
 * helpers from AdBase. loadAd builds a ZKAdRequest for positionId, creates a new ZKAdNative and
 * starts the load. The adLoaded flag links onAdLoad to showAd: with adType 1 the ad is shown as
 * soon as it loads, and with adType 2 it waits for showAd.
 */
package com.obvadex.ad.interstitial;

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
import com.obvadex.zkad.listener.ZkInterstitialListener;

public class ZkInterstitialAdapter extends AdBase {

    /**
     * A new instance is created on each loadAd; both the adType 1 path and showAd call
     * showInterstitial on it.
     */
    private ZKAdNative zkAdNative;
    private ZKAdRequest zkAdRequest;
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;
    /**
     * Set by onAdLoad and cleared by loadAd and onAdError.
     */
    private boolean adLoaded;

    public ZkInterstitialAdapter(Activity activity,
                                 ObvaDexAD obvaDexAd,
                                 ObvaDexAdNative.ObvadexInterstitialADListener listener,
                                 NewAdInfo.DataBean adData,
                                 int type,
                                 String adTag) {
        // Shared setup goes through AdBase.init; only the listener is kept here.
        init(activity, obvaDexAd, adData, adTag, type);
        this.listener = listener;
    }

    /**
     * A failure to build the request or start the load is caught and reported as 10002. SDK
     * failures arrive through onAdError with the SDK's own code, and each path dispatches a "rade"
     * event.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {

        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
        // Cleared first so that showAd cannot show an earlier ad while this load is pending.
        adLoaded = false;

        try {
            // The annotation is attached only when present. A null obvaDexAd throws here and ends
            // in the catch with 10002.
            if (obvaDexAd.getAnnotation() != null) {
                zkAdRequest = new ZKAdRequest.Builder()
                        .setPositionId(positionId)
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                zkAdRequest = new ZKAdRequest.Builder()
                        .setPositionId(positionId)
                        .build();
            }
            // Created for each load, so a previous native is no longer used by showAd.
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadInterstitialAd(activity, zkAdRequest, new ZkInterstitialListener() {
                @Override
                public void onAdLoad() {
                    AdLog.log("示例联盟插屏广告 onAdLoad");
                    // Set before callBack.onSuccess, so a showAd made from within that callback
                    // finds the ad ready.
                    adLoaded = true;
                    if (callBack != null) {
                        callBack.onSuccess(0);
                    }
                    dispatchInterstitialLoad(listener);
                    // type 1 shows the ad as soon as it is loaded
                    if (adType == 1) {
                        zkAdNative.showInterstitial(activity);
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLog.log("示例联盟插屏广告 onAdClicked");
                    dispatchInterstitialClick(listener);

                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                    // The click report uses kind 3 with an empty string, while exposure uses kind
                    // 2.
                    reportAdEvent(activity, aid, appId, adPositionId,
                            positionId, adTag, price, "", 3,
                            9);
                }

                @Override
                public void onAdClosed() {
                    AdLog.log("示例联盟插屏广告 onAdClosed");

                    dispatchInterstitialClosed(listener);

                    dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                }

                @Override
                public void onAdExposed() {
                    AdLog.log("示例联盟插屏广告 onAdExposed");

                    dispatchInterstitialExposure(listener);

                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                    reportAdEvent(activity, aid, appId, adPositionId,
                            positionId, adTag, price, "", 2,
                            9);
                }

                @Override
                public void onAdShow() {
                    AdLog.log("示例联盟插屏广告 onAdShow");
                    // In this adapter the show notification, the status bean (union id "0", status
                    // 10) and the "rads" event all come from the SDK's onAdShow, not from the
                    // load.
                    dispatchInterstitialShow(listener);

                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("0");
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setCurrentPostionId(positionId);
                    dnUnionBean.setReqId(adTag);
                    dispatchInterstitialStatus(dnUnionBean, 10, listener);

                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLog.log("示例联盟插屏广告 onAdError:" + msg);
                    adLoaded = false;
                    if (callBack != null) {
                        callBack.onError(retryCount, code, msg);
                    }

                    // The numeric code is turned into text for the event; for example, code 40001
                    // is dispatched as "40001".
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "" + code, msg, adTag, extraInfo, 9);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(retryCount, 10002, msg);
            }
            // The message is passed on as is, so a null exception message reaches both callBack
            // and the event as null.
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", msg, adTag, extraInfo, 9);
        }
    }

    /**
     * Only adType 2 shows from here; for other types this just logs, since adType 1 shows from
     * onAdLoad.
     */
    public void showAd() {
        // type 2 is preloaded and shown on demand
        if (adType == 2) {
            // Shown only once onAdLoad has fired for the current load.
            if (zkAdNative != null && adLoaded) {
                zkAdNative.showInterstitial(activity);
            } else {
                AdLog.log(true, "穿山甲插屏还没有预加载成功，请稍后再试！");
            }
        } else {
            AdLog.log(true, "穿山甲插屏还没有预加载成功，请稍后再试！");
        }
    }

}
