/*
 * Wraps a TTNativeExpressAd as an ObvaDexExpressDrawFeedAd. Calls from the caller go to the SDK
 * object, and the SDK's interaction and video callbacks go back to the caller's listeners. Clicks
 * and shows produce a report and a reportAdEvent with the ids and price captured in the
 * constructor, while render failures and video errors produce an rade report carrying the SDK
 * code. Every method first checks that the SDK ad is non-null and otherwise does nothing or
 * returns null or 0.
 */
package com.obvadex.ads.drawfeed;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.Map;

/**
 * @desc: 穿山甲Draw流视频广告包装类
 */
public class TtDrawFeedAd extends BaseFeedAd implements ObvaDexExpressDrawFeedAd {

    private Activity activity;
    private TTNativeExpressAd ttAd;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adBean;
    private String requestId;
    private String adId;
    private String price;
    private String positionId;
    private String unionAppId;
    private String unionPositionId;

    /**
     * adBean, adBean.getUnionInfo() and obvaDexAd must be non-null. The ids and price read here
     * stay fixed for the life of this wrapper and are sent with every report.
     */
    public TtDrawFeedAd(final Activity activity, TTNativeExpressAd ttAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean adBean, String requestId) {
        this.activity = activity;
        this.ttAd = ttAd;
        this.obvaDexAd = obvaDexAd;
        this.adBean = adBean;
        this.requestId = requestId;
        this.adId = adBean.getAid();
        this.price = adBean.getPrice();
        this.positionId = obvaDexAd.getPositionid();
        this.unionAppId = adBean.getUnionInfo().getAppId();
        this.unionPositionId = adBean.getUnionInfo().getPositionId();
    }

    @Override
    public int adFrom() {
        // 3 is the ad_from value for which DrawFeedAdManager creates DrawFeedAdController.
        return 3;
    }

    @Override
    public void destroy() {
        if (isAvailable()) {
            ttAd.destroy();
        }
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        if (isAvailable()) {
            // The SDK listener type is fully qualified because its simple name matches the
            // ExpressAdInteractionListener type of the parameter.
            ttAd.setExpressInteractionListener(new com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdLog.log(true, "头条Draw流广告 onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    /**
                     * 广告点击上报
                     */
                    report(activity, "ckads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
                    // A click sends reportAdEvent type 3 and a show sends type 2, with the same
                    // ids and price; both reports go out even when listener is null.
                    reportAdEvent(activity, adId, unionAppId, positionId,
                            unionPositionId, requestId, price, "", 3);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLog.log(true, "头条Draw流广告onAdShow");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    /**
                     * 广告展示上报
                     */
                    report(activity, "exads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
                    reportAdEvent(activity, adId, unionAppId, positionId,
                            unionPositionId, requestId, price, "", 2);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    AdLog.log(true, "头条Draw流广告 模板渲染失败：" + msg);
                    if (listener != null) {
                        listener.onRenderFail(view, msg, code);
                    }
                    // The SDK's int code is turned into text for the report, with the SDK message
                    // beside it.
                    report(activity, "rade", obvaDexAd, adBean, "" + code, msg, requestId, adBean.getExtra_info());
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // A successful render is only forwarded, not reported.
                    AdLog.log(true, "头条Draw流广告 模板渲染成功!");
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                }
            });
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        if (isAvailable()) {
            ttAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
        }
    }

    @Override
    public void setSlideIntervalTime(int time) {
        if (isAvailable()) {
            ttAd.setSlideIntervalTime(time);
        }
    }

    @Override
    public View getExpressAdView() {
        if (isAvailable()) {
            return ttAd.getExpressAdView();
        }
        return null;
    }

    @Override
    public void render() {
        if (isAvailable()) {
            // Render results come back through the interaction listener, so
            // setExpressInteractionListener should be called before render for onRenderSuccess or
            // onRenderFail to be seen.
            ttAd.render();
        }
    }

    @Override
    public void setVideoAdListener(final ExpressVideoAdListener listener) {
        if (isAvailable()) {
            // The listener must be non-null, because each callback below forwards to it without
            // checking.
            ttAd.setVideoAdListener(new com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onClickRetry() {
                    AdLog.log("draw onClickRetry：");
                    listener.onClickRetry();
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    listener.onProgressUpdate(current, duration);
                }

                @Override
                public void onVideoAdComplete() {
                    AdLog.log("draw onVideoAdComplete：");
                    listener.onVideoAdComplete();
                }

                @Override
                public void onVideoAdContinuePlay() {
                    AdLog.log("draw onVideoAdContinuePlay：");
                    listener.onVideoAdContinuePlay();
                }

                @Override
                public void onVideoAdPaused() {
                    AdLog.log("draw onVideoAdPaused：");
                    listener.onVideoAdPaused();
                }

                @Override
                public void onVideoAdStartPlay() {
                    AdLog.log("draw onVideoAdStartPlay：");
                    listener.onVideoAdStartPlay();
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    AdLog.log("draw onVideoError：" + errorCode);
                    // The error is forwarded first and then reported as rade, with errorCode as
                    // text and an empty message; extraCode is only forwarded.
                    listener.onVideoError(errorCode, extraCode);
                    report(activity, "rade", obvaDexAd, adBean, "" + errorCode, "", requestId, adBean.getExtra_info());
                }

                @Override
                public void onVideoLoad() {
                    AdLog.log("draw onVideoLoad：");
                    listener.onVideoLoad();
                }
            });
        }

    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (isAvailable()) {
            // These getters pass the SDK value through and fall back to null or 0 when there is no
            // ad.
            return ttAd.getMediaExtraInfo();
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        if (isAvailable()) {
            return ttAd.getInteractionType();
        }
        return 0;
    }

    @Override
    public int getImageMode() {
        if (isAvailable()) {
            return ttAd.getImageMode();
        }
        return 0;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (isAvailable()) {
            // Shows with the activity passed here, not the one captured at construction.
            ttAd.showInteractionExpressAd(activity);
        }
    }

    private boolean isAvailable() {
        return ttAd != null;
    }
}
