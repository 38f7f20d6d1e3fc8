/*
 * Runs a waterfall over a list of ad channels to load one interstitial, then shows it on request.
 * loadInterstitial stores the listener and show type and hands off to the base loader, and
 * onAdLoaded takes channels from adList one at a time and builds the matching channel ad with this
 * object as its callback. A channel's onError sends control back into onAdLoaded for the next
 * entry, while onSuccess records which channel succeeded so that showAd can later call that
 * channel's ad. When the list runs out, the listener gets the stored error message on the main
 * thread.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.base.AdRequester;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * description : 插屏广告加载
 */

public class InterstitialAdLoader extends AdRequester implements DnPreloadAdCallBack {
    // 插屏广告监听器
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;
    // 穿山甲插屏广告
    private PangleInterstitialAd pangleAd;
    // 穿山甲新渲染插屏广告
    private FullScreenVideoAd pangleRenderAd;
    // 直客插屏
    private ZkInterstitialAdapter directAd;
    // 优量汇插屏
    private GdtInterstitialAdapter ylhAd;
    // GroMore插屏广告
    private GroMoreInterstitialAd groMoreAd;
    // Opt插屏广告
    private InterstitialAdLoader2 optAd;
    // OptGroMore插屏广告
    private OptInterstitialAd optGroMoreAd;
    // 插屏展示方式
    private int showType = 1;
    // 穿山甲渲染版本
    private int renderVersion;

    /**
     * Acts only after some channel has reported onSuccess, and only in show type 2, where it does
     * the showing; with type 1 it does nothing. The switch routes on the adType that channel
     * reported, so a null channel object or an unmatched value is passed over without any call.
     */
    public void showAd() {
        if (requestStarted) {
            if (showType == 2) {
                switch (spareIntTwo) {
                    case 0:
                        AdLog.log(true, "直客插屏 show");
                        if (directAd != null) {
                            directAd.showAd();
                        }
                        break;
                    case 17:
                    case 11:
                    case 12:
                        AdLog.log(true, "Opt插屏 show");
                        if (optAd != null) {
                            optAd.showAd();
                        }
                        break;
                    case 30:
                        AdLog.log(true, "OptGroMore插屏 show");
                        if (optGroMoreAd != null) {
                            optGroMoreAd.showAd();
                        }
                        break;
                    case 5:
                        AdLog.log(true, "优量汇插屏 show");
                        if (ylhAd != null) {
                            ylhAd.showAd();
                        }
                        break;
                    case 29:
                        AdLog.log(true, "GroMore插屏 show");
                        if (groMoreAd != null) {
                            groMoreAd.showAd();
                        }
                        break;
                    case 3:
                        AdLog.log(true, "穿山甲插屏 show");
                        // The render version is read again from currentAd, which is still the
                        // entry whose load succeeded, so the same test used in onAdLoaded picks
                        // the object that was actually built.
                        renderVersion = currentAd.getUnionInfo().getRenderVersion();
                        if (renderVersion == 0) {
                            if (pangleAd != null) {
                                pangleAd.showPangleAd();
                            }
                        } else {
                            if (pangleRenderAd != null) {
                                pangleRenderAd.showAd();
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        } else {
            AdLog.log(true, "预加载没有成功，请调用预加载插屏接口且等待加载成功！");
        }
    }

    /**
     * The first argument is logged as the position; PangleInterstitialAd passes its retryCount
     * here. The stored message is what the listener receives if every remaining channel also
     * fails.
     */
    @Override
    public void onError(int adType, int errCode, String errMsg) {
        AdLog.log(true, "DnInterstital onError errmsg:" + errMsg + " position: " + adType);
        // 广告加载失败后，请求下一个渠道.
        errorMessage = errMsg;
        onAdLoaded();
    }

    @Override
    public void onSuccess(int adType) {
        // Setting requestStarted unlocks showAd, and spareIntTwo becomes its switch key; for
        // example the Pangle ad reports 3, which routes showAd to its case 3.
        requestStarted = true;
        spareIntTwo = adType;
        AdLog.log(true, "插屏加载成功：" + spareIntTwo);
    }

    /**
     * 加载插屏
     */
    public void loadInterstitial(Activity activity,
                          ObvaDexAD obvaDexAd,
                          int type,
                          ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        this.listener = listener;
        // showType is copied into every channel ad built later; the Pangle ad shows on render when
        // it is 1 and waits for showAd when it is 2, the only value showAd acts on.
        this.showType = type;
        this.loadAd(activity, obvaDexAd, 4, 2, 9);
    }

    /**
     * 请求广告列表中的下一个渠道. 广告列表为空,或者轮询结束，
     * 没有广告请求成功，这里错误回调
     */
    @Override
    public void onAdLoaded() {
        if (adList == null || adList.size() == 0) {
            // 在主线程回调错误
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdError(errorMessage);
                    }
                }
            });
            return;
        }
        // Taking the head and removing it means each entry is tried at most once, and the list
        // shrinks until the empty check ends the waterfall.
        currentAd = adList.get(0);
        adList.remove(0);
        int adFrom = currentAd.getAd_from();
        switch (adFrom) {
            case 0:
                AdLog.log(true, "直客插屏加载");
                // Every channel ad gets this loader as its callback, so its onError and onSuccess
                // come back here.
                directAd = new ZkInterstitialAdapter(activity, ad, listener, currentAd, showType, sessionId);
                directAd.loadAd(this);
                break;
            case 17:
            case 11:
            case 12:
                AdLog.log(true, "Opt插屏");
                optAd = new InterstitialAdLoader2(activity, ad, listener, currentAd, showType, sessionId);
                optAd.loadAd(this);
                break;
            case 3:
                AdLog.log(true, "穿山甲插屏");
                renderVersion = currentAd.getUnionInfo().getRenderVersion();
                if (renderVersion == 0) {
                    pangleAd = new PangleInterstitialAd(activity, ad, listener, currentAd, showType, sessionId);
                    pangleAd.preloadAd(this);
                } else {
                    pangleRenderAd = new FullScreenVideoAd(activity, ad, listener, currentAd, showType, sessionId);
                    pangleRenderAd.preload(this);
                }
                break;
            case 5:
                AdLog.log(true, "优量汇插屏");
                ylhAd = new GdtInterstitialAdapter(activity, ad, listener, currentAd, showType, sessionId);
                ylhAd.loadAd(this);
                break;
            // An unknown ad_from is skipped and the next channel is tried.
            default:
                onAdLoaded();
                break;
        }
    }

    /**
     * Unlike onError, this does not try the next channel; it forwards the message straight to the
     * listener on the calling thread.
     */
    @Override
    public void onAdFailed(int adType, String errMsg) {
        // 广告加载失败后，回调外部开发者注册的广告接口
        if (listener != null) {
            listener.onAdError(errMsg);
        }
    }

    /**
     * 接口回调加载对应的渠道插屏广告
     */
    @Override
    public void onGroMoreConfig(GroMoreBean groMoreBean) {
        // GroMore configs arrive through this callback rather than adList; type 1 builds the
        // GroMore ad and any other type the Opt GroMore one, and either reports back through this
        // loader.
        if (groMoreBean.getAdType() == 1) {
            groMoreAd = new GroMoreInterstitialAd(activity, ad, groMoreBean, listener, sessionId, showType);
            groMoreAd.preloadAd(this);
        } else {
            optGroMoreAd = new OptInterstitialAd(activity, ad, groMoreBean, listener, sessionId, showType);
            optGroMoreAd.preloadAd(this);
        }
    }


}
