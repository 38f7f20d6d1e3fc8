/*
 * Runs one union request for a feed template slot: load records radac, initialises the CSJ SDK
 * with the slot's union app id, then loadExpressAd asks for adCount ads and hands each result to
 * the preload callback. rade carries 10018 for a failed init, 10002 for an exception thrown while
 * starting init, or the SDK's own code for a load error.
 */
package com.obvadex.ad.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.template.BaseAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.main2.ObvaDexAdNative;

import java.util.List;

/**
 * 穿山甲信息流模板广告，一次请求 adCount 条，每条包成 TouTiaoExpressAd；返回不足的条数按单条失败计。
 */
public class ChuanshanjiaTemplateLoader extends BaseAd {

    private final Activity activity;
    private final ObvaDexAD ad;
    private final NewAdInfo.DataBean adData;
    private final String trackingParam;
    private final int adCount;
    private final String extraInfo;

    public ChuanshanjiaTemplateLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexExpressTemplateListener listener,
                                      List<NewAdInfo.DataBean> adList, int position, String trackingParam, int adCount) {
        this.activity = activity;
        this.ad = ad;
        this.trackingParam = trackingParam;
        this.adCount = adCount;
        // position must be a valid index into adList; the chosen bean supplies the union ids, the
        // download tip flag and the extra info.
        adData = adList.get(position);
        extraInfo = adData.getExtra_info();
    }

    @Override
    public void load(final DnPreloadTempAdCallBack callBack) {
        reportEvent(activity, "radac", ad, adData, "", "", trackingParam, extraInfo);
        try {
            CsjSdkManager.init(activity, adData.getUnionInfo().getAppId(), adData.getDownload_tip() != 0, new DnCsjInitCallBack() {
                @Override
                public void initSuccesss() {
                    loadExpressAd(callBack);
                }

                @Override
                public void initFail(String msg) {
                    AdLog.log(true, "穿山甲初始化失败：" + msg);
                    // The first argument counts the failed ads, so an init failure fails the whole
                    // batch of adCount.
                    callBack.onError(adCount, msg);
                    reportEvent(activity, "rade", ad, adData, "10018", msg + "", trackingParam, extraInfo);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            callBack.onError(adCount, e.getMessage());
            // Appending an empty string keeps a null exception message as the text null in the
            // report.
            reportEvent(activity, "rade", ad, adData, "10002", e.getMessage() + "", trackingParam, extraInfo);
        }
    }

    private void loadExpressAd(final DnPreloadTempAdCallBack callBack) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnionInfo().getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(ad.getExpressViewWidth(), ad.getExpressViewHeight())
                .build();
        CsjSdkManager.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLog.log(true, "穿山甲信息流模板广告 加载失败:" + msg);
                // A load error likewise fails all adCount ads at once.
                callBack.onError(adCount, msg);
                reportEvent(activity, "rade", ad, adData, code + "", msg + "", trackingParam, extraInfo);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null list is treated as zero ads.
                int loaded = ads == null ? 0 : ads.size();
                for (int i = 0; i < loaded; i++) {
                    ObvaDexNativeExpressAd expressAd = new TouTiaoExpressAd(activity, ads.get(i), ad, adData, trackingParam);
                    callBack.onScuccess(expressAd);
                }
                // Shortfall: with adCount 3 and 1 ad returned, one onScuccess is followed by two
                // onError(1, "CSJ NO AD"); ads beyond adCount are all delivered with no error.
                for (int i = loaded; i < adCount; i++) {
                    callBack.onError(1, "CSJ NO AD");
                }
                // The report comes after all callbacks; any returned ad makes it rads, an empty
                // result rade with a blank code.
                reportEvent(activity, loaded > 0 ? "rads" : "rade", ad, adData, "", "", trackingParam, extraInfo);
            }
        });
    }
}
