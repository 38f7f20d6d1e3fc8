/*
 * loadAd sends a "radac" event, initialises the Kuaishou SDK if needed, and asks for draw ads at
 * the entry's numeric position id. Each returned KsDrawAd is wrapped with the request context, and
 * the whole list goes to the listener with source 16. A load error, an empty result or a thrown
 * exception goes to callBack.onError with the entry's position, and each is followed by a "rade"
 * event.
 */
package com.obvadex.ads.drawfeed;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.main2.ObvaDexAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Kuaishou draw-feed ads for one entry in the ad list. The results go straight to the
 * listener, wrapped as KsDrawFeedAd; a failure goes to callBack so the next entry is tried.
 */
public class KsDrawFeedAdController extends BaseFeedAd {

    private final Activity activity;
    private final ObvaDexAD obvaDexAd;
    private final ObvaDexAdNative.DrawFeedAdListener listener;
    private final int position;
    private final String reqId;
    private final NewAdInfo.DataBean adData;
    private final String extraInfo;

    public KsDrawFeedAdController(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.DrawFeedAdListener listener,
                                  List<NewAdInfo.DataBean> adList, int position, String reqId) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.listener = listener;
        this.position = position;
        this.reqId = reqId;
        // Read in the constructor, so a bad position throws before loadAd runs.
        this.adData = adList.get(position);
        this.extraInfo = adData.getExtra_info();
    }

    @Override
    public void loadAd(final DnPreloadAdCallBack callBack) {
        report(activity, "radac", obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            // Initialises the shared KsSdkManager with this entry's app id only while its
            // initialized flag is false.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, adData.getUnionInfo().getAppId());
            }
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.getUnionInfo().getPositionId()))
                    .adNum(Math.max(1, obvaDexAd.getCount()))
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.log(true, "快手Draw流广告 获取失败：" + msg);
                    if (callBack != null) {
                        callBack.onError(position, code, msg);
                    }
                    report(activity, "rade", obvaDexAd, adData, "" + code, msg, reqId, extraInfo);
                }

                @Override
                public void onDrawAdLoad(List<KsDrawAd> ads) {
                    // A null or empty list is treated as a failure with code 10003, and the return
                    // keeps the listener from receiving an empty list.
                    if (ads == null || ads.isEmpty()) {
                        if (callBack != null) {
                            callBack.onError(position, 10003, "联盟服务器返回的数据列表数据为空!");
                        }
                        report(activity, "rade", obvaDexAd, adData, "10003", "联盟服务器返回的数据列表数据为空!", reqId, extraInfo);
                        return;
                    }
                    List<ObvaDexExpressDrawFeedAd> result = new ArrayList<>();
                    for (KsDrawAd ad : ads) {
                        result.add(new KsDrawFeedAd(activity, ad, obvaDexAd, adData, reqId));
                    }
                    if (listener != null) {
                        // 16 matches the Kuaishou ad_from value in NewAdInfo.
                        listener.onDrawFeedAdLoad(result, 16);
                    }
                    report(activity, "rads", obvaDexAd, adData, "", "", reqId, extraInfo);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Covers a non-numeric position id from parseLong as well as SDK failures thrown while
            // starting the load; both are reported as 10002.
            if (callBack != null) {
                callBack.onError(position, 10002, throwable.getMessage());
            }
            report(activity, "rade", obvaDexAd, adData, "10002", "" + throwable.getMessage(), reqId, extraInfo);
        }
    }
}
