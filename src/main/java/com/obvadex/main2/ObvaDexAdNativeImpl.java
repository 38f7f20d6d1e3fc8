package com.obvadex.main2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.ad.banner.DnBannerAd;
import com.obvadex.ad.interstitial.InterstitialAdLoader;
import com.obvadex.ad.splash.SplashWaterfallLoader;
import com.obvadex.ad.template.AdTemplateLoader;
import com.obvadex.adkit.nativead.MultiSourceAdLoader;
import com.obvadex.ads.drawfeed.DrawFeedAdManager;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * The native that ObvaDexAdManagerHolder makes: each call goes to the waterfall loader of its ad
 * type, and the show calls go to the loader the matching load started. Reward video answers no
 * fill on the main thread.
 */
public class ObvaDexAdNativeImpl implements ObvaDexAdNative {

    private static final int NO_FILL = 10003;
    private static final String NO_FILL_MSG = "no ad";

    /**
     * Interstitial show types of InterstitialAdLoader: shown as soon as loaded, or kept for
     * showInterstitialAd.
     */
    private static final int SHOW_ON_LOAD = 1;
    private static final int PRELOAD = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SplashWaterfallLoader splashLoader;
    private InterstitialAdLoader interstitialLoader;

    @Override
    public void loadSplashAd(Activity activity, ObvaDexAD ad, SplashListener listener) {
        splashLoader = new SplashWaterfallLoader();
        splashLoader.startSplash(activity, ad, listener);
    }

    @Override
    public void showSplash() {
        if (splashLoader != null) {
            splashLoader.showPreloadedAd();
        }
    }

    @Override
    public void loadInterstitialAd(Activity activity, ObvaDexAD ad, ObvadexInterstitialADListener listener) {
        interstitialLoader = new InterstitialAdLoader();
        interstitialLoader.loadInterstitial(activity, ad, PRELOAD, listener);
    }

    @Override
    public void onCreateInterstitial(Activity activity, ObvaDexAD ad, ObvadexInterstitialADListener listener) {
        interstitialLoader = new InterstitialAdLoader();
        interstitialLoader.loadInterstitial(activity, ad, SHOW_ON_LOAD, listener);
    }

    @Override
    public void showInterstitialAd() {
        if (interstitialLoader != null) {
            interstitialLoader.showAd();
        }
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
    public void onCreateBanner(Activity activity, ObvaDexAD ad, ObvaDexBannerADListener listener) {
        new DnBannerAd().loadBanner(activity, ad, listener);
    }

    @Override
    public void onCreatTemplateAd(Activity activity, ObvaDexAD ad, ObvaDexTemplateListener listener) {
        new AdTemplateLoader().load(activity, ad, listener);
    }

    @Override
    public void onCreateAdInformation(Activity activity, ObvaDexAD ad, ObvaDexNativesListener listener) {
        new MultiSourceAdLoader().loadAds(activity, ad, listener);
    }

    @Override
    public void loadDrawFeedAd(Activity activity, ObvaDexAD ad, DrawFeedAdListener listener) {
        new DrawFeedAdManager().loadAd(activity, ad, listener);
    }
}
