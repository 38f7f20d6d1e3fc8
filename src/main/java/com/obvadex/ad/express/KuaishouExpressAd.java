/*
 * Wraps a KsFeedAd feed ad behind ObvaDexNativeExpressAd so the mediation layer can drive it like
 * the other express adapters. The constructor copies ids from the DataBean and ObvaDexAD.
 * setExpressInteractionListener does all the wiring: it schedules a render-success callback on the
 * main handler, sets video playback options, and forwards the SDK's click, show and dislike events
 * to the caller's listener. Each of those events is also reported through the inherited report,
 * and clicks and shows through reportUnion. render and destroy are empty, so calling them has no
 * effect on the SDK object.
 */
package com.obvadex.ad.express;

import android.content.Context;
import android.view.View;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.adkit.config.SdkConfig2;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;

/**
 * desc   : 快手 信息流模板广告
 */
public class KuaishouExpressAd extends BaseExpressAd implements ObvaDexNativeExpressAd {

    private Context context;
    private KsFeedAd ksAd;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean bean;

    /**
     * Copied once at construction and sent with every report; reqId holds the acid passed in and
     * also goes into the status bean on show.
     */
    private String aid;
    private String price;
    private String reqId;
    private String positionId;
    private String unionPositionId;
    private String appId;

    /**
     * bean, obvaDexAd and bean.getUnionInfo() must not be null or construction throws. acid is kept
     * as reqId, and extra info is read from bean at each event instead of being cached.
     */
    public KuaishouExpressAd(Context context,
                             KsFeedAd ksAd,
                             ObvaDexAD obvaDexAd,
                             NewAdInfo.DataBean bean,
                             String acid) {
        this.context = context;
        this.ksAd = ksAd;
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

    }

    @Override
    public View getExpressAdView() {
        // Nothing is cached here, so each call goes back to the SDK with the stored context.
        return ksAd.getFeedView(context);
    }

    @Override
    public int getInteractionType() {
        // A fixed 0 rather than a value from the SDK.
        return 0;
    }

    @Override
    public void render() {

    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        // the feed view needs no render step, so report success after a short delay
        SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the delayed task fires, a second after registration;
                // the success callback is posted whether or not the view is ever shown.
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }
        }, 1000);

        // Video starts with sound off, and the builder's dataFlowAutoStart flag is set to true;
        // the config is applied before the interaction listener is installed.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(true)
                .build();
        ksAd.setVideoPlayConfig(videoPlayConfig);

        ksAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log(true, "快手信息流模板广告 onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                // A click is reported twice: as a "ckads" event with the bean's current extra
                // info, and through reportUnion with code 3 (show uses 2).
                report(context, "ckads", obvaDexAd, bean, "", "", reqId, bean.getExtra_info());
                reportUnion(context, aid, appId, positionId, unionPositionId, reqId, price, "", 3);
            }

            @Override
            public void onAdShow() {
                AdLog.log(true, "快手信息流模板广告 onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                    // The status bean is built only when a listener is present; it carries
                    // platform type "1", union platform id "7" and the captured ids, and goes out
                    // with status 10 right after onAdShow.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("7");
                    dnUnionBean.setPositionId(positionId);
                    dnUnionBean.setCurrentPostionId(unionPositionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    listener.onAdStatus(10, dnUnionBean);
                }
                // Reporting runs whether or not a listener was set.
                report(context, "exads", obvaDexAd, bean, "", "", reqId, bean.getExtra_info());
                reportUnion(context, aid, appId, positionId, unionPositionId, reqId, price, "", 2);
            }

            @Override
            public void onDislikeClicked() {
                // A dislike tap is treated as a close: the listener gets onAdClose and an
                // "adclose" event is reported, but reportUnion is not called.
                AdLog.log(true, "快手信息流模板广告 onAdClose");
                if (listener != null) {
                    listener.onAdClose();
                }
                report(context, "adclose", obvaDexAd, bean, "", "", reqId, bean.getExtra_info());
            }
        });
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
    }

    @Override
    public int getAdFrom() {
        // Fixed source code for this adapter; the other two express adapters return 3 and 0.
        return 16;
    }
}
