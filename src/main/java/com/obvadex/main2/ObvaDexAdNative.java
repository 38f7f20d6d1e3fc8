/*
 * Declares the ad requests a caller can make and the callback interfaces each request reports
 * through. Every load method takes an Activity, an ObvaDexAD describing the request, and a
 * listener. Splash, interstitial and cached reward video split into a load call followed by a
 * separate show call. Banner, template, native-information and draw-feed requests report only
 * through their listener.
 */
package com.obvadex.main2;

import android.app.Activity;
import android.view.View;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

import java.util.List;

/**
 * The mediation's entry: one object per request, made by
 * {@code ObvaDexAdManagerHolder.get().createObvaDexAdNative()}. Each load asks the mediation for
 * the position's networks and answers through the listener it is given.
 */
public interface ObvaDexAdNative {

    /**
     * In ObvaDexAdNativeImpl, showSplash acts on the loader this call created, and it does nothing
     * if this call never ran.
     */
    void loadSplashAd(Activity activity, ObvaDexAD ad, SplashListener listener);

    void showSplash();

    /**
     * Loads the ad and keeps it for showInterstitialAd. onCreateInterstitial loads with
     * show-on-load instead.
     */
    void loadInterstitialAd(Activity activity, ObvaDexAD ad, ObvadexInterstitialADListener listener);

    void onCreateInterstitial(Activity activity, ObvaDexAD ad, ObvadexInterstitialADListener listener);

    void showInterstitialAd();

    /**
     * Loads and plays in one step. preLoadRewardAd followed by showRewardAd splits the same job in
     * two, with a listener that adds onVideoCached and onAdLoad but has no onSkippedVideo.
     */
    void onCreateRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdListener listener);

    void preLoadRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdCacheListener listener);

    void showRewardAd();

    void onCreateBanner(Activity activity, ObvaDexAD ad, ObvaDexBannerADListener listener);

    void onCreatTemplateAd(Activity activity, ObvaDexAD ad, ObvaDexTemplateListener listener);

    void onCreateAdInformation(Activity activity, ObvaDexAD ad, ObvaDexNativesListener listener);

    void loadDrawFeedAd(Activity activity, ObvaDexAD ad, DrawFeedAdListener listener);

    /**
     * onNoAD carries only a message, while onAdStatus gives an int code with an untyped extra that
     * the receiver must cast itself.
     */
    interface SplashListener {

        void extendExtra(String extra);

        void onAdStatus(int code, Object extra);

        void onShow();

        void onPresent();

        void onClicked();

        void onADDismissed();

        void onAdLoad();

        void onNoAD(String message);
    }

    interface ObvadexInterstitialADListener {

        void onAdLoad();

        void onADClosed();

        void onADClicked();

        void onAdShow();

        void onADExposure();

        void onAdError(String code);

        void onAdStatus(int code, Object extra);
    }

    interface RewardVideoAdListener {

        void onAdShow();

        void onAdClose();

        /**
         * The flag reports the reward check's outcome, separately from onVideoComplete.
         */
        void onRewardVerify(boolean reward);

        void onAdVideoBarClick();

        void onAdStatus(int status, Object extMsg);

        void onSkippedVideo();

        void onError(int code, String message);

        void onVideoComplete();
    }

    interface RewardVideoAdCacheListener {

        void onAdShow();

        void onAdClose();

        void onRewardVerify(boolean reward);

        void onAdVideoBarClick();

        void onAdStatus(int status, Object extMsg);

        void onError(int code, String message);

        void onVideoComplete();

        void onVideoCached();

        void onAdLoad();
    }

    interface FullSreenVideoListener {

        void onError(int code, String message);

        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoLoad();

        void onVideoCached();
    }

    interface ObvaDexBannerADListener {

        void onADClicked();

        void onADClosed();

        void onADExposure();

        void onAdShow();

        void onAdError(String message);

        void onAdStatus(int status, Object extMsg);
    }

    interface ObvaDexTemplateListener {

        /**
         * The ads arrive as ready views for the caller to place in its own layout.
         */
        void onADLoaded(List<View> views);

        void onAdError(String message);

        void onAdClose();

        void onADExposure();

        void onADClicked();

        void onAdStatus(int status, Object extMsg);
    }

    interface ObvaDexExpressTemplateListener {

        void onADLoaded(List<ObvaDexNativeExpressAd> ads);

        void onAdError(String message);
    }

    interface ObvaDexNativesListener {

        /**
         * These two method names start upper-case, unlike every other listener here, and an
         * implementation must match them exactly.
         */
        void Success(List<ObvaDexAdNativeData> list);

        void OnFailed(String message);
    }

    interface DrawFeedAdListener {

        /**
         * Ads come with a separate size int, and failures come as an int code plus a message.
         */
        void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> ads, int size);

        void onError(int code, String message);
    }
}
