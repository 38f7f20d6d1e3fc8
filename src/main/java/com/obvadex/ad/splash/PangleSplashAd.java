/*
 * Adapts the ByteDance open ad SDK's splash ad to the mediation layer in two phases. loadSplash
 * initialises the SDK through CsjSdkManager and, on success, requestSplashAd fetches one splash
 * ad. showSplash later puts that ad on screen. Load outcomes go back to the DnLoadAdListener,
 * which the waterfall fills with itself. Display events go to the SplashListener and to
 * dispatchAdEvent and reportAdEvent. The fetched TTSplashAd is kept in a field between the phases,
 * so showSplash does nothing until a load has succeeded.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.sdk.config.MediationConfig;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;

public class PangleSplashAd extends AdBase implements DnUnionSplashAdListener {

    /**
     * Created anew on each requestSplashAd call; destroy only drops the reference.
     */
    private TTAdNative adNative;
    /**
     * Set only after a non-null load result, so while a load is pending or has failed showSplash
     * is a no-op.
     */
    private TTSplashAd splashAd;
    /**
     * Request timeout passed to loadSplashAd, taken from the ad config with the SdkConfig2 default
     * as fallback.
     */
    private int timeOut;
    private ObvaDexAdNative.SplashListener splashListener;
    /**
     * The field is what requestSplashAd's callbacks report to; the init callbacks in loadSplash
     * use the parameter of the same name instead.
     */
    private DnLoadAdListener loadListener;

    @Override
    public void destroy() {
        if (adNative != null) {
            adNative = null;
        }
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean adData, ObvaDexAD ad, ObvaDexAdNative.SplashListener splashListener, String adTag, DnLoadAdListener loadListener) {
        // Stored before any SDK call because requestSplashAd and showSplash read these fields
        // rather than the parameters.
        this.splashListener = splashListener;
        this.loadListener = loadListener;
        // obvaDexAd, appId and positionId read below are inherited fields, not the parameters, and
        // are read only after init has run.
        init(activity, ad, adData, adTag, 1);
        // A config value of 0 means unset: getTimeOut() returning 0 falls back to
        // ttSplashRequestTimeOut, while a value of 5 is kept as is.
        timeOut = obvaDexAd.getTimeOut();
        if (timeOut == 0) {
            timeOut = SdkConfig2.getInstance().ttSplashRequestTimeOut;
        }
        // adKey is only logged here; the SDK init below is given appId.
        adKey = MediationConfig.appId;
        AdLog.log(true, "当前App正在使用穿山甲的的runningAppId:" + appId);
        AdLog.log(true, "当前App正在使用穿山甲的的appID:" + adKey);
        AdLog.log(true, "当前App正在使用穿山甲的的positionId:" + positionId);

        try {
            // Both branches request the ad on success; a download tip of 0 passes false to init,
            // any other value true. Init failure is reported as 10018, which makes the
            // waterfall try its next source.
            if (adData.getDownload_tip() == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String err) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + err);
                        if (loadListener != null) {
                            loadListener.loadFail(10018, err);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + err, adTag, extraInfo, 1);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功:" + System.currentTimeMillis());
                        requestSplashAd();
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String err) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + err);
                        if (loadListener != null) {
                            loadListener.loadFail(10018, err);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", "" + err, adTag, extraInfo, 1);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        requestSplashAd();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (loadListener != null) {
                loadListener.loadFail(10002, message);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", "" + message, adTag, extraInfo, 1);
        }
        // Reached on every normal return of loadSplash, whether init succeeded, failed or threw,
        // so this event does not mean a load succeeded.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 1);


    }

    @Override
    public void showSplash() {
        AdLog.log(true, "穿山甲开屏广告  preload showSplash");
        // With no loaded ad nothing is attached and no listener is told.
        if (splashAd != null) {
            // The container is emptied first so the splash view is its only child.
            obvaDexAd.getView().removeAllViews();
            obvaDexAd.getView().addView(splashAd.getSplashView());
            // When the host supplies its own skip view, the SDK's countdown is switched off.
            if (obvaDexAd.getSkipView()!=null){
                splashAd.setNotAllowSdkCountdown();
            }
            splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdLog.log(true, "穿山甲开屏广告 preload onAdClicked: " + type);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    dispatchSplashClick(splashListener);
                    reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3, 1);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLog.log(true, "穿山甲开屏广告  preload onPresent");
                    dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("1");
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setCurrentPostionId(positionId);
                    dnUnionBean.setReqId(adTag);
                    dispatchSplashStatus(dnUnionBean,10,splashListener);

                    dispatchSplashPresent(splashListener);
                    reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2, 1);
                }

                // Both onAdSkip and onAdTimeOver end the splash through dispatchSplashDismissed;
                // only a skip also dispatches the adskip event.
                @Override
                public void onAdSkip() {
                    AdLog.log(true, "穿山甲开屏广告  preload onAdClosed");
                    dispatchSplashDismissed(splashListener);
                    dispatchAdEvent(activity, "adskip", obvaDexAd, adData, "", "", adTag, extraInfo, 1);

                }

                @Override
                public void onAdTimeOver() {
                    AdLog.log(true, "穿山甲开屏广告 preload onAdTimeOver: ");
                    dispatchSplashDismissed(splashListener);

                }
            });
            // "3" matches the adNum this adapter reports through loadSuccess.
            if (splashListener != null) {
                splashListener.extendExtra("3");
            }
            // The show callback fires right after the listener is attached, before the SDK reports
            // the ad as shown through onAdShow.
            dispatchSplashShow(splashListener);
            AdLog.log(true, "穿山甲开屏广告 preload onShow:");

        }
    }

    /**
     * Called only from the init success callbacks, so the SDK manager has finished initialising
     * before createAdNative runs.
     */
    private void requestSplashAd() {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        AdSlot adSlot = (new AdSlot.Builder())
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The SDK answers through exactly one of the three callbacks below, or times out after
        // timeOut.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "穿山甲开屏广告 Preload Splash onError: code:" + code + " msg:" + message);
                if (loadListener != null) {
                    loadListener.loadFail(code, message);
                }
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, code + "", message + "", adTag, extraInfo, 1);

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                AdLog.log(true, "穿山甲开屏广告 Preload Splash onSplashAdLoad: ");
                // A null ad counts as failure 10003. It returns before any dispatchAdEvent call,
                // unlike onError and onTimeout.
                if (ttSplashAd == null) {
                    if (loadListener != null) {
                        loadListener.loadFail(10003, "广告数据为空");
                    }
                    return;
                }
                splashAd = ttSplashAd;
                if (loadListener != null) {
                    // adNum 3 is stored by the waterfall in spareIntTwo, so its showPreloadedAd
                    // later takes case 3 and calls this object's showSplash.
                    loadListener.loadSuccess(3);
                }
                dispatchSplashLoad(splashListener);
                dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);

            }

            @Override
            public void onTimeout() {
                // Timeouts use code 10004, apart from the SDK's own codes that onError passes
                // through unchanged.
                AdLog.log(true, "穿山甲开屏广告 Preload Splash onTimeout: 广告请求超时");
                if (loadListener != null) {
                    loadListener.loadFail(10004, "广告请求超时!");
                }
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10004", "广告请求超时!", adTag, extraInfo, 1);

            }
        }, timeOut);
    }

}
