/*
 * Loads one direct-client feed template ad for the entry at position in the server's ad list and
 * renders it into a View. load() sends a "radac" event, builds a ZKAdRequest from the union
 * position id and the host's express sizes, and asks the ZK SDK for template ads. The first
 * returned ad gets an interaction listener and is rendered. A render success tells callBack and
 * hands the View to the listener. A request error, render failure or thrown exception goes to
 * callBack.onError with adIndex, so the waterfall can move on, while later show, click and close
 * events go to the inherited notify helpers and are reported.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.view.View;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;
import com.obvadex.zkad.listener.ZkTemplateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直客信息流模板广告：加载一条，渲染成功后把 View 交给 listener；失败交给 callBack 以尝试下一个广告源。
 */
public class DirectTemplateLoader extends BaseAd {

    private final Activity activity;
    private final ObvaDexAD ad;
    private final ObvaDexAdNative.ObvaDexTemplateListener listener;
    private final NewAdInfo.DataBean adData;
    private final int adIndex;
    private final String reqId;
    private final String extraInfo;
    /**
     * The network's own position id, taken from the entry's union info; adPositionId below is the
     * host's id from ObvaDexAD, and the exposure report carries both.
     */
    private final String unionPositionId;
    private final String appId;
    private final String adPositionId;

    public DirectTemplateLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexTemplateListener listener,
                                List<NewAdInfo.DataBean> adList, int position, String reqId) {
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;
        this.adIndex = position;
        this.reqId = reqId;
        // The entry and its union info are resolved here, so a bad position or a missing unionInfo
        // throws from the constructor instead of reaching the catch in load().
        this.adData = adList.get(position);
        this.extraInfo = adData.getExtra_info();
        this.unionPositionId = adData.getUnionInfo().getPositionId();
        this.appId = adData.getUnionInfo().getAppId();
        this.adPositionId = ad.getPositionid();
    }

    public void load(final DnPreloadAdCallBack callBack) {
        // Sent before the request, so every attempt is counted even when building the request
        // throws.
        reportEvent(activity, "radac", ad, adData, "", "", reqId, extraInfo);
        try {
            ZKAdRequest.Builder builder = new ZKAdRequest.Builder()
                    .setPositionId(unionPositionId)
                    .setExpressViewWidth(ad.getExpressViewWidth())
                    .setExpressViewHeight(ad.getExpressViewHeight());
            // Only a non-null annotation is passed on; otherwise the builder is left without one.
            if (ad.getAnnotation() != null) {
                builder.setAnnotation(ad.getAnnotation());
            }
            ZKAdManagerHolder.get().createZKAdNative().loadInfoTemplateAd(activity, builder.build(), new ZkTemplateListener() {
                @Override
                public void onAdError(int code, String msg) {
                    AdLog.log(true, "直客信息流模板广告 请求失败：" + msg);
                    if (callBack != null) {
                        callBack.onError(adIndex, code, msg);
                    }
                    reportEvent(activity, "rade", ad, adData, code + "", msg, reqId, extraInfo);
                }

                @Override
                public void onAdLoad(List<ZkFeedTemplateAd> ads) {
                    // Only the first ad is used, even if the SDK returns more.
                    ZkFeedTemplateAd feedAd = ads.get(0);
                    feedAd.setInfoTemplateListener(new ZkFeedTemplateAd.InfoTempAdInteractionListener() {
                        @Override
                        public void onRenderSuccess(View view, int code) {
                            if (callBack != null) {
                                // The source passed is 0, matching ad_from 0 for direct-client
                                // entries in NewAdInfo.
                                callBack.onSuccess(0);
                            }
                            // The listener takes a list, so the single rendered View is wrapped in
                            // a one-element list.
                            List<View> views = new ArrayList<>();
                            views.add(view);
                            if (listener != null) {
                                listener.onADLoaded(views);
                            }
                            reportEvent(activity, "rads", ad, adData, "", "", reqId, extraInfo);
                        }

                        @Override
                        public void onRenderFail(String msg, int code) {
                            if (callBack != null) {
                                callBack.onError(adIndex, code, msg);
                            }
                            reportEvent(activity, "rade", ad, adData, code + "", msg, reqId, extraInfo);
                        }

                        @Override
                        public void onError(String msg) {
                            // This error goes to the listener rather than to callBack, so it does
                            // not move the waterfall to the next entry.
                            notifyRenderFail(msg, listener);
                        }

                        @Override
                        public void onAdShow() {
                            notifyExposure(listener);
                            // Exposure union info: platform type "1" with union platform "0", the
                            // host position id as positionId and the network's id as
                            // currentPostionId.
                            DnUnionBean unionBean = new DnUnionBean();
                            unionBean.setPlatFormType("1");
                            unionBean.setUnionPlatFormId("0");
                            unionBean.setAppId(appId);
                            unionBean.setPositionId(adPositionId);
                            unionBean.setCurrentPostionId(unionPositionId);
                            unionBean.setReqId(reqId);
                            reportUnion(unionBean, 10, listener);
                            reportEvent(activity, "exads", ad, adData, "", "", reqId, extraInfo);
                            reportAction(activity, adData.getAid(), appId, adPositionId, unionPositionId, reqId, adData.getPrice(), "", 2);
                        }

                        @Override
                        public void onAdClick() {
                            notifyClick(listener);
                            reportEvent(activity, "ckads", ad, adData, "", "", reqId, extraInfo);
                            reportAction(activity, adData.getAid(), appId, adPositionId, unionPositionId, reqId, adData.getPrice(), "", 3);
                        }

                        @Override
                        public void onAdClose() {
                            notifyClose(listener);
                            reportEvent(activity, "adclose", ad, adData, "", "", reqId, extraInfo);
                        }
                    });
                    feedAd.render();
                }
            });
        } catch (Throwable e) {
            // Any exception while building the request or starting the load ends here and is
            // reported under code 10002, the same code that KsAdLoader and KsDrawFeedAdController
            // use for this case.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, e.getMessage());
            }
            reportEvent(activity, "rade", ad, adData, "10002", e.getMessage() + "", reqId, extraInfo);
        }
    }
}
