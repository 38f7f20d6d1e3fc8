package com.obvadex.main2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.b.main.info.ObvaDexAD;

/**
 * The native that ObvaDexAdManagerHolder makes. No network is joined to it yet: each load
 * answers, on the main thread, through its listener's error callback (no fill).
 */
public class ObvaDexAdNativeImpl implements ObvaDexAdNative {

    private static final int NO_FILL = 10003;
    private static final String NO_FILL_MSG = "no ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadSplashAd(Activity activity, ObvaDexAD ad, final SplashListener listener) {
        mainHandler.post(() -> listener.onNoAD(NO_FILL_MSG));
    }

    @Override
    public void showSplash() {
    }

    @Override
    public void loadInterstitialAd(Activity activity, ObvaDexAD ad, final ObvadexInterstitialADListener listener) {
        mainHandler.post(() -> listener.onAdError(NO_FILL_MSG));
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public void onCreateRewardAd(Activity activity, ObvaDexAD ad, final RewardVideoAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void preLoadRewardAd(Activity activity, ObvaDexAD ad, final RewardVideoAdCacheListener listener) {
        mainHandler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }

    @Override
    public void showRewardAd() {
    }

    @Override
    public void onCreateBanner(Activity activity, ObvaDexAD ad, final ObvaDexBannerADListener listener) {
        mainHandler.post(() -> listener.onAdError(NO_FILL_MSG));
    }

    @Override
    public void onCreatTemplateAd(Activity activity, ObvaDexAD ad, final ObvaDexTemplateListener listener) {
        mainHandler.post(() -> listener.onAdError(NO_FILL_MSG));
    }

    @Override
    public void onCreateAdInformation(Activity activity, ObvaDexAD ad, final ObvaDexNativesListener listener) {
        mainHandler.post(() -> listener.OnFailed(NO_FILL_MSG));
    }

    @Override
    public void loadDrawFeedAd(Activity activity, ObvaDexAD ad, final DrawFeedAdListener listener) {
        mainHandler.post(() -> listener.onError(NO_FILL, NO_FILL_MSG));
    }
}
