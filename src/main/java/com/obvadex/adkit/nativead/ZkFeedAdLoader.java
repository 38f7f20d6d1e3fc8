/*
 * Requests one feed ad from the ZK ad SDK for a single entry of a mediation data list and wraps
 * each returned ad in a ZkNativeAdData. The constructor picks the entry at dataIndex and its union
 * position id. loadAd sends a request report, builds a ZKAdRequest for one ad and starts the load.
 * Where results go depends on adCount. Above 1, every outcome goes through the
 * DnPreLoadFeedAdCallBack. Otherwise, successes go to the ObvaDexNativesListener and failures to
 * the callback's onErrorInformation. Each outcome also sends a "rads" or "rade" report.
 */
package com.obvadex.adkit.nativead;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.api.ZKAdNative;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZKNativeFeedAd;
import com.obvadex.zkad.listener.ZkFeedListener;

import java.util.ArrayList;
import java.util.List;

public class ZkFeedAdLoader extends AdLoaderBase {

    /**
     * 广告列表
     */
    private List<NewAdInfo.DataBean> dataList;
    /**
     * 当前使用的广告在列表中的下标
     */
    private int dataIndex = 0;

    private Context context;

    private ObvaDexAD ad;

    private ObvaDexAdNative.ObvaDexNativesListener listener;
    private String reqId;

    /**
     * Above 1 selects the per-ad DnPreLoadFeedAdCallBack path in loadAd; 1 or less selects the
     * listener and onErrorInformation path.
     */
    private int adCount;

    /**
     * How many ads the caller wants when adCount is above 1; onAdLoad decrements this field, so
     * its value changes after a successful load.
     */
    private int expectedCount;

    private ZKAdRequest adRequest;
    private ZKAdNative adNative;

    private NewAdInfo.DataBean dataBean;
    private String extraInfo;
    private String positionId;

    @Override
    public void release() {

    }

    /**
     * dataIndex must be a valid index into dataList, and that entry must have union info, because
     * both are read right away.
     */
    public ZkFeedAdLoader(Context context, ObvaDexAD ad,
                          ObvaDexAdNative.ObvaDexNativesListener listener, List<NewAdInfo.DataBean> dataList, int dataIndex, String reqId, int adCount, int expectedCount) {
        this.listener = listener;
        this.dataList = dataList;
        this.dataIndex = dataIndex;
        this.context = context;
        this.ad = ad;
        this.reqId = reqId;
        this.adCount = adCount;
        this.expectedCount = expectedCount;
        dataBean = dataList.get(dataIndex);
        extraInfo = dataBean.getExtra_info();
        positionId = dataBean.getUnionInfo().getPositionId();
    }

    @Override
    public void loadAd(final DnPreLoadFeedAdCallBack callBack) {
        // The request report is sent first, even when building the request then throws.
        report(context, "radac", ad, dataBean, "", "", reqId, extraInfo);
        try {
            if (ad.getAnnotation() != null) {
                // The count is always 1, whatever adCount or expectedCount are; ad's annotation is
                // added only when it is non-null.
                adRequest = new ZKAdRequest.Builder().setPositionId(positionId).setAnnotation(ad.getAnnotation()).setCount(1).build();
            } else {
                adRequest = new ZKAdRequest.Builder().setPositionId(positionId).setCount(1).build();
            }

            adNative = ZKAdManagerHolder.get().createZKAdNative();

            adNative.loadFeedAd(context, adRequest, new ZkFeedListener() {
                @Override
                public void onAdError(int code, String message) {
                    AdLog.log("多牛自渲染信息流广告 onAdError:" + message);
                    // With adCount above 1, a load failure counts as one failed ad; otherwise the
                    // whole list and the current index go to onErrorInformation together with the
                    // SDK code.
                    if (adCount > 1) {
                        if (callBack != null) {
                            callBack.onFeedError(1, message);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onErrorInformation(dataList, dataIndex, code, message, reqId);
                        }
                    }
                    report(context, "rade", ad, dataBean, "" + code, message, reqId, extraInfo);
                }

                @Override
                public void onAdLoad(List<ZKNativeFeedAd> list) {
                    AdLog.log("多牛自渲染信息流广告 onNativeLoad");
                    List<ObvaDexAdNativeData> adNativeDataList = new ArrayList<>();
                    for (ZKNativeFeedAd feedAd : list) {
                        ZkNativeAdData adData = new ZkNativeAdData(context, feedAd, ad, dataBean, reqId);
                        adNativeDataList.add(adData);
                    }
                    // Example: expectedCount 3 and one returned ad give one onFeedScuccess call,
                    // then expectedCount becomes 2 and two onFeedError calls follow.
                    if (adCount > 1) {
                        for (ObvaDexAdNativeData nativeData : adNativeDataList) {
                            callBack.onFeedScuccess(nativeData);
                        }
                        if (expectedCount > 1) {
                            // 少返回的条数逐条回调失败
                            expectedCount -= 1;
                            for (int i = 0; i < expectedCount; i++) {
                                callBack.onFeedError(1, "多牛SDK自渲染信息流返回少了一条数据");
                            }
                        }
                    } else {
                        // With adCount of 1 or less, the whole wrapped list goes to the listener
                        // rather than to callBack.
                        listener.Success(adNativeDataList);
                    }
                    report(context, "rads", ad, dataBean, "", "", reqId, extraInfo);
                }
            });
        } catch (Throwable e) {
            // Anything thrown while building or starting the request counts the expected ads as
            // errors when adCount > 1, and is reported as code 10002 through onErrorInformation
            // otherwise. The callback gets fixed text, while the report carries the exception
            // message.
            e.printStackTrace();
            String message = e.getMessage();
            if (callBack != null) {
                if (adCount > 1) {
                    callBack.onFeedError(expectedCount, "获取广告发生了异常错误！");
                } else {
                    callBack.onErrorInformation(dataList, dataIndex, 10002, "获取广告发生了异常错误！", reqId);
                }
            }
            report(context, "rade", ad, dataBean, "10002", message, reqId, extraInfo);
        }
    }
}
