/*
 * Wraps the optimize SDK's interstitial loading for one caller. Each load path records the
 * request's positionId in adPosition and reports "onAdRequest" through AdManager2's event
 * listener. It then sets width and height to 360 wherever they are zero and asks
 * OptimizeAdLoadManager to load. Every SDK callback on adListener is passed on in a fixed order:
 * first the AdManager2 event listener with the stored position, then the listener from
 * setListener, then the one last passed to showAd. Only loadInterstitial2 keeps the returned ad,
 * which isReady and showAd then use.
 */
package com.ads.optimize;

import android.app.Activity;
import android.util.Log;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.InterstitialListener;
import com.dn.sdk.ad.OptimizeInterstitialAd;
import com.dn.sdk.listener.DnOptimizeInterstitialAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

public class InterstitialAdHelper extends BaseAdLoader {
    private OptimizeInterstitialAd interstitialAd;
    private InterstitialListener listener;
    private InterstitialListener showListener;

    /**
     * Overwritten by every request and read when a callback fires, so callbacks of an earlier ad
     * report the position of the latest request.
     */
    private String adPosition;

    /**
     * Shared by all load calls of this helper; the event names sent to AdManager2 differ from the
     * method names, for example "onAdLoaded" for onAdLoad and "onAdClose" for onAdClosed.
     */
    public DnOptimizeInterstitialAdListener adListener = new DnOptimizeInterstitialAdListener() {
        @Override
        public void onAdLoad() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdLoaded");
            }
            if (listener != null){
                listener.onAdLoad();
            }
            if (showListener != null){
                showListener.onAdLoad();
            }
        }

        @Override
        public void onAdClosed() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdClose");
            }
            if (listener != null){
                listener.onAdClose();
            }
            if (showListener != null){
                showListener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdShow");
            }
            if (listener != null){
                listener.onAdShow();
            }
            if (showListener != null){
                showListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdClicked");
            }
            if (listener != null){
                listener.onAdClick();
            }
            if (showListener != null){
                showListener.onAdClick();
            }
        }

        @Override
        public void onAdExposure() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdExposure");
            }
            if (listener != null){
                listener.onAdExposure();
            }
            if (showListener != null){
                showListener.onAdExposure();
            }
        }

        // Status goes only to the AdManager2 event listener, with the status and the object passed
        // as bean data; neither InterstitialListener is told.
        @Override
        public void onAdStatus(int status, Object shakeView) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdBeanEvent(adPosition, AdType.INTERSTITIAL, "onAdStatus", status, shakeView);
            }
        }

        @Override
        public void onAdError(int code, String errorMsg) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdError");
            }
            if (listener != null){
                listener.onError(code, errorMsg);
            }
            if (showListener != null){
                showListener.onError(code, errorMsg);
            }

        }
    };

    @Override
    public void checkRequest(AdRequest2 request) {
        super.checkRequest(request);
        Log.d("ad_trace", "=加载插屏广告" + request.enabled);
        if (!request.enabled) return;
        adPosition = request.positionId;
        //接口回调
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdRequest");
        }
        if (request.height == 0) {
            request.height = 360;
        }
        if (request.width == 0) {
            request.width = 360;
        }
    }

    /**
     * Loads without showing and stores the returned ad, so the caller can later check isReady and
     * call showAd. It returns silently, with no callback, when the request is disabled or activity
     * is null.
     */
    public void loadInterstitial2(Activity activity, AdRequest2 request) {
        super.checkRequest(request);
        if (!request.enabled) return;
        if (activity == null) return;

        adPosition = request.positionId;
        //接口回调
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdRequest");
        }
        if (request.height == 0) {
            request.height = 360;
        }
        if (request.width == 0) {
            request.width = 360;
        }
        RequestInfo requestInfo = new RequestInfo(adPosition, request.width, request.height);
        // 20000 is passed as the timeout for this path only; loadAndShowInterstitial leaves the
        // RequestInfo default in place.
        requestInfo.setTimeOut(20000);//插屏超时时间
        interstitialAd = OptimizeAdLoadManager.getInstance().loadInterstitial(activity, requestInfo, adListener);

    }

    /**
     * Lets the SDK load and show in one step; the result is not stored in interstitialAd, so
     * isReady and showAd do not see this ad.
     */
    public void loadAndShowInterstitial(Activity activity, AdRequest2 request) {
        super.checkRequest(request);
        if (!request.enabled) return;
        if (activity == null) return;

        adPosition = request.positionId;
        //接口回调
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(adPosition, AdType.INTERSTITIAL, "onAdRequest");
        }
        if (request.height == 0) {
            request.height = 360;
        }
        if (request.width == 0) {
            request.width = 360;
        }
        RequestInfo requestInfo = new RequestInfo(adPosition, request.width, request.height);
        OptimizeAdLoadManager.getInstance().loadInterstitialAndShow(activity, requestInfo, adListener);

    }

    /**
     * 判断插屏广告是否有可用的。
     */
    public boolean isReady() {
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }

    /**
     * showListener is replaced before showing and stays set afterwards, so it also receives
     * callbacks of later loads; with no loaded ad nothing is shown and no callback fires.
     */
    public void showAd(InterstitialListener listener) {
        this.showListener = listener;
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void destroy() {

    }
}
