/*
 * Loads one feed ad through the KsAdSDK for a single entry of the server's candidate list,
 * reporting the outcome both to the waterfall callback and to the publisher listener. The
 * constructor copies that entry's union app id, union position id, aid, price and extra info.
 * load() then initializes the SDK if needed, requests one ad, wires the interaction listener and
 * hands the resulting view over. Each failure path shown, whether thrown synchronously or
 * delivered by the SDK, reports back with adIndex so the caller can try the next entry.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsTemplateLoader extends BaseAd {

    private Activity activity;

    public ObvaDexAD ad;

    private ObvaDexAdNative.ObvaDexTemplateListener listener;

    private List<NewAdInfo.DataBean> adList; //响应列表

    private NewAdInfo.DataBean adData; //adData

    private String extraInfo;

    private String reqId;

    private String unionPositionId;
    private String appId;
    private String aid;
    private String price;
    private String adPositionId;

    private KsFeedAd feedAd;

    /**
     * Index of this loader's entry in the shared list, passed in every onError call so the caller
     * knows where to resume.
     */
    private int adIndex = 0;

    public KsTemplateLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexTemplateListener listener, List<NewAdInfo.DataBean> mAdList, int position, String reqId) {
        super();
        this.listener = listener;
        this.adList = mAdList;
        this.adIndex = position;
        this.activity = activity;
        this.ad = ad;
        // Reads the entry at position immediately, so an out-of-range index, or an entry whose
        // getUnionInfo() is null, throws here before load() runs.
        this.adData = adList.get(adIndex);
        this.extraInfo = adData.getExtra_info();
        this.unionPositionId = adData.getUnionInfo().getPositionId();
        this.appId = adData.getUnionInfo().getAppId();
        this.aid = adData.getAid();
        this.price = adData.getPrice();
        // adPositionId is the publisher-side id, distinct from unionPositionId, and both go into
        // the click and exposure reports.
        this.adPositionId = ad.getPositionid();
        this.reqId = reqId;
    }

    public void load(final DnPreloadAdCallBack callBack) {
        //上报广告请求
        super.reportEvent(activity, "radac", ad, adData, "", "",reqId,extraInfo);

        try {
            //未初始化时先初始化快手 SDK
            if (!KsSdkManager.getInstance().initialized) {
                //初始化
                KsSdkManager.getInstance().init(activity, appId);
            }
            // A non-numeric union position id makes Long.parseLong throw, and the catch below
            // turns that into error 10002 with the exception message.
            KsScene scene = new KsScene.Builder(Long.parseLong(unionPositionId))
                    .adNum(1)//请求的广告数量
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    // SDK errors pass the SDK's own code and message to the waterfall before the
                    // rade report.
                    AdLog.log(true, "快手信息流模板广告  加载失败:" + s);
                    if (callBack != null) {
                        callBack.onError(adIndex, i, s);
                    }
                    KsTemplateLoader.super.reportEvent(activity, "rade", ad, adData, i + "", s + "",reqId,extraInfo);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // Only the first returned ad is used, matching adNum(1); an empty list is
                    // reported as code 10003.
                    if (list.size() > 0) {
                        //获取快手数据
                        feedAd = list.get(0);
                        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false)
                                .dataFlowAutoStart(false)
                                .build();
                        //给信息流广告设置视频播放配置参数
                        feedAd.setVideoPlayConfig(config);
                        // The interaction listener is set before getFeedView() creates the view
                        // that is handed to the listener.
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLog.log(true, "快手信息流模板广告onAdClicked");
                                notifyClick(listener);
                                //点击上报
                                KsTemplateLoader.super.reportEvent(activity, "ckads", ad, adData, "", "",reqId,extraInfo);
                                // Clicks and exposures are also sent through reportAction with the
                                // entry's aid and price; only the trailing number differs, 3 for
                                // clicks and 2 for exposures.
                                KsTemplateLoader.super.reportAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 3);

                            }

                            @Override
                            public void onAdShow() {
                                AdLog.log(true, "快手信息流模板广告onADExposure");
                                notifyExposure(listener);
                                //曝光上报
                                DnUnionBean unionBean = new DnUnionBean();
                                unionBean.setPlatFormType("1");
                                unionBean.setUnionPlatFormId("7");
                                unionBean.setAppId(appId);
                                unionBean.setPositionId(adPositionId);
                                unionBean.setCurrentPostionId(unionPositionId);
                                unionBean.setReqId(reqId);
                                reportUnion(unionBean, 10, listener);

                                KsTemplateLoader.super.reportEvent(activity, "exads", ad, adData, "", "",reqId,extraInfo);
                                KsTemplateLoader.super.reportAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 2);

                            }
                            @Override
                            public void onDislikeClicked() {
                                // A dislike is handled as a close: the listener gets notifyClose
                                // and an adclose event is reported.
                                AdLog.log(true, "快手信息流模板广告 onADClosed");
                                notifyClose(listener);
                                //关闭上报
                                KsTemplateLoader.super.reportEvent(activity, "adclose", ad, adData, "", "",reqId,extraInfo);

                            }
                        });

                        List<View> views = new ArrayList<>();
                        views.add(feedAd.getFeedView(activity));
                        // onSuccess(16) reaches the callback before the listener gets the view, so
                        // the caller's loadStatus is already 16 when onADLoaded runs.
                        if (callBack != null) {
                            callBack.onSuccess(16);
                        }
                        if (listener != null) {
                            listener.onADLoaded(views);
                        }

                        //上报加载成功
                        KsTemplateLoader.super.reportEvent(activity, "rads", ad, adData, "", "",reqId,extraInfo);
                    } else {
                        AdLog.log(true, "快手信息流模板广告 加载失败: 返回的数据列表为null");
                        if (callBack != null) {
                            callBack.onError(adIndex, 10003, "联盟服务器返回的数据列表数据为空!");
                        }
                        KsTemplateLoader.super.reportEvent(activity, "rade", ad, adData, "10003", "KS 返回的收据为null",reqId,extraInfo);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Any Throwable from init, id parsing or the load call is caught here. getMessage()
            // may be null, which then appears as the text null in the report.
            throwable.printStackTrace();
            String toString = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, toString);
            }
            super.reportEvent(activity, "rade", ad, adData, 10002 + "", toString + "",reqId,extraInfo);
        }
    }

    public void destroy() {

    }
}
