/*
 * Loads and shows one GDT splash ad inside the container view carried by the ObvaDexAD, as one
 * step of a splash waterfall. The constructor runs first: it sets up the inherited AdBase state
 * and picks the fetch timeout. loadAndShow then clears the container, initialises the SDK if
 * needed and hands a SplashAD listener to fetchAndShowIn. SDK callbacks go to the app's
 * SplashListener and to event reporting, and each failure is passed to the preload callback so the
 * caller can try its next source.
 */
package com.obvadex.splash;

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
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 优量汇开屏广告对接
 */
public class GdtSplashAd extends AdBase {

    private ObvaDexAdNative.SplashListener splashListener;
    private SplashAD splashAd;
    /**
     * Fetch timeout handed to the SplashAD constructor, fixed once in the constructor.
     */
    private int timeout;
    /**
     * Last countdown value from onADTick; it starts at 100, so if no tick ever arrives a dismissal
     * is not counted as a skip, since 100 is not above 1000.
     */
    private long remainingMillis = 100;


    public GdtSplashAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.SplashListener splashListener, NewAdInfo.DataBean data, int retryCount, String sessionId) {
        this.splashListener = splashListener;
        // Stored so that each failure path can pass it back as the first argument of
        // preloadAdCallBack.onError.
        this.retryCount = retryCount;

        init(activity, obvaDexAd, data, sessionId, 1);
        //设置广点通开屏超时时间
        timeout = obvaDexAd.getTimeOut();
        // A zero timeout in the ad config falls back to the SDK-wide default splash timeout, while
        // any non-zero value is used as given.
        if (timeout == 0) {
            timeout = SdkConfig2.getInstance().defaultSplashTimeout;
        }


    }

    public void loadAndShow(DnPreloadAdCallBack preloadAdCallBack) {
        dispatchAdEvent(activity, "radac",
                obvaDexAd, adData, "", "", adTag, extraInfo, 1);
        try {

            // The waterfall passes the same ObvaDexAD to every source, so the container may still
            // hold views from an earlier attempt and is emptied before the SDK renders into it.
            if (obvaDexAd.getView() != null) {

                obvaDexAd.getView().removeAllViews();
            }
            // Initialises the GDT SDK with this placement's appId only when it is not yet
            // initialised, and before the SplashAD below is built.
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }

            splashAd = new SplashAD(activity, positionId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    AdLog.log(true, "广点通开屏广告 onADDismissed");
                    dispatchSplashDismissed(splashListener);

                    // remainingMillis holds the last tick, so a dismissal with more than one
                    // second left is reported as a skip; e.g. a last tick of 3200 sends the skip
                    // event, a last tick of 800 does not.
                    if (remainingMillis > 1000) {
                        dispatchAdEvent(activity, "adskip",
                                obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    }
                }

                @Override
                public void onNoAD(AdError error) {
                    String errMsg = error.getErrorMsg() + "";
                    AdLog.log(true,
                            "优量汇开屏广告 onNoAD" + ": errMsg:" + errMsg + "errcode" + error.getErrorCode());

                    // Returning the failure lets a waterfall caller move to its next source;
                    // onNoAD reports code 10003, while the catch block below uses 10002.
                    if (preloadAdCallBack != null) {
                        preloadAdCallBack.onError(retryCount, 10003, errMsg);
                    }
                    dispatchAdEvent(activity, "rade",
                            obvaDexAd, adData, error.getErrorCode() + "", errMsg + "", adTag, extraInfo, 1);

                }

                @Override
                public void onADPresent() {

                    AdLog.log(true, "广点通开屏广告 onShow");
                    dispatchSplashExtendExtra("5", splashListener);
                    dispatchSplashShow(splashListener);

                }

                @Override
                public void onADClicked() {
                    AdLog.log(true, "广点通开屏广告 onClicked");
                    dispatchSplashClick(splashListener);

                    dispatchAdEvent(activity, "ckads",
                            obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                    reportAdEvent(activity, aid, appId,
                            adPositionId, positionId, adTag, price, "0",
                            3, 1);

                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "广点通开屏广告 onADExposure");
                    dispatchSplashPresent(splashListener);

                    //曝光分发
                    DnUnionBean dnUnionBean2 = new DnUnionBean();
                    dnUnionBean2.setPlatFormType("1");
                    dnUnionBean2.setUnionPlatFormId("3");
                    dnUnionBean2.setAppId(appId);
                    dnUnionBean2.setPositionId(adPositionId);
                    dnUnionBean2.setCurrentPostionId(positionId);
                    dnUnionBean2.setReqId(adTag);
                    dispatchSplashStatus(dnUnionBean2, 10, splashListener);
                    dispatchAdEvent(activity, "exads",
                            obvaDexAd, adData, "", "", adTag, extraInfo, 1);

                    // Exposure is reported with event type 2; the click handler above sends type 3
                    // with otherwise the same arguments.
                    reportAdEvent(activity, aid, appId,
                            adPositionId, positionId, adTag, price, "0",
                            2, 1);

                }

                @Override
                public void onADTick(long l) {

                    AdLog.log(true, "广点通开屏广告 onADTick: " + l);
                    remainingMillis = l;
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdLog.log(true, "广点通开屏广告 onADLoaded: " + expireTimestamp);
                    dispatchSplashLoad(splashListener);
                    dispatchAdEvent(activity, "rads",
                            obvaDexAd, adData, "", "", adTag, extraInfo, 1);

                }
            }, timeout);
            // Fetch and show are a single step here: the ad is rendered straight into the
            // container, and the listener above receives every outcome within the timeout.
            splashAd.fetchAndShowIn(obvaDexAd.getView());

        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable during setup, SDK init included, becomes a 10002 error; getMessage()
            // may be null, and the concatenation below then records the text "null" in the event.
            String errMsg = e.getMessage();
            if (preloadAdCallBack != null) {
                preloadAdCallBack.onError(retryCount, 10002, errMsg);
            }
            dispatchAdEvent(activity, "rade",
                    obvaDexAd, adData, "10002", errMsg + "", adTag, extraInfo, 1);
        }

    }

}
