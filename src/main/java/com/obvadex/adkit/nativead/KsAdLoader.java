/*
 * Requests Kuaishou self-render feed ads for one ad-list entry and wraps each one as
 * KsNativeAdData. feedMode decides where the results go. Above 1, each ad is delivered separately
 * through callBack.onFeedScuccess and shortfalls through onFeedError. Otherwise the whole list
 * goes to nativesListener.Success, and failures go to onErrorInformation, which hands back the
 * list and index so the waterfall can try the next entry. The SDK is initialised on first use with
 * the entry's app id.
 */
package com.obvadex.adkit.nativead;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.ad.nativead.KsNativeAdData;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.main2.ObvaDexAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手自渲染信息流广告请求，结果的分发与 GdtAdLoader 相同。
 */
public class KsAdLoader extends AdLoaderBase {

    private final Context context;
    private final ObvaDexAD obvaDexAd;
    private final ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    private final List<NewAdInfo.DataBean> adList;
    private final int adIndex;
    private final String pageId;
    private final int feedMode;
    private final int requestCount;
    private final NewAdInfo.DataBean adBean;
    private final String extraInfo;

    public KsAdLoader(Context context, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvaDexNativesListener nativesListener,
                      List<NewAdInfo.DataBean> adList, int adIndex, String pageId, int feedMode, int requestCount) {
        this.context = context;
        this.obvaDexAd = obvaDexAd;
        this.nativesListener = nativesListener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.pageId = pageId;
        this.feedMode = feedMode;
        this.requestCount = requestCount;
        adBean = adList.get(adIndex);
        extraInfo = adBean.getExtra_info();
    }

    @Override
    public void loadAd(final DnPreLoadFeedAdCallBack callBack) {
        report(context, "radac", obvaDexAd, adBean, "", "", pageId, extraInfo);
        try {
            // Initialises the shared KsSdkManager only while its initialized flag is false, using
            // this entry's app id.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(context, adBean.getUnionInfo().getAppId());
            }
            // The position id must be numeric; parseLong throws on anything else, and that lands
            // in the catch as error 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adBean.getUnionInfo().getPositionId()))
                    .adNum(requestCount)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.log(true, "快手信息流自渲染广告 errMsg:" + msg);
                    // In multi-ad mode the whole request counts as failed, so requestCount is
                    // passed rather than 1.
                    if (feedMode > 1) {
                        callBack.onFeedError(requestCount, msg + "");
                    } else {
                        callBack.onErrorInformation(adList, adIndex, code, msg, pageId);
                    }
                    report(context, "rade", obvaDexAd, adBean, "10003", msg, pageId, extraInfo);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    List<ObvaDexAdNativeData> resultList = new ArrayList<>();
                    // A null list is treated as empty, which in multi-ad mode turns every
                    // requested ad into a shortfall error below.
                    if (list != null) {
                        for (KsNativeAd item : list) {
                            resultList.add(new KsNativeAdData(context, item, obvaDexAd, adBean, pageId));
                        }
                    }
                    if (feedMode > 1) {
                        for (ObvaDexAdNativeData item : resultList) {
                            callBack.onFeedScuccess(item);
                        }
                        // Fills the gap between requested and returned ads one error at a time.
                        // For example, requestCount 3 with 2 ads gives two onFeedScuccess calls
                        // and then one onFeedError(1, ...).
                        for (int i = resultList.size(); i < requestCount; i++) {
                            callBack.onFeedError(1, "快手自渲染返回少了一条数据！");
                        }
                    } else {
                        nativesListener.Success(resultList);
                    }
                    report(context, "rads", obvaDexAd, adBean, "", "", pageId, extraInfo);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Same routing as onError above, with code 10002 in single-ad mode.
            if (feedMode > 1) {
                callBack.onFeedError(requestCount, "获取广告发生了异常错误！");
            } else {
                callBack.onErrorInformation(adList, adIndex, 10002, "获取广告发生了异常错误！", pageId);
            }
            report(context, "rade", obvaDexAd, adBean, "10002", e.getMessage(), pageId, extraInfo);
        }
    }
}
