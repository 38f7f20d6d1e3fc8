/*
 * Loads and shows a splash ad through the Csj SDK and relays its lifecycle to the host. loadAd
 * clears the host container and initializes the SDK via CsjSdkManager; only on init success does
 * it call requestSplashAd, which issues the load with the configured timeout. A loaded splash view
 * is attached to the ObvaDexAD container, and its interaction callbacks forward click, show, skip
 * and finish to the SplashListener. Each stage is also sent to dispatchAdEvent under a short event
 * code. Init failure, load error, empty ad and timeout report 10003 to the preload callback, when
 * one is given; an exception thrown in loadAd reports 10002.
 */
package com.obvadex.splash;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AppConfig;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * 穿山甲开屏
 */

public class CsjSplashAd extends AdBase {
    /**
     * Created fresh on each requestSplashAd call, so a retried load gets a new instance.
     */
    private TTAdNative adNative;
    private int timeout;//超时时间
    //开屏监听
    private ObvaDexAdNative.SplashListener splashListener;



    /**
     * A timeout of 0 from ObvaDexAD means none was set, so the global splash timeout is used
     * instead; e.g. getTimeOut() returning 0 with ttSplashRequestTimeOut 3000 gives timeout 3000.
     */
    public CsjSplashAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.SplashListener splashListener, NewAdInfo.DataBean adData, int retryCount, String aid) {
        this.splashListener = splashListener;
        init(activity, obvaDexAd, adData, aid, 1);
        timeout = obvaDexAd.getTimeOut();
        if (timeout == 0) {
            timeout = SdkConfig2.getInstance().ttSplashRequestTimeOut;
        }
    }

    /**
     * Only called from the init-success callbacks, so the SDK is initialized before createAdNative
     * runs. The slot asks for deep-link support and a 1080x1920 image, and the timeout passed to
     * loadSplashAd decides when onTimeout fires instead of a load.
     */
    private void requestSplashAd(DnPreloadAdCallBack listener) {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "穿山甲开屏广告 onError: code:" + code + " msg:" + message);
                if (null != listener) {
                    // The SDK's own error code only goes to the event log; the preload callback
                    // always gets the fixed 10003.
                    listener.onError(retryCount, 10003, message);
                }
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, code + "", message + "", adTag, extraInfo, 1);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                AdLog.log(true, "穿山甲开屏广告 onSplashAdLoad");
                // The request-success event is sent before the null check, so an empty ad is still
                // logged as a received response before it is turned into an error.
                dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                if (ttSplashAd == null) {
                    if (null != listener) {
                        listener.onError(retryCount, 10003, "广告数据为空");
                    }
                    return;
                }
                // Load is signalled to the host before the splash view is attached to the
                // container.
                dispatchSplashLoad(splashListener);

                View view = ttSplashAd.getSplashView();
                obvaDexAd.getView().addView(view);

                // When the host supplies its own skip view, the SDK countdown is turned off so it
                // does not run alongside the host's control.
                if(obvaDexAd.getSkipView() != null){
                    ttSplashAd.setNotAllowSdkCountdown();
                }

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.log(true, "穿山甲开屏广告 onAdClicked: " + type);
                        dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                        dispatchSplashClick(splashListener);
                        // Report type 3 marks a click; onAdShow uses type 2 for an exposure.
                        reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3, 1);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.log(true, "穿山甲开屏广告  onPresent");
                        dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                        dispatchSplashPresent(splashListener);

                        // Platform type and union platform id 1 mark a direct Csj fill, unlike the
                        // GroMore path, which uses platform type 2 and the filling network's id;
                        // the bean is sent with status 10.
                        DnUnionBean dnUnionBean = new DnUnionBean();
                        dnUnionBean.setPlatFormType("1");
                        dnUnionBean.setUnionPlatFormId("1");
                        dnUnionBean.setAppId(appId);
                        dnUnionBean.setPositionId(adPositionId);
                        dnUnionBean.setCurrentPostionId(positionId);
                        dnUnionBean.setReqId(adTag);
                        dispatchSplashStatus(dnUnionBean, 10, splashListener);
                        reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2, 1);
                    }

                    @Override
                    public void onAdSkip() {
                        //回调app
                        AdLog.log(true, "穿山甲开屏广告 OnADDismissed skip");
                        // Skip and time-over both end in dispatchSplashDismissed, so the host sees
                        // one dismissal either way; only skip also logs an adskip event.
                        dispatchSplashDismissed(splashListener);
                        dispatchAdEvent(activity, "adskip", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    }

                    @Override
                    public void onAdTimeOver() {
                        //回调app
                        AdLog.log(true, "穿山甲开屏广告 OnADDismissed ");
                        dispatchSplashDismissed(splashListener);
                    }
                });
                // These run right after the interaction listener is attached, not from onAdShow,
                // so the host gets its show signal as soon as the view is in place, before
                // exposure is reported.
                dispatchSplashExtendExtra("3",splashListener);

                dispatchSplashShow(splashListener);
                AdLog.log(true, "穿山甲开屏广告 onAdShow:");
            }

            @Override
            public void onTimeout() {
                AdLog.log(true, "穿山甲开屏广告 : 广告请求超时");
                if (null != listener) {
                    listener.onError(retryCount, 10003, "广告请求超时!");
                }
                // The timeout is logged under the fixed code 10004, while the preload callback
                // still receives 10003.
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10004", "广告请求超时!", adTag, extraInfo, 1);
            }
        }, timeout);
    }


    public void loadAd(DnPreloadAdCallBack listener) {
        AdLog.log(true, "TT appid:" + appId);
        AdLog.log(true, "TT position:" + positionId);
        // Logged before any work, so every attempt, including one that fails in init, has a
        // request-start event.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 1);

        try {
            //清除容器中已有的视图
            if (obvaDexAd.getView() != null) {
                // Cleared first so a retry does not leave an earlier splash view stacked under the
                // new one.
                obvaDexAd.getView().removeAllViews();
            }
            adKey = AppConfig.getRunningAppId();
            AdLog.log(true, "当前正在运行的Appid" + adKey);
            // The process check is only logged; it does not change the flow.
            if (NetworkUtils.isMainProcess(activity)) {
                AdLog.log(true, "当前app运行在主线程");
            } else {
                AdLog.log(true, "当前app没有运行在主线程");
            }
            // downloadTip only picks the boolean passed to CsjSdkManager.init: 0 gives false, any
            // other value true. The two branches otherwise differ only in the success log text.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String message) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + message);
                        if (null != listener) {
                            listener.onError(retryCount, 10003, message);
                        }
                        // Init failures are logged under 10018 to keep them apart from load
                        // errors.
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", message + "", adTag, extraInfo, 1);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功:" + System.currentTimeMillis());
                        requestSplashAd(listener);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String message) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + message);
                        if (null != listener) {
                            listener.onError(retryCount, 10003, message);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10018", message + "", adTag, extraInfo, 1);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        requestSplashAd(listener);
                    }
                });
            }

        } catch (Throwable e) {
            // Only what is thrown synchronously inside the try block lands here, and it is
            // reported as 10002.
            e.printStackTrace();
            String throwable = e.getMessage();
            if (listener != null) {
                listener.onError(retryCount, 10002, throwable);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", throwable + "", adTag, extraInfo, 1);
        }
    }
}
