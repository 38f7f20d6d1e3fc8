/*
 * Wraps a loaded KsDrawAd as an ObvaDexExpressDrawFeedAd so callers can treat it like the other
 * Draw feed wrappers. The constructor copies the ids and price from the server entry once.
 * setExpressInteractionListener then bridges the SDK's click and show callbacks to the caller's
 * listener and sends two reports for each, while getExpressAdView supplies the view. Most other
 * interface methods do nothing here or return null or 0.
 */
package com.obvadex.ads.drawfeed;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;

import java.util.Map;

/**
 * @desc: 快手Draw信息流包装类
 */
public class KsDrawFeedAd extends BaseFeedAd implements ObvaDexExpressDrawFeedAd {

    private Activity activity;
    private KsDrawAd ksDrawAd;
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
    public KsDrawFeedAd(final Activity activity, KsDrawAd ksDrawAd, ObvaDexAD obvaDexAd, NewAdInfo.DataBean adBean, String requestId) {
        this.activity = activity;
        this.ksDrawAd = ksDrawAd;
        this.obvaDexAd = obvaDexAd;
        this.adBean = adBean;
        this.requestId = requestId;
        // Reading these in the constructor makes a missing adBean or union info throw at
        // construction rather than at the first click or show.
        this.adId = adBean.getAid();
        this.price = adBean.getPrice();
        this.positionId = obvaDexAd.getPositionid();
        this.unionAppId = adBean.getUnionInfo().getAppId();
        this.unionPositionId = adBean.getUnionInfo().getPositionId();
    }

    @Override
    public int adFrom() {
        // 16 is the ad_from value for which DrawFeedAdManager creates KsDrawFeedAdController.
        return 16;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        // With a null KsDrawAd nothing is registered, so no callbacks or reports ever happen for
        // this wrapper.
        if (isAvailable()) {
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.log(true, "快手Draw流广告 onAdClicked");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    /**
                     * 广告点击上报
                     */
                    report(activity, "ckads", obvaDexAd, adBean, "", "", requestId, adBean.getExtra_info());
                    // reportAdEvent gets event type 3 for a click and 2 for a show; both reports
                    // are sent even when the caller's listener is null.
                    reportAdEvent(activity, adId, unionAppId, positionId,
                            unionPositionId, requestId, price, "", 3);
                }

                @Override
                public void onAdShow() {
                    AdLog.log(true, "快手Draw流广告 onAdShow");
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
                public void onVideoPlayStart() {
                    // Playback events are only logged; none reach the caller, since
                    // setVideoAdListener does nothing for this source.
                    AdLog.log(true, "KS draw onVideoPlayStart：");

                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.log(true, "KS draw onVideoPlayEnd：");
                }

                @Override
                public void onVideoPlayError() {
                    AdLog.log(true, "KS draw onVideoPlayError：");
                }

                @Override
                public void onVideoPlayPause() {
                    AdLog.log(true, "KS draw onVideoPlayPause：");
                }

                @Override
                public void onVideoPlayResume() {
                    AdLog.log(true, "KS draw onVideoPlayResume：");
                }
            });
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void setSlideIntervalTime(int time) {

    }

    @Override
    public View getExpressAdView() {
        if (isAvailable()) {
            // The view is built by the SDK with the activity given at construction.
            return ksDrawAd.getDrawView(activity);
        }
        return null;
    }

    @Override
    public void render() {

    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {

    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Returns null, as TtDrawFeedAd does when it has no ad.
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {

    }

    private boolean isAvailable() {
        // Both methods that touch the SDK object, setExpressInteractionListener and
        // getExpressAdView, check this first.
        return ksDrawAd != null;
    }
}
