/*
 * Loads and shows one template feed ad from the ByteDance open ad SDK for a single entry of a
 * server-supplied ad list. The constructor copies identifiers from the chosen DataBean. preloadAd
 * initializes the SDK with that entry's app id, and on success loadNativeAd requests one ad sized
 * to the ObvaDexAD view settings. AdLoadCallback stores the returned ad in expressAd and attaches
 * ExpressAdListener and DislikeListener, which read the package-private fields here to send their
 * reports. Every failure path reports to the preload callback with index and sends a "rade" event.
 */
package com.obvadex.ad.template;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.sdk.config.MediationConfig;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 信息流模板广告
 */
public class TemplateAd extends BaseAd {

    /**
     * Position of this ad's entry in dataList; it is passed back in every onError so the caller
     * can tell which entry failed.
     */
    int index = 0;
    ObvaDexAdNative.ObvaDexTemplateListener listener;
    private TTAdNative adNative;
    private String currentAppId;
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Null until a load succeeds; destroyAd checks for null before releasing it.
     */
    TTNativeExpressAd expressAd;
    Activity activity;
    public ObvaDexAD ad;
    String reqId;
    NewAdInfo.DataBean dataBean;
    String extraInfo;
    String positionId;
    String appId;
    String aid;
    String price;
    String adPositionId;

    public TemplateAd(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexTemplateListener listener, List<NewAdInfo.DataBean> list, int index, String reqId) {
        this.listener = listener;
        this.dataList = list;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.reqId = reqId;
        // index must be valid for list and the entry must carry union info, otherwise the
        // constructor throws.
        this.dataBean = list.get(index);
        this.extraInfo = dataBean.getExtra_info();
        this.positionId = dataBean.getUnionInfo().getPositionId();
        this.appId = dataBean.getUnionInfo().getAppId();
        this.aid = dataBean.getAid();
        this.price = dataBean.getPrice();
        // adPositionId comes from the ad request, while positionId is the SDK code id taken from
        // the union info; the reports send both.
        this.adPositionId = ad.getPositionid();
    }

    /**
     * 广告预加载
     */
    public void preloadAd(final DnPreloadAdCallBack callback) {
        // The "radac" event goes out before any SDK work, so it is recorded even when
        // initialization fails.
        reportEvent(activity, "radac", ad, dataBean, "", "", reqId, extraInfo);
        AdLog.log(true, "TT appid:" + appId);
        AdLog.log(true, "TT position:" + positionId);
        try {
            // currentAppId is only logged; initialization uses the entry's own appId.
            currentAppId = MediationConfig.appId;
            AdLog.log(true, "当前App正在使用穿山甲的的appID:" + currentAppId);
            // The two branches differ only in the boolean passed to init: false when
            // getDownload_tip() is 0, true for any other value.
            if (dataBean.getDownload_tip() == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String msg) {
                        // A failed init reports error 10003 to the callback but 10018 in the
                        // event, and both carry the SDK message.
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callback != null) {
                            callback.onError(index, 10003, msg);
                        }
                        reportEvent(activity, "rade", ad, dataBean, "10018", "" + msg, reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        // Loading starts only after a successful init, because it takes its ad
                        // manager from CsjSdkManager.
                        loadNativeAd(callback);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callback != null) {
                            callback.onError(index, 10003, msg);
                        }
                        reportEvent(activity, "rade", ad, dataBean, "10018", "" + msg, reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadNativeAd(callback);
                    }
                });
            }
        } catch (Throwable e) {
            // Any Throwable during init setup is reported with code 10002; a null message reaches
            // the callback as null but becomes the text "null" in the event.
            e.printStackTrace();
            String throwable = e.getMessage();
            if (callback != null) {
                callback.onError(index, 10002, throwable);
            }
            reportEvent(activity, "rade", ad, dataBean, "10002", "" + throwable, reqId, extraInfo);
        }
    }

    /**
     * 加载模板广告
     */
    private void loadNativeAd(DnPreloadAdCallBack callback) {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // Requests exactly one ad under code id positionId, sized to the express view dimensions
        // from ad; onNativeExpressAdLoad relies on that single count.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ad.getExpressViewWidth(), ad.getExpressViewHeight())
                .setSupportDeepLink(SdkConfig2.getInstance().supportDeepLink)
                .build();
        // AdLoadCallback keeps this TemplateAd and the preload callback so the listeners it
        // creates can reach both.
        adNative.loadNativeExpressAd(adSlot, new AdLoadCallback(this, callback));
    }

    /**
     * Does nothing when no ad was loaded.
     */
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * A static nested class with explicit references; the interaction and dislike listeners reach
     * the TemplateAd through its templateAd field.
     */
    static class AdLoadCallback implements TTAdNative.NativeExpressAdListener {
        final TemplateAd templateAd;
        final DnPreloadAdCallBack callback;

        AdLoadCallback(TemplateAd templateAd, DnPreloadAdCallBack callback) {
            this.templateAd = templateAd;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // SDK load errors pass the SDK's own code and message to both the callback and the
            // "rade" event; the checks below reuse this method with 10002.
            AdLog.log(true, "穿山甲信息流模板广告》回调》onError ：" + code + "：" + message);
            if (callback != null) {
                callback.onError(templateAd.index, code, message);
            }
            templateAd.reportEvent(templateAd.activity, "rade", templateAd.ad, templateAd.dataBean, "" + code, message, templateAd.reqId, templateAd.extraInfo);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            AdLog.log(true, "穿山甲信息流模板广告》回调》onNativeExpressAdLoad");
            // A null or empty result is reported through onError. Only the first ad is
            // used, matching the single ad requested.
            if (list == null || list.size() == 0) {
                onError(10002, "ad list is empty");
                return;
            }
            // The ad is stored before the null check, so a null first element leaves expressAd
            // null.
            templateAd.expressAd = list.get(0);
            if (templateAd.expressAd == null) {
                AdLog.log(true, "穿山甲信息流模板广告》回调》ttNativeExpressAd == null ");
                onError(10002, "ttNativeExpressAd == null");
                return;
            }
            // The listeners are attached before render() so that render success or failure reaches
            // ExpressAdListener.
            templateAd.expressAd.setExpressInteractionListener(new ExpressAdListener(AdLoadCallback.this));
            templateAd.expressAd.setDislikeCallback(templateAd.activity, new DislikeListener(AdLoadCallback.this));
            templateAd.expressAd.render();
        }
    }
}
