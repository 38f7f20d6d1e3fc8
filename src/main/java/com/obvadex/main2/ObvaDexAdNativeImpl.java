/*
 * Routes each ObvaDexAdNative request to a loader for its ad type. Splash, interstitial and cached
 * reward requests keep their loader in a field so that the matching show call can reach it. Each
 * new load replaces that field, so a show acts only on the latest load, and a show before any load
 * does nothing. Banner, template, native-information, draw-feed and play-at-once reward requests
 * build a fresh loader on every call and keep no reference to it.
 */
package com.obvadex.main2;

import android.app.Activity;

import com.obvadex.ad.banner.DnBannerAd;
import com.obvadex.ad.interstitial.InterstitialAdLoader;
import com.obvadex.ad.splash.SplashWaterfallLoader;
import com.obvadex.ad.template.AdTemplateLoader;
import com.obvadex.adkit.nativead.MultiSourceAdLoader;
import com.obvadex.ads.drawfeed.DrawFeedAdManager;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.reward.cache.RewardVideoCache;
import com.obvadex.rewardvideo.RewardVideoAd;

/**
 * The native that ObvaDexAdManagerHolder makes: each call goes to the waterfall loader of its ad
 * type, and the show calls go to the loader the matching load started: reward video preloads
 * through the reward cache and shows from it, or loads and plays at once.
 */
public class ObvaDexAdNativeImpl implements ObvaDexAdNative {

    /**
     * Interstitial show types of InterstitialAdLoader: shown as soon as loaded, or kept for
     * showInterstitialAd.
     */
    private static final int SHOW_ON_LOAD = 1;
    private static final int PRELOAD = 2;

    private SplashWaterfallLoader splashLoader;
    private InterstitialAdLoader interstitialLoader;
    private RewardVideoCache rewardCache;

    @Override
    public void loadSplashAd(Activity activity, ObvaDexAD ad, SplashListener listener) {
        // A new loader on each call, so after two loadSplashAd calls showSplash reaches only the
        // second.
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
        // PRELOAD keeps the ad until showInterstitialAd. onCreateInterstitial below sends
        // SHOW_ON_LOAD through the same field, so it also replaces this loader.
        interstitialLoader.loadInterstitial(activity, ad, PRELOAD, listener);
    }

    @Override
    public void onCreateInterstitial(Activity activity, ObvaDexAD ad, ObvadexInterstitialADListener listener) {
        interstitialLoader = new InterstitialAdLoader();
        interstitialLoader.loadInterstitial(activity, ad, SHOW_ON_LOAD, listener);
    }

    @Override
    public void showInterstitialAd() {
        // Null until one of the two interstitial loads has run; before that, the call does
        // nothing.
        if (interstitialLoader != null) {
            interstitialLoader.showAd();
        }
    }

    @Override
    public void onCreateRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdListener listener) {
        // The loader is not stored, since the ad plays from this load; showRewardAd cannot reach
        // it.
        new RewardVideoAd().loadAd(activity, ad, listener);
    }

    @Override
    public void preLoadRewardAd(Activity activity, ObvaDexAD ad, RewardVideoAdCacheListener listener) {
        rewardCache = new RewardVideoCache();
        // Replaces any earlier cache, so showRewardAd shows only what this latest preload fetched.
        rewardCache.preloadAd(activity, ad, listener);
    }

    @Override
    public void showRewardAd() {
        if (rewardCache != null) {
            rewardCache.showAd();
        }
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
