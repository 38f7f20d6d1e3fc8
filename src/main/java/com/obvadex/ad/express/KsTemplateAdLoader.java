/*
 * Loads feed template ads from the Kuaishou SDK for one entry of the server's ad list and reports
 * the result for each slot to a DnPreloadTempAdCallBack. The constructor reads the entry's extra
 * info, position id and app id. load initializes the SDK if needed, asks for adCount ads and wraps
 * each returned KsFeedAd in a KuaishouExpressAd. Successes are passed one at a time, and
 * shortfalls are passed as errors counted in slots so the caller can total them.
 */
package com.obvadex.ad.express;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.ad.template.BaseAd;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手信息流模板广告加载
 */
public class KsTemplateAdLoader extends BaseAd {

    public ObvaDexAD ad;
    private int index = 0;
    private Activity activity;
    private ObvaDexAdNative.ObvaDexExpressTemplateListener listener;
    private List<NewAdInfo.DataBean> adList;
    private String trackingParam;
    private NewAdInfo.DataBean adData;
    private String extraInfo = "";
    private String positionId;
    private String appId;
    private int adCount;
    /**
     * Slots the SDK left unfilled in the last load; set only when at least one ad came back.
     */
    private int remainingCount;

    public KsTemplateAdLoader(Activity activity, ObvaDexAD ad,
                              ObvaDexAdNative.ObvaDexExpressTemplateListener listener
            , List<NewAdInfo.DataBean> adList, int position, String trackingParam, int adCount) {
        this.listener = listener;
        this.adList = adList;
        this.index = position;
        this.activity = activity;
        this.ad = ad;
        this.trackingParam = trackingParam;
        // position must be a valid index into adList; the entry's union info supplies the ids used
        // in load.
        adData = adList.get(index);
        extraInfo = adData.getExtra_info();
        positionId = adData.getUnionInfo().getPositionId();
        appId = adData.getUnionInfo().getAppId();
        this.adCount = adCount;
        AdLog.log(true, "KS 信息流模板feedAdCount:" + adCount);
    }

    @Override
    public void load(DnPreloadTempAdCallBack callBack) {
        reportEvent(activity, "radac", ad, adData, "", "", trackingParam, extraInfo);
        try {
            // The SDK is initialized at most once through the KsSdkManager singleton, using this
            // entry's app id.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, appId);
            }
            // positionId must parse as a long; a NumberFormatException is caught below and
            // reported as a failure of all adCount slots.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(adCount)
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene
                    , new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            AdLog.log(true, "快手信息流模板广告  加载失败:" + msg);
                            if (callBack != null) {
                                // A failed SDK load counts as adCount failed slots in one call.
                                callBack.onError(adCount, msg);
                            }
                            reportEvent(activity, "rade", ad, adData, code + "", msg + "", trackingParam, extraInfo);
                        }

                        @Override
                        public void onFeedAdLoad(List<KsFeedAd> adList) {
                            if (adList.size() > 0) {
                                AdLog.log(true, "快手信息流模板广告  记载成功 adList:" + adList.size());

                                // For example, adCount 3 with two ads returned gives two
                                // onScuccess calls and then one onError of 1, settling three slots
                                // in total.
                                remainingCount = adCount - adList.size();

                                List<ObvaDexNativeExpressAd> expressAds = new ArrayList<>();
                                for (KsFeedAd feedAd : adList) {
                                    expressAds.add(new KuaishouExpressAd(activity, feedAd, ad, adData, trackingParam));
                                }
                                // The loop variable shadows the ad field; the rads event below
                                // uses the field again because the loop has ended.
                                for (ObvaDexNativeExpressAd ad : expressAds) {
                                    callBack.onScuccess(ad);
                                }
                                reportEvent(activity, "rads", ad, adData, "", "", trackingParam, extraInfo);
                                if (remainingCount > 0) {
                                    for (int i = 0; i < remainingCount; i++) {
                                        callBack.onError(1, "KS NO AD");
                                    }
                                }
                            } else if (callBack != null) {
                                // An empty list counts as adCount failed slots.
                                callBack.onError(adCount, "KS NO AD");
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {

                // Exceptions thrown while setting up or starting the load, such as a bad position
                // id, fail all adCount slots.
                callBack.onError(adCount, msg);
            }
            reportEvent(activity, "rade", ad, adData, "10002", msg + "", trackingParam, extraInfo);
        }
    }

    @Override
    public void release() {

    }
}
