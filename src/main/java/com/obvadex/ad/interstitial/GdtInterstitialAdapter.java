/*
 * Loads an interstitial ad through the UnifiedInterstitialAD SDK and passes its lifecycle on to
 * the preload callback, the interstitial listener and the event and report helpers inherited from
 * AdBase. loadAd initializes the SDK through GdtSdkManager when it reports itself uninitialized,
 * builds the ad with a listener, attaches a media listener and video options, and then starts the
 * load; results arrive later through the listener. The isRendered flag links onRenderSuccess to
 * showAd. With adType 1 the ad is shown from onRenderSuccess, while adType 2 waits for showAd,
 * which shows only a rendered ad. Closing clears the flag and destroys the ad, so another loadAd
 * must render before the next show.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAdapter extends AdBase {

    /**
     * Replaced on each loadAd. The listener callbacks read this field rather than a local, so they
     * act on whichever instance it currently holds.
     */
    private UnifiedInterstitialAD gdtInterstitialAd;
    private ObvaDexAdNative.ObvadexInterstitialADListener listener;
    /**
     * True from onRenderSuccess until onADClosed or the next loadAd; showAd refuses to show while
     * it is false.
     */
    private boolean isRendered;

    public GdtInterstitialAdapter(Activity activity,
                                  ObvaDexAD obvaDexAd,
                                  ObvaDexAdNative.ObvadexInterstitialADListener listener,
                                  NewAdInfo.DataBean adData,
                                  int type,
                                  String adTag) {
        // Shared setup goes through AdBase.init with the given type and tag; only the listener is
        // kept here.
        init(activity, obvaDexAd, adData, adTag, type);
        this.listener = listener;
    }

    /**
     * Setup failures thrown while creating or configuring the ad are caught and reported as 10002.
     * Asynchronous failures arrive later through onNoAD, with the SDK's code, or 0 when the error
     * is null, and through onRenderFail with 10003. Each path reports retryCount to
     * callBack.onError and dispatches a "rade" event.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {

        // Dispatched before any SDK work, so every attempt is recorded even when setup throws at
        // once.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
        // Cleared first so that showAd cannot show an earlier ad while this load is pending.
        isRendered = false;

        try {
            //1.初始化广点通的sdk
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }
            gdtInterstitialAd = new UnifiedInterstitialAD(activity, positionId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    AdLog.log(true, "优量汇插屏 onADReceive: ");
                }

                @Override
                public void onVideoCached() {
                    AdLog.log(true, "优量汇插屏 onVideoCached: ");
                }

                @Override
                public void onNoAD(AdError error) {
                    // With a null error, callBack gets code 0 and an empty message.
                    String msg = "";
                    int code = 0;
                    if (error != null) {
                        msg = error.getErrorMsg();
                        code = error.getErrorCode();
                    }
                    AdLog.log(true, "优量汇插屏 onNoAD: " + msg);
                    if (callBack != null) {
                        callBack.onError(retryCount, code, msg);
                    }

                    // The failed ad is destroyed; isRendered is still false, so showAd will not
                    // try to show it.
                    if (gdtInterstitialAd != null) {
                        gdtInterstitialAd.destroy();
                    }

                    // The event always carries 10003, while the SDK's own code goes only to
                    // callBack. For example, an AdError with code 6000 reaches onError as 6000 but
                    // is logged here as 10003.
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003", "" + msg, adTag, extraInfo, 9);
                }

                @Override
                public void onADOpened() {
                    AdLog.log(true, "优量汇插屏 onADOpened: ");
                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "优量汇插屏 onADExposure");

                    // Exposure notifies the listener first, then sends the status bean with status
                    // 10, then the "exads" event, and finally reportAdEvent with kind 2.
                    dispatchInterstitialExposure(listener);

                    // The bean identifies this placement: appId, the mediation adPositionId, the
                    // SDK positionId, and adTag as the request id.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("3");
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setCurrentPostionId(positionId);
                    dnUnionBean.setReqId(adTag);
                    dispatchInterstitialStatus(dnUnionBean, 10, listener);

                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                    reportAdEvent(activity, aid, appId, adPositionId,
                            positionId, adTag, price, "0", 2,
                            9);
                }

                @Override
                public void onADClicked() {
                    AdLog.log(true, "优量汇插屏 onADClicked");

                    dispatchInterstitialClick(listener);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                    // Same arguments as the exposure report except the kind, which is 3 here
                    // instead of 2.
                    reportAdEvent(activity, aid, appId, adPositionId,
                            positionId, adTag, price, "0", 3,
                            9);
                }

                @Override
                public void onADLeftApplication() {
                    AdLog.log(true, "优量汇插屏 onADLeftApplication!");
                }

                @Override
                public void onADClosed() {
                    AdLog.log(true, "优量汇插屏 onADClosed!");
                    dispatchInterstitialClosed(listener);
                    // Cleared before the destroy, so after a close showAd only logs until a new
                    // load renders.
                    isRendered = false;
                    if (gdtInterstitialAd != null) {
                        gdtInterstitialAd.destroy();
                    }

                    dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                }

                @Override
                public void onRenderFail() {
                    // Render failure reaches callBack, which tries the next channel and reports the
                    // final error, and the event stream.
                    if (callBack != null) {
                        callBack.onError(retryCount, 10003, "插屏广告渲染错误！");
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003", "插屏广告渲染错误！", adTag, extraInfo, 9);
                }

                @Override
                public void onRenderSuccess() {
                    AdLog.log(true, "优量汇插屏 onRenderSuccess");
                    // Set before callBack.onSuccess, so a showAd made from within that callback
                    // finds the ad ready.
                    isRendered = true;
                    if (callBack != null) {
                        callBack.onSuccess(5);
                    }
                    dispatchInterstitialLoad(listener);
                    // type 1 shows the ad as soon as it is rendered
                    if (adType == 1) {
                        if (gdtInterstitialAd != null) {
                            // The gdtInstiMask setting picks between show() and
                            // showAsPopupWindow(); showAd makes the same choice.
                            if (SdkConfig2.getInstance().gdtInstiMask) {
                                gdtInterstitialAd.show();
                            } else {
                                gdtInterstitialAd.showAsPopupWindow();
                            }
                        }
                        dispatchInterstitialShow(listener);
                    }

                    // "rads" is dispatched for every ad type once rendering succeeds.
                    dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);

                }
            });

            // The media callbacks only log; none of them changes isRendered or notifies callBack
            // or the listener.
            gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {
                    AdLog.log(true, "优量汇插屏 onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    AdLog.log(true, "优量汇插屏 onVideoLoading");
                }

                @Override
                public void onVideoReady(long l) {
                    AdLog.log(true, "优量汇插屏 onVideoReady:" + l);
                }

                @Override
                public void onVideoStart() {
                    AdLog.log(true, "优量汇插屏 onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    AdLog.log(true, "优量汇插屏 onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "优量汇插屏 onVideoComplete");
                }

                @Override
                public void onVideoError(AdError adError) {
                    // A null adError is not logged at all.
                    if (adError != null) {
                        AdLog.log(true, "优量汇插屏 onVideoError:" + adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoPageOpen() {
                    AdLog.log(true, "优量汇插屏 onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose() {
                    AdLog.log(true, "优量汇插屏 onVideoPageClose");
                }
            });

            // Video plays muted on auto-play, while the detail page plays with sound.
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(false)
                    .build();
            gdtInterstitialAd.setVideoOption(option);

            // This only starts the request; the outcome comes through the listener set above.
            gdtInterstitialAd.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(retryCount, 10002, msg);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", "" + msg, adTag, extraInfo, 9);
        }
    }

    /**
     * Only adType 2 shows from here; for other types this just logs, since adType 1 is shown from
     * onRenderSuccess.
     */
    public void showAd() {
        // type 2 is preloaded and shown on demand
        if (adType == 2) {
            if (gdtInterstitialAd != null && isRendered) {
                if (SdkConfig2.getInstance().gdtInstiMask) {
                    gdtInterstitialAd.show();
                } else {
                    gdtInterstitialAd.showAsPopupWindow();
                }
                dispatchInterstitialShow(listener);
            } else {
                AdLog.log(true, "优量汇插屏还没有预加载成功，请稍后再试！");
            }
        } else {
            AdLog.log(true, "优量汇插屏还没有预加载成功，请稍后再试！");
        }
    }
}
