/*
 * Turns a position ID and per-format options into an AdRequest2 and hands it to the matching
 * AdManager3 method. Each method sets the ad type and, where the format needs one, a size in dp
 * taken from the screen width. If computing that size fails, the failure is logged and the request
 * goes ahead with whatever size fields it already had. The facade keeps no state of its own, so
 * rules about call order, such as loading an interstitial before asking whether it is ready, come
 * from AdManager3.
 */
package com.ads.optimize;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.BannerListener;
import com.common.adsdk.listener.InterstitialListener;
import com.common.adsdk.listener.SplashListener;
import com.common.adsdk.listener.TemplateListener;
import com.helper.adhelper.listener.VideoEventListener;

public class AdFacade {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    static final class InstanceHolder {
        private static final AdFacade instance = new AdFacade();
    }

    public static AdFacade getInstance() {
        return AdFacade.InstanceHolder.instance;
    }


    /******************************
     ************BANNER广告*********
     ******************************/

    public void loadBanner(String codeid, ViewGroup container, int width, int height, BannerListener listener) {
        // Banner width and height are passed through exactly as the caller gave them, with no dp
        // conversion.
        AdRequest2 adRequest = new AdRequest2();
        adRequest.positionId = codeid;
        adRequest.adType = AdType.BANNER;
        adRequest.height = height;
        adRequest.width = width;
        AdManager3.getInstance().loadBanner(adRequest, container, listener);
    }

    /******************************
     ************插屏广告完美版*********
     ******************************/

    public void loadInterstitial(Activity activity, String codeid, InterstitialListener listener) {
        AdRequest2 adRequest = new AdRequest2();
        adRequest.positionId = codeid;
        adRequest.adType = AdType.INTERSTITIAL;
        try {
            // Width and height both take the screen width from ScreenUtil, giving a square
            // request; e.g. a width of 360 yields 360 x 360.
            int ScreenW = (int) ScreenUtil.px2dp(AdManager3.getInstance().getAppContext(), ScreenUtil.getScreenWidth());
            Logger.debug("ScreenWidth:" + ScreenW);
            adRequest.width = ScreenW;
            adRequest.height = ScreenW;
        } catch (Exception e) {
            Logger.debug("ADCALL 67:" + e.getMessage());
        }
        AdManager3.getInstance().loadInterstitial(activity, adRequest, listener);
    }


    /**
     * Returns false until some interstitial load has run in AdManager3, because only a load stores
     * the loader it asks.
     */
    public boolean isInterstitialReady() {
        return AdManager3.getInstance().isInterstitialReady();
    }

    /**
     * AdManager3 passes this listener to showAd on the loaded interstitial, so this call displays
     * the ad. It does nothing if no interstitial load has run.
     */
    public void setInterstitialListener(InterstitialListener listener) {
        AdManager3.getInstance().setInterstitialListener(listener);
    }

    /******************************
     ************插屏广告轻量化**********
     ******************************/

    public void loadAndShowInterstitial(Activity activity, String codeid, InterstitialListener listener) {
        // Uses the same square screen-width sizing as loadInterstitial, but goes to the combined
        // load-and-show path instead of the load-only one.
        AdRequest2 adRequest = new AdRequest2();
        adRequest.positionId = codeid;
        adRequest.adType = AdType.INTERSTITIAL;
        try {
            int ScreenW = (int) ScreenUtil.px2dp(AdManager3.getInstance().getAppContext(), ScreenUtil.getScreenWidth());
            Logger.debug("ScreenWidth:" + ScreenW);
            adRequest.width = ScreenW;
            adRequest.height = ScreenW;
        } catch (Exception e) {
            Logger.debug("ADCALL 67:" + e.getMessage());
        }
        AdManager3.getInstance().loadAndShowInterstitial(activity, adRequest, listener);
    }


    /******************************
     ************激励视频*********
     ******************************/

    public void loadRewardVideo(String codeid, VideoEventListener listener) {
        // Passes a null skip view, so the request's adView stays null.
        loadRewardVideoWithView(codeid, null, listener);
    }

    public void loadRewardVideoWithView(String codeid, View skipview, VideoEventListener listener) {
        AdRequest2 adRequest = new AdRequest2();
        adRequest.positionId = codeid;
        adRequest.adType = AdType.REWARD_VIDEO;
        // The optional view travels in adView; it is null when the call comes through
        // loadRewardVideo.
        adRequest.adView = skipview;
        AdManager3.getInstance().loadRewardVideo(adRequest, listener);
    }


    /******************************
     ************轻量级*********
     ******************************/

    public void setMainActivity(Activity activity) {
        // AdManager3 only stores this Activity in a field.
        AdManager3.getInstance().setMainActivity(activity);
    }


    /******************************
     ************模板*********
     ******************************/

    public void loadNewsFeed(String codeid, TemplateListener listener) {
        AdRequest2 adRequest = new AdRequest2();
        adRequest.adType = AdType.NEWS_FEED_TEMPLATE;
        adRequest.positionId = codeid;
        try {
            // Height is set to 0 while width follows the screen. If the width lookup throws,
            // neither field is assigned here.
            adRequest.width = (int) ScreenUtil.px2dp(AdManager3.getInstance().getAppContext(), ScreenUtil.getScreenWidth());
            adRequest.height = 0;
        } catch (Exception e) {
            Logger.debug("ADCALL 157:" + e.getMessage());
        }
        AdManager3.getInstance().loadNewsFeed(adRequest, listener);
    }

    /**
     * Uses the same sizing as loadNewsFeed, but attaches no listener and passes the Activity to
     * the manager's preload path.
     */
    public void preloadNewsFeed(Activity activity, String codeid) {
        AdRequest2 adRequest2 = new AdRequest2();
        adRequest2.adType = AdType.NEWS_FEED_TEMPLATE;
        adRequest2.positionId = codeid;
        try {
            adRequest2.width = (int) ScreenUtil.px2dp(AdManager3.getInstance().getAppContext(), ScreenUtil.getScreenWidth());
            adRequest2.height = 0;
        } catch (Exception e) {
            Logger.debug("ADCALL 173:" + e.getMessage());
        }
        AdManager3.getInstance().preloadNewsFeed(activity, adRequest2);
    }

    /******************************
     ************热启动开屏广告*********
     ******************************/

    public void loadSplash(String codeid) {
        // Uses a 6000 ms timeout and no listener.
        loadSplashWithTimeout(codeid, 6000, null);
    }

    public void loadSplashWithTimeout(String codeid, int timeoutMS, SplashListener splashListener) {
        AdRequest2 adRequest = new AdRequest2();
        adRequest.adType = AdType.SPLASH;
        adRequest.positionId = codeid;
        // Goes to the hot-start splash loader, not the splash helper that AdManager3.loadSplash
        // configures.
        AdManager3.getInstance().loadHotSplash(adRequest, timeoutMS, splashListener);
    }


}
