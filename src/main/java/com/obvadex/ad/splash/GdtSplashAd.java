/*
 * Loads a GDT splash ad through SplashAD in two steps. loadSplash builds the ad with a listener
 * and only fetches it. showSplash later renders it into the obvaDexAd container. The anonymous
 * SplashADListener turns each SDK callback into calls on the optional preload DnLoadAdListener,
 * the SplashListener and the event and report helpers inherited from AdBase. The splashAd field
 * links the two steps, and lastTickMillis carries the countdown from onADTick to onADDismissed.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashAd extends AdBase implements DnUnionSplashAdListener {

    private ObvaDexAdNative.SplashListener splashListener;
    private SplashAD splashAd;
    private int timeOut;
    /**
     * Remaining countdown in ms from the last onADTick. It starts at 100, so a dismissal before
     * any tick is never counted as a skip. It is not reset between loads on the same instance.
     */
    private long lastTickMillis = 100L;

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public void loadSplash(final Activity activity, final NewAdInfo.DataBean bean,
                           ObvaDexAD ad, ObvaDexAdNative.SplashListener splashListener,
                           final String requestId, DnLoadAdListener splashPreLoadListener) {
        this.splashListener = splashListener;
        // init runs before obvaDexAd and the id fields are read below.
        init(activity, ad, bean, requestId, 1);
        final DnLoadAdListener loadListener = splashPreLoadListener;
        timeOut = obvaDexAd.getTimeOut();
        // A zero timeout from the ad config falls back to gdtSplashRequestTimeOut.
        if (timeOut == 0) {
            timeOut = SdkConfig2.getInstance().gdtSplashRequestTimeOut;
        }

        AdLog.log(true, "优量汇开屏广告 loadSplash");

        try {
            // The SDK is initialized with this ad's appId only when GdtSdkManager reports it is
            // not yet set up.
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }
            // activity, bean and requestId are final so these callbacks can still use them after
            // loadSplash has returned.
            splashAd = new SplashAD(activity, positionId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    AdLog.log(true, "优量汇开屏广告 preload onAdClicked");
                    dispatchSplashClick(splashListener);
                    dispatchAdEvent(activity, "ckads", obvaDexAd, bean,
                            "", "", requestId, extraInfo, 1);
                    reportAdEvent(activity, aid, appId, adPositionId, positionId, requestId,
                            price, "0", 3, 1);
                }

                @Override
                public void onADDismissed() {
                    AdLog.log(true, "优量汇开屏广告 preload onADDismissed");
                    dispatchSplashDismissed(splashListener);
                    // Only a dismissal with more than 1000 ms left on the last tick counts as a
                    // skip. A close at 3200 ms left sends adskip, while a countdown whose last
                    // tick was 800 ms sends none.
                    if (lastTickMillis > 1000) {
                        dispatchAdEvent(activity, "adskip", obvaDexAd, bean,
                                "", "", requestId, extraInfo, 1);
                    }
                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "优量汇开屏广告 preload onAdPresent");
                    dispatchSplashPresent(splashListener);
                    dispatchAdEvent(activity, "exads", obvaDexAd, bean,
                            "", "", requestId, extraInfo, 1);
                    reportAdEvent(activity, aid, appId, adPositionId, positionId, requestId,
                            price, "0", 2, 1);
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdLog.log(true, "优量汇开屏广告 preload onADLoaded: " + expireTimestamp);
                    // The preload listener may be null; when present it hears of success before
                    // the SplashListener does.
                    if (loadListener != null) {
                        loadListener.loadSuccess(5);
                    }
                    dispatchSplashLoad(splashListener);
                    dispatchAdEvent(activity, "rads", obvaDexAd, bean,
                            "", "", requestId, extraInfo, 1);
                }

                @Override
                public void onADPresent() {
                    AdLog.log(true, "优量汇开屏广告 preload onAdShow");
                    AdLog.log(true, "优量汇开屏广告 preload onAdShow:" + System.currentTimeMillis());
                    // The extra "5" is dispatched before the show event and matches the value
                    // passed to loadSuccess in onADLoaded.
                    dispatchSplashExtendExtra("5", splashListener);
                    dispatchSplashShow(splashListener);
                    DnUnionBean unionBean = new DnUnionBean();
                    unionBean.setPlatFormType("1");
                    unionBean.setUnionPlatFormId("3");
                    unionBean.setAppId(appId);
                    unionBean.setPositionId(adPositionId);
                    unionBean.setCurrentPostionId(positionId);
                    unionBean.setReqId(requestId);
                    dispatchSplashStatus(unionBean,
                            10, splashListener);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    lastTickMillis = millisUntilFinished;
                    AdLog.log(true, "优量汇开屏广告 preload splash onADTick: " + millisUntilFinished);
                }

                @Override
                public void onNoAD(AdError adError) {
                    int errorCode = adError.getErrorCode();
                    // Concatenation turns a null message into the text "null" rather than passing
                    // null on.
                    String errorMsg = "" + adError.getErrorMsg();
                    AdLog.log(true, "优量汇开屏广告 preload  onNoAD: errMsg:" + errorMsg
                            + "errcode" + adError.getErrorCode());
                    if (loadListener != null) {
                        loadListener.loadFail(errorCode, errorMsg);
                    }
                    dispatchAdEvent(activity, "rade", obvaDexAd, bean,
                            "" + errorCode, "" + errorMsg, requestId, extraInfo, 1);
                }
            }, timeOut);
            // Only fetches; nothing is displayed until showSplash hands the container to showAd.
            splashAd.fetchAdOnly();
        } catch (Throwable e) {
            // Any throwable from SDK setup or the request becomes load failure 10002 with the
            // exception message, which may be null.
            e.printStackTrace();
            String error = e.getMessage();

            if (loadListener != null) {
                loadListener.loadFail(10002, error);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, bean,
                    "10002", "" + error, requestId, extraInfo, 1);

        }
        // Sent on every call, once the request was started or its failure reported.
        dispatchAdEvent(activity, "radac", obvaDexAd, bean, "", "", requestId,
                extraInfo, 1);
    }

    @Override
    public void showSplash() {
        AdLog.log("优量汇开屏广告 preload showSplash");
        // Before any successful construction, or after destroy, splashAd is null and this does
        // nothing.
        if (splashAd != null) {
            // The container is cleared here, not at load, so a view from an earlier splash does
            // not stay under this one and a splash shown meanwhile by another load is kept.
            obvaDexAd.getView().removeAllViews();
            splashAd.showAd(obvaDexAd.getView());
        }
    }
}
