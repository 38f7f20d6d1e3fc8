/*
 * Loads and shows a full-screen video ad through the bytedance openadsdk library as an
 * interstitial. Call preload first: it starts the SDK through CsjSdkManager, and on success loadAd
 * requests one ad. When the video is cached, an adType of 1 shows it at once, while an adType of 2
 * keeps it for showAd. SDK callbacks are passed on to interstitialListener and reported through
 * the AdBase dispatch and report helpers. The loaded and closed flags and fullScreenVideoAd are
 * shared across these callbacks.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.sdk.config.MediationConfig;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

public class FullScreenVideoAd extends AdBase {
    /**
     * Receives load, show, exposure, click and close events, and is passed to each AdBase dispatch
     * helper.
     */
    private ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    private TTAdNative adNative;
    /**
     * Holds the loaded ad until it is shown, then is set to null, so this object shows a given ad
     * at most once.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;


    /**
     * Keeps the listener here and passes everything else to the inherited init.
     */
    public FullScreenVideoAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener, NewAdInfo.DataBean adDataBean, int adType, String adTag) {
        this.interstitialListener = interstitialListener;
        init(activity, obvaDexAd, adDataBean, adTag, adType);
    }

    public void preload(DnPreloadAdCallBack callBack) {
        // Reports the request before SDK setup, so every attempt is logged even if setup throws.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
        try {
            // adKey is only logged here; the SDK is started with the appId field, not adKey.
            adKey = MediationConfig.appId;
            AdLog.log(true, "当前App正在使用穿山甲的的appID:" + adKey);
            // The two branches differ only in the flag passed to CsjSdkManager.init: false when
            // downloadTip is 0, true for any other value.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }

                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + s);
                        if (callBack != null) {
                            // Error code 10018 marks a failed SDK start, both here and when setup
                            // throws; retryCount is passed back unchanged.
                            callBack.onError(retryCount, 10018, s);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + s, adTag, extraInfo, 9);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }

                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + s);
                        if (callBack != null) {
                            callBack.onError(retryCount, 10018, s);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + s, adTag, extraInfo, 9);
                    }
                });
            }

        } catch (Throwable e) {
            // Catching Throwable sends any setup error down the same 10018 path. A null message
            // becomes the text "null" in the reported event.
            e.printStackTrace();
            String s = e.getMessage();
            if (callBack != null) {
                callBack.onError(retryCount, 10018, s);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + s, adTag, extraInfo, 9);
        }
    }

    private void loadAd(final DnPreloadAdCallBack callBack) {
        // A new ad native object is created for each load from the already started SDK manager.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        float expressViewWidth = obvaDexAd.getExpressViewWidth();
        float expressViewHeight = obvaDexAd.getExpressViewHeight();
        // A zero height falls back to the width, so a width of 300 with a height of 0 requests a
        // 300 by 300 slot.
        if (expressViewHeight == 0) {
            expressViewHeight = expressViewWidth;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(SdkConfig2.getInstance().supportDeepLink)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)//广告数量
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.log(true, "穿山甲新插屏广告请求失败: i:" + i + " s" + s);
                // The flags ensure the preload callback hears about an error at most once, and
                // never after the ad has been shown or clicked. The error event is still
                // dispatched every time.
                if (!loaded && !closed) {
                    loaded = true;
                    if (callBack != null) {
                        callBack.onError(retryCount, i, s);
                    }
                }
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // The interaction listener is attached here on load, before caching finishes, so
                // it is in place whichever show path runs later.
                fullScreenVideoAd = ttFullScreenVideoAd;
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.log(true, "穿山甲新插屏广告onAdShow:" + System.currentTimeMillis());
                        dispatchInterstitialExposure(interstitialListener);
                        // Setting closed on show stops a later load error from reaching callBack.
                        closed = true;
                        DnUnionBean bean = new DnUnionBean();
                        bean.setPlatFormType("1");
                        bean.setUnionPlatFormId("1");
                        bean.setPositionId(adPositionId);
                        bean.setCurrentPostionId(positionId);
                        bean.setReqId(adTag);
                        bean.setAppId(appId);
                        // Sends status 10 together with a bean that identifies the platform, the
                        // positions, the request tag and the app.
                        dispatchInterstitialStatus(bean, 10, interstitialListener);
                        dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                        // The show is reported with kind 2; the click handler reports kind 3.
                        reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2, 9);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.log(true, "穿山甲新插屏广告  onAdClicked");
                        dispatchInterstitialClick(interstitialListener);
                        closed = true;
                        dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                        reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3, 9);
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log(true, "穿山甲新插屏广告 onAdClosed");
                        dispatchInterstitialClosed(interstitialListener);
                        dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log(true, "穿山甲新插屏广告 onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLog.log(true, "穿山甲新插屏广告 onSkippedVideo");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.log(true, "穿山甲新插屏广告  缓存成功！");
            }

            // Only this overload, which receives the ad, signals success; the overload with no
            // arguments just logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdLog.log(true, "穿山甲新插屏广告  缓存成功！ new");
                if (callBack != null) {
                    callBack.onSuccess(3);
                }
                dispatchInterstitialLoad(interstitialListener);
                // With adType 1 the ad is shown as soon as it is cached. With adType 2 it waits
                // for showAd. Any other value never shows it.
                if (adType == 1) {
                    fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    // Cleared right after showing, so a later showAd call does nothing.
                    fullScreenVideoAd = null;
                    dispatchInterstitialShow(interstitialListener);
                }
                dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
            }
        });
    }

    public void showAd() {
        // Does nothing unless adType is 2 and a cached ad is still waiting, for example before
        // caching has finished or after one show.
        if (adType == 2 && fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            fullScreenVideoAd = null;
            dispatchInterstitialShow(interstitialListener);
        }
    }
}
