/*
 * Loads and shows a GroMore interstitial through the mediation SDK's InterstitialAd and passes its
 * events to an ObvadexInterstitialADListener through AdBase's dispatch helpers. preloadAd is the
 * entry point. Outside debug mode it first initialises the Pangle SDK. It then calls loadAd at
 * once if the mediation config is already loaded, or registers configCallback so that loadAd runs
 * when the config arrives. A successful load attaches this object as the ad's listener and sets
 * adLoaded, then either shows the ad at once (adType 1) or waits for showAd (adType 2). Closing
 * the ad or a failed load unregisters the config callback and destroys the ad.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PangleAdInitializer;
import com.obvadex.ad.adapter.VideoOptionFactory;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.listener.GroMoreInterstitialListener;
import com.obvadex.ad.listener.InterstitialAdListener2;
import com.obvadex.ads.msdk.InterstitialAd;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;

/**
 * @Describe GroMore 插屏广告
 */


public class GroMoreInterstitialAd extends AdBase implements InterstitialAdListener2 {

    /**
     * The mediation ad for the current request; each loadAd call replaces it with a new instance,
     * and destroy releases it without clearing the reference.
     */
    private InterstitialAd     groMoreAd;
    /**
     * True only while groMoreAd holds a finished load that has not been released.
     */
    private boolean            adLoaded;
    /**
     * GroMore 广告的监听回调
     */
    private ObvaDexAdNative.ObvadexInterstitialADListener adListener;
    /**
     * config 配置加载完成后加载广告
     */
    private TTSettingConfigCallback      configCallback       = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a \u5f00\u59cb\u52a0\u8f7d\u5e7f\u544a \u5728config \u56de\u8c03\u4e2d\u52a0\u8f7d\u5e7f\u544a");
            // Runs only when the config was missing at preloadAd time; the callback stays
            // registered until onInterstitialClosed or a load failure removes it.
            loadAd();
        }
    };
    /**
     * Set by preloadAd and notified only after a successful load, with the value 29
     * (OptInterstitialAd sends 30); null is checked before use.
     */
    private DnPreloadAdCallBack          preloadCallback;

    /**
     * adType decides when the ad is shown: 1 shows it as soon as it loads, 2 waits for showAd, and
     * any other value never shows it.
     */
    public GroMoreInterstitialAd(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean unionBean,
                                 ObvaDexAdNative.ObvadexInterstitialADListener interstitialADListener,
                                 String requestId,
                                 int adType) {
        this.adListener = interstitialADListener;
        initWithGroMore(activity, obvaDexAd, unionBean, requestId, adType);
    }

    /**
     * Clears adLoaded first so that showAd refuses a released ad; the reference itself remains, so
     * a new ad needs another preloadAd, which creates a fresh instance.
     */
    public void destroy() {
        adLoaded = false;
        if (groMoreAd != null) {
            groMoreAd.destroy();
        }
    }

    @Override
    public void onAdLeftApplication() {
        AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a onAdLeftApplication \u6253\u5f00\u5176\u4ed6\u5e94\u7528\uff01");
    }

    @Override
    public void onAdOpened() {
        AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a onAdOpened \u6253\u5f00\u6d6e\u5c42\uff01");
    }

    @Override
    public void onInterstitialAdClick() {
        AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a onInterstitialAdClick \u70b9\u51fb\u4e8b\u4ef6\uff01");
        dispatchInterstitialClick(adListener);
    }

    @Override
    public void onInterstitialClosed() {
        AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a onInterstitialClosed \u5173\u95ed\u4e8b\u4ef6\uff01");
        // Closing ends the request: the config callback is dropped so a late config load cannot
        // start another loadAd, and then the ad is destroyed.
        dispatchInterstitialClosed(adListener);
        unregisterConfigCallback();
        destroy();
    }

    @Override
    public void onInterstitialShow() {
        AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a onInterstitialShow \u66dd\u5149\u4e8b\u4ef6\uff01");
        dispatchInterstitialExposure(adListener);
        // Builds the report from the winning network's platform id, network position id, ecpm and
        // request id as read from groMoreAd, with platform type "2" for this class; status 10 is
        // the same value OptInterstitialAd sends on exposure.
        if(groMoreAd != null){
            DnUnionBean dnUnionBean = new DnUnionBean();
            dnUnionBean.setPlatFormType("2");
            dnUnionBean.setUnionPlatFormId(String.valueOf(groMoreAd.getAdNetworkPlatformId()));
            dnUnionBean.setPositionId(adPositionId);
            dnUnionBean.setCurrentPostionId(groMoreAd.adNetworkId);
            dnUnionBean.setGroMorePostionId(unionPositionId);
            dnUnionBean.setCurrentEcpm(groMoreAd.ecpm);
            dnUnionBean.setReqId(groMoreAd.requestId);
            dnUnionBean.setAppId(appId);
            dispatchInterstitialStatus(dnUnionBean,10, adListener);
        }
    }

    @Override
    public void onInterstitialShowFail(AdError adError) {
        AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a onInterstitialShowFail \u5c55\u793a\u5931\u8d25\uff01");
        // A show failure only reports the message; the ad is not destroyed and the config callback
        // stays registered.
        if (adListener != null) {
            adListener.onAdError(adError.message);
        }
    }

    private void loadAd() {
        // Reset first so that showAd cannot display the previous ad while this one loads.
        adLoaded = false;
        groMoreAd = new InterstitialAd(activity, unionPositionId);
        TTVideoOption ttVideoOption = VideoOptionFactory.create();
        // Style type 1 with the shared video options; the image size comes from the express view
        // width and height inherited from AdBase.
        AdSlot adSlot = new AdSlot.Builder()
            .setAdStyleType(1).setTTVideoOption(ttVideoOption)
            .setImageAdSize(expressViewWidth, expressViewHeight).build();
        groMoreAd.loadInterstitialAd(adSlot, new GroMoreInterstitialListener() {
            @Override
            public void onInterstitialLoad() {
                AdLog.log("GroMore \u63d2\u5c4f\u5e7f\u544a \u52a0\u8f7d\u63d2\u5c4f\u5e7f\u544a\u6210\u529f\uff01");
                // The interstitial listener is attached only after a load succeeds, so show, click
                // and close callbacks reach this object's methods only for a loaded ad.
                groMoreAd.setInterstitialListener(GroMoreInterstitialAd.this);
                adLoaded = true;
                if (preloadCallback != null) {
                    preloadCallback.onSuccess(29);
                }
                dispatchInterstitialLoad(adListener);
                // adType 1 shows here, and showAd only acts for adType 2, so the two paths never
                // both show the same ad.
                if (adType == 1) {
                    groMoreAd.showAd(activity);
                }
                if (groMoreAd != null) {
                    AdLog.log("GroMore \u63d2\u5c4f\u5e7f\u544a \u52a0\u8f7d\u5e7f\u544a\u5931\u8d25\u7684\u8054\u76df\u5177\u4f53\u4fe1\u606f: " + groMoreAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                String errMsg = adError.message;
                AdLog.e("GroMore \u63d2\u5c4f\u5e7f\u544a \u52a0\u8f7d\u51fa\u73b0\u9519\u8bef : " + adError.code + ", " + errMsg);

                if (adListener != null) {
                    adListener.onAdError(errMsg);
                }
                if (groMoreAd != null) {
                    AdLog.log("GroMore \u63d2\u5c4f\u5e7f\u544a \u52a0\u8f7d\u5e7f\u544a\u5931\u8d25\u7684\u8054\u76df\u5177\u4f53\u4fe1\u606f: " + groMoreAd.getAdLoadInfoList());
                }
                // A failed load ends the request the same way a close does.
                unregisterConfigCallback();
                destroy();
            }
        });
    }

    private void unregisterConfigCallback() {
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }

    public void preloadAd(DnPreloadAdCallBack callBack) {
        this.preloadCallback = callBack;
        // In debug mode the Pangle init is skipped; otherwise the cached download tip preference,
        // 0 when absent, is passed to it.
        if (!SdkConfig2.debugFlag) {
            int downloadTip = (Integer) PrefsCache.get(activity, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(activity, downloadTip, appId);
        }
        // Both branches end in loadAd: directly when the config is present, or later through
        // configCallback.
        if (TTMediationAdSdk.configLoadSuccess()) {
            AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a \u5f00\u59cb\u52a0\u8f7d\u5e7f\u544a \u5f53\u524dconfig\u914d\u7f6e\u5b58\u5728\uff0c\u76f4\u63a5\u52a0\u8f7d\u5e7f\u544a");
            loadAd();
        } else {
            AdLog.log(true, "GroMore \u63d2\u5c4f\u5e7f\u544a \u5f00\u59cb\u52a0\u8f7d\u5e7f\u544a \u5f53\u524dconfig\u914d\u7f6e\u4e0d\u5b58\u5728\uff0c\u6b63\u5728\u8bf7\u6c42config\u914d\u7f6e....");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public void showAd() {
        if (adType == 2) {
            // Ignored unless a load has finished and the ad has not been destroyed;
            // dispatchInterstitialShow fires only when the ad's showAd was actually called.
            if (groMoreAd != null && adLoaded) {
                groMoreAd.showAd(activity);
                dispatchInterstitialShow(adListener);
            }
        }
    }
}
