/*
 * Loads template feed ads, one per request, and forwards each SDK template callback to two places.
 * One is AdManager2's event listener, tagged with the last requested position id and
 * AdType.NEWS_FEED_TEMPLATE; the other is an optional TemplateListener. checkRequest does an
 * immediate load whose views come back through onAdLoad. checkActivityRequest instead asks the SDK
 * to preload for the given activity and passes it no listener. Both paths overwrite positionId and
 * send an "onAdRequest" event.
 */
package com.ads.optimize;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.TemplateListener;
import com.dn.sdk.listener.DnOptimizeFeedTemplateAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

import java.util.List;

public class FeedTemplateAdLoader extends BaseAdLoader {
    //模板新闻信息流广告回调监听器
    private TemplateListener templateListener;
    /**
     * Shared by both request paths and read by each callback at the moment it fires.
     */
    private String positionId;

    @Override
    public void checkRequest(AdRequest2 adRequest) {
        super.checkRequest(adRequest);

        // A disabled request reports code -1 to the TemplateListener and loads nothing.
        if (!adRequest.enabled) {
            if (null != templateListener) {
                templateListener.onError(-1, "广告开关关闭");
            }
            return;
        }

        positionId = adRequest.positionId;
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdRequest");
        }
        RequestInfo info = new RequestInfo(positionId,  adRequest.width, adRequest.height);
        // The count is fixed at 1 whatever the AdRequest2 holds.
        info.setAdCount(1);
        OptimizeAdLoadManager.getInstance().loadFeedTemplateAd(info, feedTemplateAdListener);

    }

    @Override
    public void checkActivityRequest(Activity activity, AdRequest2 adRequest) {
        // Only the request is null-checked here; the activity is tested further down, and the
        // enabled flag is not read on this path.
        super.checkRequest(adRequest);

        positionId = adRequest.positionId;
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdRequest");
        }

        RequestInfo info = new RequestInfo(positionId, adRequest.width, adRequest.height);
        info.setAdCount(1);
        // A null or destroyed activity ends the call here, after positionId has changed and the
        // "onAdRequest" event has been sent. The event listener can therefore see a request event
        // with no preload behind it.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // No listener is passed, so this call does not relay the preload's outcome to
        // templateListener.
        OptimizeAdLoadManager.getInstance().preLoadFeedTemplateAd(activity, info);
    }


    //新闻信息流模板广告回调监听器
    private DnOptimizeFeedTemplateAdListener feedTemplateAdListener = new DnOptimizeFeedTemplateAdListener() {
        @Override
        public void onAdLoad(List<View> views) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdLoaded");
            }
            if (templateListener != null) {
                templateListener.onAdLoad(views);
            }
        }

        @Override
        public void onAdClose() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdClose");
            }
            if (templateListener != null) {
                templateListener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            Log.d("AdLog", "==temp=show");
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdShow");
            }
            if (templateListener != null) {
                templateListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdClicked");
            }
            if (templateListener != null) {
                templateListener.onAdClick();
            }
        }

        @Override
        public void onAdExposure() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdExposure");
            }
            if (templateListener != null) {
                templateListener.onAdExposure();
            }
        }

        @Override
        public void onAdStatus(int type, Object data) {
            if (AdManager2.getInstance().getEventListener() != null) {
                // The type code and data object are forwarded through onAdBeanEvent rather than
                // onAdEvent.
                AdManager2.getInstance().getEventListener().onAdBeanEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdStatus", type, data);
            }
            if (templateListener != null) {
                templateListener.onAdStatus(type, data);
            }
        }

        @Override
        public void onAdError(int errCode, String errMsg) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_TEMPLATE, "onAdError");
            }
            if (templateListener != null) {
                // Error code and message go only to templateListener.
                templateListener.onError(errCode, errMsg);
            }
        }
    };

    public void setTemplateListener(TemplateListener templateListener) {
        this.templateListener = templateListener;
    }

    public void release() {
    }
}
