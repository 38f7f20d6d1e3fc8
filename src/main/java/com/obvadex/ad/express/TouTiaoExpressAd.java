/*
 * Adapts a TTNativeExpressAd to ObvaDexNativeExpressAd, passing destroy, view, interaction type
 * and render straight to the SDK object. render only starts the SDK's template render; the result
 * comes back through onRenderSuccess or onRenderFail on the listener installed by
 * setExpressInteractionListener. That method also forwards show and click, and a dislike selection
 * is forwarded as a close. Show and click are reported through the base class's report and
 * reportUnion with ids captured in the constructor, and a close through report alone.
 * setVideoAdListener forwards the SDK's video events one to one, except progress updates.
 */
package com.obvadex.ad.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;
import com.obvadex.ad.adapter.AdLog;

/**
 * desc   : 穿山甲 信息流模板广告
 */
public class TouTiaoExpressAd extends BaseExpressAd implements ObvaDexNativeExpressAd {

    private Context context;
    private TTNativeExpressAd ttAd;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean bean;

    /**
     * Copied at construction so the callbacks need not read them from the bean; acid doubles as
     * the request id in the reports and in the status bean.
     */
    private String aid;
    private String price;
    private String acid;
    private String positionId;
    private String extraInfo;

    private String appId;
    private String unionPositionId;

    /**
     * Fields are read once here, so bean, obvaDexAd and bean.getUnionInfo() must not be null or
     * construction throws. Unlike the other adapters, extraInfo is cached here rather than read
     * from bean at each event.
     */
    public TouTiaoExpressAd(Context context,
                            TTNativeExpressAd ttAd,
                            ObvaDexAD obvaDexAd,
                            NewAdInfo.DataBean bean,
                            String acid) {
        this.context = context;
        this.ttAd = ttAd;
        this.obvaDexAd = obvaDexAd;
        this.bean = bean;
        this.acid = acid;

        extraInfo = bean.getExtra_info();
        aid = bean.getAid();
        price = bean.getPrice();
        positionId = obvaDexAd.getPositionid();

        appId = bean.getUnionInfo().getAppId();
        unionPositionId = bean.getUnionInfo().getPositionId();
    }

    @Override
    public void destroy() {
        ttAd.destroy();
    }

    @Override
    public View getExpressAdView() {
        return ttAd.getExpressAdView();
    }

    @Override
    public int getInteractionType() {
        // Unlike the other adapters, this returns the SDK's own interaction type instead of a
        // fixed 0.
        return ttAd.getInteractionType();
    }

    @Override
    public void render() {
        // Only starts rendering; success or failure arrives later on the listener set in
        // setExpressInteractionListener.
        ttAd.render();
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        // Each SDK callback checks for a null listener before forwarding and ignores the view and
        // the extra numeric arguments the SDK passes.
        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                AdLog.log(true, "穿山甲信息流模板广告 onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                // A click is reported as "ckads" and through reportUnion with code 3; extraInfo is
                // the value cached at construction, not the bean's current one.
                report(context, "ckads", obvaDexAd, bean, "", "", acid, extraInfo);
                reportUnion(context, aid, appId, positionId, unionPositionId, acid, price, "", 3);
            }

            @Override
            public void onAdShow(View view, int i) {
                AdLog.log(true, "穿山甲信息流模板广告 onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                    // Built only when a listener exists, with platform type "1" and union platform
                    // id "1"; status 10 is sent to the listener right after onAdShow.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("1");
                    dnUnionBean.setPositionId(positionId);
                    dnUnionBean.setCurrentPostionId(unionPositionId);
                    dnUnionBean.setReqId(acid);
                    dnUnionBean.setAppId(appId);
                    listener.onAdStatus(10, dnUnionBean);
                }
                // The show is reported regardless of listener, with reportUnion code 2.
                report(context, "exads", obvaDexAd, bean,"", "", acid, extraInfo);
                reportUnion(context, aid, appId, positionId, unionPositionId, acid, price, "", 2);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                AdLog.log(true, "穿山甲信息流模板广告 onRenderFail");
                if (listener != null) {
                    // The SDK's message and code are passed through unchanged.
                    listener.onRenderFail(s, i);
                }
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                AdLog.log(true, "穿山甲信息流模板广告 onRenderSuccess");
                if (listener != null) {
                    listener.onRenderSuccess();
                }
            }
        });
        // The dislike callback needs an Activity. If context is anything else, the cast throws and
        // the Throwable is caught and printed. In that case no close events are forwarded or
        // reported for this ad, while the interaction listener above stays registered.
        try {
            ttAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    // Any dislike choice counts as a close: the selected index, text and flag are
                    // ignored, and reportUnion is not called.
                    AdLog.log(true, "穿山甲信息流模板广告 onAdClosed");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                    report(context, "adclose", obvaDexAd, bean, "", "", acid, extraInfo);
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        // The SDK listener is installed even when listener is null, so the logging still happens;
        // each callback forwards only when a caller listener exists.
        ttAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoLoad");
                if (listener != null) {
                    listener.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                AdLog.log(true, "穿山甲信息流模板广告onVideoError");
                if (listener != null) {
                    // Only the first SDK code reaches the caller, paired with a fixed message; the
                    // second code is dropped.
                    listener.onVideoError(i, "信息流模板视频播放广告发生了错误！");
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdStartPlay");
                if (listener != null) {
                    listener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdPaused");
                if (listener != null) {
                    listener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdContinuePlay");
                if (listener != null) {
                    listener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long l, long l1) {
            }

            @Override
            public void onVideoAdComplete() {
                AdLog.log(true, "穿山甲信息流模板广告 onVideoAdComplete");
                if (listener != null) {
                    listener.onVideoAdComplete();
                }
            }

            @Override
            public void onClickRetry() {
                // Retry taps are logged under a plain "onClick" tag but forwarded as onClickRetry.
                AdLog.log(true, "穿山甲信息流模板广告 onClick");
                if (listener != null) {
                    listener.onClickRetry();
                }
            }
        });
    }

    @Override
    public int getAdFrom() {
        // Fixed source code for this adapter.
        return 3;
    }
}
