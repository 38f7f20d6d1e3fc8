/*
 * Adapts a ZkFeedTemplateAd to ObvaDexNativeExpressAd. destroy, getExpressAdView and render go to
 * the SDK object. setExpressInteractionListener installs one template listener that forwards
 * render results, show, click and close to the caller. It reports show, click and close through
 * the base class using ids captured in the constructor. Interaction type and ad source are fixed
 * at 0, and setVideoAdListener installs nothing.
 */
package com.obvadex.ad.express;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;

/**
 * desc   : 多牛 信息流模板广告
 */
public class ZkExpressAd extends BaseExpressAd implements ObvaDexNativeExpressAd {

    private Context context;
    private ZkFeedTemplateAd zkAd;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean bean;

    /**
     * Copied once at construction and reused by every report; reqId holds the acid passed in.
     */
    private String aid;
    private String price;
    private String reqId;
    private String positionId;
    private String unionPositionId;
    private String appId;

    /**
     * bean, obvaDexAd and bean.getUnionInfo() must not be null or construction throws. acid is kept
     * as reqId, and extra info is read from bean at each event.
     */
    public ZkExpressAd(Context context,
                       ZkFeedTemplateAd zkAd,
                       ObvaDexAD obvaDexAd,
                       NewAdInfo.DataBean bean,
                       String acid) {
        this.context = context;
        this.zkAd = zkAd;
        this.obvaDexAd = obvaDexAd;
        this.bean = bean;
        this.reqId = acid;

        aid = bean.getAid();
        price = bean.getPrice();
        positionId = obvaDexAd.getPositionid();

        appId = bean.getUnionInfo().getAppId();
        unionPositionId = bean.getUnionInfo().getPositionId();
    }

    @Override
    public void destroy() {
        zkAd.destroy();
    }

    @Override
    public View getExpressAdView() {
        // Returns the SDK's view; whether rendering succeeded is reported separately on the
        // template listener.
        return zkAd.getAdView();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void render() {
        AdLog.log(true, "多牛信息流模板广告 render");
        // The outcome arrives later through onRenderSuccess or onRenderFail on the listener from
        // setExpressInteractionListener.
        zkAd.render();
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        zkAd.setInfoTemplateListener(new ZkFeedTemplateAd.InfoTempAdInteractionListener() {
            @Override
            public void onError(String s) {

            }

            @Override
            public void onAdShow() {
                AdLog.log("多牛信息流模板广告 onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                    // Built only when a listener exists, with platform type "1" and union platform
                    // id "0"; status 10 follows onAdShow.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("0");
                    dnUnionBean.setPositionId(positionId);
                    dnUnionBean.setCurrentPostionId(unionPositionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    listener.onAdStatus(10, dnUnionBean);
                }

                // The show is reported regardless of listener: "exads" with the bean's current
                // extra info, and reportUnion with code 2.
                report(context, "exads", obvaDexAd, bean, "", "", reqId, bean.getExtra_info());
                reportUnion(context, aid, appId, positionId, unionPositionId, reqId, price, "", 2);
            }

            @Override
            public void onAdClick() {
                AdLog.log("多牛信息流模板广告onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }

                // A click is reported as "ckads" and through reportUnion with code 3.
                report(context, "ckads", obvaDexAd, bean, "", "", reqId, bean.getExtra_info());
                reportUnion(context, aid, appId, positionId, unionPositionId, reqId, price, "", 3);
            }

            @Override
            public void onAdClose() {
                AdLog.log("多牛信息流模板广告 onAdClose");
                if (listener != null) {
                    listener.onAdClose();
                }

                // A close is reported as "adclose" only; reportUnion is not called.
                report(context, "adclose", obvaDexAd, bean, "", "", reqId, bean.getExtra_info());
            }

            @Override
            public void onRenderSuccess(View adView, int code) {
                AdLog.log("多牛信息流模板广告 onRenderSuccess");
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }

            @Override
            public void onRenderFail(String msg, int code) {
                AdLog.log("多牛信息流模板广告 onRenderFail:" + msg);
                if (listener != null) {
                    // The SDK's message and code are passed through unchanged.
                    listener.onRenderFail(msg, code);
                }
            }
        });
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    @Override
    public int getAdFrom() {
        // Fixed source code for this adapter.
        return 0;
    }
}
