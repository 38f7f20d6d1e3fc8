/*
 * Loads a banner ad into a caller-supplied container and relays each SDK banner callback to two
 * places. One is AdManager2's shared EventListener, tagged with the last requested position id and
 * AdType.BANNER; the other is an optional BannerListener. checkRequestWithContainer validates its
 * arguments and returns quietly when the request is disabled. Otherwise it clears the container
 * and asks OptimizeAdLoadManager to load with the request's width and height. Both listeners are
 * looked up when a callback fires, so either one may be set or replaced after a request.
 */
package com.ads.optimize;

import android.view.ViewGroup;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.BannerListener;
import com.dn.sdk.listener.DnOptimizeBannerAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

public class BannerAdLoader extends BaseAdLoader {
    private BannerListener bannerListener;
    /**
     * Position id of the most recent request, read by the callbacks when they fire. If a second
     * request is made before the first one's callbacks arrive, those callbacks report the newer
     * id.
     */
    private String tagId;

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void checkRequestWithContainer(AdRequest2 adRequest, ViewGroup adContainer) {
        super.checkRequestWithContainer(adRequest, adContainer);

        // A disabled request returns without any callback and before the container is cleared, so
        // whatever the container shows stays in place.
        if (!adRequest.enabled) {
            return;
        }

        tagId = adRequest.positionId;
        // Existing views are removed before the SDK is given the container, so a new banner is not
        // added next to an old one.
        adContainer.removeAllViews();
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(tagId, AdType.BANNER, "onAdRequest");
        }
        RequestInfo info = new RequestInfo(tagId, adRequest.width, adRequest.height);
        info.setAdContainer(adContainer);
        OptimizeAdLoadManager.getInstance().loadBanner(info, bannerAdListener);

    }


    /**
     * As a field initialiser this runs at construction, so the listener already exists when the
     * first request passes it to the SDK.
     */
    private DnOptimizeBannerAdListener bannerAdListener = new DnOptimizeBannerAdListener() {
        @Override
        public void onAdShow() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(tagId, AdType.BANNER, "onAdShow");
            }
            if (bannerListener != null) {
                bannerListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(tagId, AdType.BANNER, "onAdClicked");
            }
            if (bannerListener != null) {
                bannerListener.onAdClick();
            }
        }

        @Override
        public void onAdExposure() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(tagId, AdType.BANNER, "onAdExposure");
            }
            if (bannerListener != null) {
                bannerListener.onAdExposure();
            }
        }

        @Override
        public void onAdStatus(int type, Object data) {
            if (AdManager2.getInstance().getEventListener() != null) {
                // Status callbacks use onAdBeanEvent so the type code and data object reach the
                // event listener; the other callbacks pass only an event name.
                AdManager2.getInstance().getEventListener().onAdBeanEvent(tagId, AdType.BANNER, "onAdStatus", type, data);
            }
            if (bannerListener != null) {
                bannerListener.onAdStatus(type, data);
            }
        }

        @Override
        public void onAdError(int errCode, String errMsg) {
            if (AdManager2.getInstance().getEventListener() != null) {
                // The error code and message go only to bannerListener; the event listener
                // receives just the "onAdError" name.
                AdManager2.getInstance().getEventListener().onAdEvent(tagId, AdType.BANNER, "onAdError");
            }
            if (bannerListener != null) {
                bannerListener.onError(errCode, errMsg);
            }
        }

        @Override
        public void onAdClosed() {
            if (AdManager2.getInstance().getEventListener() != null) {
                // The SDK's onAdClosed is reported under the name "onAdClose", the same name the
                // feed template and splash loaders use.
                AdManager2.getInstance().getEventListener().onAdEvent(tagId, AdType.BANNER, "onAdClose");
            }
            if (bannerListener != null) {
                bannerListener.onAdClose();
            }
        }
    };


    /**
     * Holds nothing to free; AdManager2.release calls it and then drops the instance.
     */
    public void release() {
    }
}
