/*
 * Loads feed template ads through the direct ZK ad SDK for one entry of the server's ad list and
 * reports the results slot by slot to a DnPreloadTempAdCallBack. The constructor takes the entry
 * at the given position and reads its extra info and position id. load builds a ZKAdRequest with
 * the configured view size, starts the SDK load and wraps each returned ad in a ZkExpressAd.
 * Errors carry a slot count so the caller can add successes and failures and compare them with its
 * total.
 */
package com.obvadex.ad.express;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.template.BaseAd;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;
import com.obvadex.zkad.listener.ZkTemplateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直客信息流模板广告加载
 */
public class ZkTemplateAdLoader extends BaseAd {

    public ObvaDexAD ad;
    private int index = 0;
    private Activity activity;
    private ZKAdRequest request;
    private ObvaDexAdNative.ObvaDexExpressTemplateListener listener;
    private List<NewAdInfo.DataBean> adList;
    private String trackingParam;
    private NewAdInfo.DataBean adData;
    private String extraInfo = "";
    private String positionId;
    /**
     * Slots this loader is responsible for; the success path in onAdLoad lowers this field in
     * place.
     */
    private int adCount;

    public ZkTemplateAdLoader(Activity activity, ObvaDexAD ad,
                              ObvaDexAdNative.ObvaDexExpressTemplateListener listener
            , List<NewAdInfo.DataBean> adList, int position, String trackingParam, int adCount) {
        this.listener = listener;
        this.adList = adList;
        this.index = position;
        this.activity = activity;
        this.ad = ad;
        this.trackingParam = trackingParam;
        // position must be a valid index into adList; the entry's union info supplies the position
        // id for the request.
        adData = adList.get(index);
        extraInfo = adData.getExtra_info();
        positionId = adData.getUnionInfo().getPositionId();
        this.adCount = adCount;
    }

    @Override
    public void load(DnPreloadTempAdCallBack callBack) {
        reportEvent(activity, "radac", ad, adData, "", "", trackingParam, extraInfo);
        try {
            // The annotation is set on the request only when the ObvaDexAD has one.
            if (ad.getAnnotation() != null) {
                this.request = new ZKAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(ad.getExpressViewWidth())
                        .setExpressViewHeight(ad.getExpressViewHeight())
                        .setAnnotation(ad.getAnnotation())
                        .build();
            } else {
                this.request = new ZKAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(ad.getExpressViewWidth())
                        .setExpressViewHeight(ad.getExpressViewHeight())
                        .build();
            }
            // The request carries no ad count, so the SDK decides how many ads come back and
            // onAdLoad settles this loader's slots afterwards.
            ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(activity, request, new ZkTemplateListener() {
                @Override
                public void onAdError(int errCode, String errMsg) {
                    AdLog.log(true, "示例信息流模板广告 请求失败！ code is：" + errCode + "  msg: " + errMsg);
                    if (callBack != null) {
                        // An SDK error is passed as a single failed slot, whatever adCount is.
                        callBack.onError(1, errMsg);
                    }
                    reportEvent(activity, "rade", ad, adData, errCode + "", errMsg, trackingParam, extraInfo);
                }

                @Override
                public void onAdLoad(List<ZkFeedTemplateAd> zkFeedAds) {
                    // Anything thrown while wrapping or delivering ads is printed and swallowed so
                    // it does not escape into the SDK callback.
                    try {
                        if (zkFeedAds.size() > 0) {
                            AdLog.log(true, "直客信息流模板广告  记载成功 adList:" + zkFeedAds.size());

                            List<ObvaDexNativeExpressAd> expressAds = new ArrayList<>();
                            for (ZkFeedTemplateAd feedAd : zkFeedAds) {
                                expressAds.add(new ZkExpressAd(activity, feedAd, ad, adData, trackingParam));
                            }
                            for (ObvaDexNativeExpressAd ad : expressAds) {
                                if (callBack != null) {
                                    callBack.onScuccess(ad);
                                }
                            }
                            // This is the ad field again; the loop variable above shadowed it only
                            // inside the loop.
                            reportEvent(activity, "rads", ad, adData, "", "", trackingParam, extraInfo);
                            // The loaded ads are taken as filling one slot and each remaining slot
                            // is reported as a one-slot error: with adCount 4 and one ad returned,
                            // one onScuccess and then three onError(1) calls settle all four.
                            if (adCount > 1) {
                                adCount = adCount - 1;
                                AdLog.log(true, "示例信息流模板广告 adCount：" + adCount);

                                for (int i = 0; i < adCount; i++) {
                                    callBack.onError(1, "ZKNOAD");
                                }
                            }
                        } else if (callBack != null) {
                            // An empty list fails all adCount slots in one call.
                            callBack.onError(adCount, "ZKNOAD");
                        }
                    } catch (Throwable error) {
                        error.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                // A failure while building or starting the request counts as one failed slot.
                callBack.onError(1, msg);
            }
            reportEvent(activity, "rade", ad, adData, "10002", msg, trackingParam, extraInfo);
        }
    }

    @Override
    public void release() {

    }
}
