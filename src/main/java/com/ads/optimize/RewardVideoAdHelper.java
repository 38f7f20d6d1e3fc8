/*
 * Requests rewarded video ads through OptimizeAdLoadManager and passes on the SDK callbacks.
 * checkRequest is the entry point. A disabled request is answered at once as if the reward were
 * earned and the ad closed; otherwise the position is recorded and requestRewardVideo starts the
 * load. Each callback on adListener reports to AdManager2's event listener and to the single
 * listener set by setListener. Show, close and video-complete also post named AdEvents through
 * AdCallbackManager. The helper keeps no handle on the loaded ad.
 */
package com.ads.optimize;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.RewardVideoListener;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

public class RewardVideoAdHelper extends BaseAdLoader {

    private RewardVideoListener listener;

    /**
     * Set on each enabled request and read by every callback, so a later request changes the
     * position reported for an earlier ad.
     */
    private String adPosition;

    private DnOptimizeRewardVideoListener adListener = new DnOptimizeRewardVideoListener() {

        @Override
        public void onAdLoad() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onAdLoaded");
            }
            if (listener != null)
                listener.onAdLoad();
        }

        @Override
        public void onVideoCached() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onVideoCached");
            }
            if (listener != null)
                listener.onVideoCached();
        }


        @Override
        public void onAdShow() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onAdShow");
            }
            if (listener != null)
                listener.onAdShow();
            // Goes to the EventListener2 list via dispatchEvent, while close and complete below go
            // to the EventObserver list.
            AdEvent event = new AdEvent();
            event.name = "rewardvideo_onAdShow";
            AdCallbackManager.getInstance().dispatchEvent(event);
        }

        @Override
        public void onAdClose() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onAdClose");
            }
            if (listener != null)
                listener.onAdClose();
            AdEvent event = new AdEvent();
            event.name = "rewardvideo_onAdClose";
            AdCallbackManager.getInstance().dispatchObserverEvent(event);
        }

        @Override
        public void onVideoComplete() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onVideoComplete");
            }
            if (listener != null)
                listener.onVideoComplete();
            AdEvent event = new AdEvent();
            event.name = "rewardvideo_onVideoComplete";
            AdCallbackManager.getInstance().dispatchObserverEvent(event);
        }

        @Override
        public void onAdVideoClick() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onAdVideoClick");
            }
            if (listener != null)
                listener.onAdVideoClick();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            // When the reward is verified, this first reports the status and object last saved by
            // onAdStatus as an "onAdStatus" bean event; if no status has arrived yet they are 0
            // and null.
            if (AdManager2.getInstance().getEventListener() != null && rewardVerify) {
                AdManager2.getInstance().getEventListener().onAdBeanEvent(adPosition, AdType.REWARD_VIDEO,"onAdStatus",statusCode,statusData);
            }
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onRewardVerify");
            }

            if (listener != null)
                listener.onRewardVerify(rewardVerify);
        }

        @Override
        public void onAdError(int code, String errorMsg) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onAdError");
            }
            if (listener != null)
                listener.onError(code, errorMsg);
        }

        // Fields of the anonymous listener, written by onAdStatus and read only by onRewardVerify.
        private int statusCode;
        private Object statusData;
        @Override
        public void onAdStatus(int status, Object shakeView) {
            Log.i("debug_init", "   onAdStatus=== object   " + shakeView);

            // Saved for a later onRewardVerify(true); AdManager2 gets no event here, and only the
            // listener is told.
            statusData=shakeView;
            statusCode = status;
            if (listener != null)
                listener.onAdStatus(status,shakeView);
        }

    };

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkRequest(AdRequest2 request) {
        // A null request fails with a NullPointerException whose message names this file and the
        // line of the check.
        if (request == null)
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adRequest is null!"));

        // A disabled request shows its errorMessage as a short Toast when that is not empty. It
        // then calls onRewardVerify(true) and onAdClose on the listener, so the caller proceeds as
        // after a finished video without any ad being loaded.
        if (!request.enabled) {
            if (!TextUtils.isEmpty(request.errorMessage)) {
                Toast.makeText(AdManager2.getInstance().getContext(),request.errorMessage, Toast.LENGTH_SHORT).show();

            }
            if (this.listener != null) {
                this.listener.onRewardVerify(true);
                this.listener.onAdClose();
            }
            return;
        }
        adPosition = request.positionId;
        //接口回调
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.REWARD_VIDEO, "onAdRequest");
        }

        // request.adView, when not null, becomes the dialog view on the RequestInfo; otherwise the
        // RequestInfo keeps its default.
        requestRewardVideo(request.adView);
    }

    /**
     * 将请求信息组装好后，调用请求功能。
     */
    private void requestRewardVideo(View dialogView) {
        //组装请求信息
        RequestInfo requestInfo = new RequestInfo(adPosition, 10000);
        if (dialogView != null) {
            requestInfo.setDialogView(dialogView);
        }
        //请求激励视频广告
        OptimizeAdLoadManager.getInstance().loadRewardVideo(requestInfo, false, adListener);
    }

    public void destroy() {

    }


}
