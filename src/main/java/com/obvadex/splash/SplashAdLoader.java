/*
 * Loads one splash ad through ADSDK for a mediation slot and relays its lifecycle to a
 * SplashListener and a preload callback. Callers construct the loader, which stores the listener
 * and hands the activity, ad data and tag to the inherited init, and then call preload. preload
 * makes sure the SDK is initialized, clears the slot's container and calls requestSplashAd.
 * requestSplashAd sends the JSON from buildAdData and registers a listener whose callbacks update
 * the shared exposed and clicked flags, dispatch events and report to the server. Failures reach
 * the callback's onError with retryCount and a code: 10002 for a caught exception, 10003 for an
 * init or ad failure, and 10004 for the timeout on old platforms.
 */
package com.obvadex.splash;

import android.app.Activity;
import android.os.Build;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdLoader extends AdBase {
    private String codeId;
    /**
     * Receives the splash callbacks; each SDK callback below passes it to the matching dispatch
     * method.
     */
    private ObvaDexAdNative.SplashListener splashListener;

    public SplashAdLoader(Activity activity,
                          ObvaDexAD obvaDexAd,
                          ObvaDexAdNative.SplashListener splashListener,
                          NewAdInfo.DataBean adData,
                          int retryCount,
                          String adTag) {
        this.splashListener = splashListener;
        // The constant 1 given to init is also the last argument of every dispatchAdEvent and
        // reportAdEvent call in this class.
        init(activity,
                obvaDexAd,
                adData,
                adTag,
                1
        );
        // Assigned after init, so this argument is the value that every onError call in this class
        // sends back.
        this.retryCount = retryCount;

    }

    /**
     * Requires an initialized SDK; preload calls it only when SdkConfig2 reports initialized or
     * from initSuccess. When preload calls it directly, it runs inside preload's try, so a null
     * from buildAdData makes toString throw and is reported as 10002.
     */
    private void requestSplashAd(final DnPreloadAdCallBack callBack) {
        JSONArray dataInfo = buildAdData();

        AdRequest adRequest = new AdRequest.Builder(activity)
                .setCodeId(obvaDexAd.getPositionid())
                .setAdData(dataInfo.toString())
                .setAdContainer(obvaDexAd.getView())
                .setSplashAdSkipView(obvaDexAd.getSkipView()) //开屏广告跳过
                .build();

        ADSDK.loadSplashAd(adRequest, new SplashAdListener() {
            @Override
            public void onAdShow() {
                // Show sets both flags, so a later onAdError goes to the listener as no-ad instead
                // of to the preload callback.
                exposed = true;
                clicked = true;
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 onAdShow");
                    // The numeric source is forwarded as a string ("11", "12" or "17"). Any other
                    // source skips this extra dispatch but still gets the show dispatch.
                    dispatchSplashExtendExtra("11",splashListener);
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 onAdShow");
                    dispatchSplashExtendExtra("12",splashListener);
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 onAdShow");
                    dispatchSplashExtendExtra("17",splashListener);
                }
                dispatchSplashShow(splashListener);
            }

            @Override
            public void onAdClicked() {
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 onAdClicked");
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 onAdClicked");
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 onAdClicked");
                }
                // A click is sent three ways: to the listener, as a "ckads" event, and as a server
                // report with event type 3.
                exposed = true;
                clicked = true;
                dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo,1);
                dispatchSplashClick(splashListener);
                reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price
                        , "", 3,1);
            }

            @Override
            public void onAdLoaded() {
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 onAdLoaded");
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 onAdLoaded");
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 onAdLoaded");
                }
                // Load only notifies the listener and logs "rads". The flags stay as they were, so
                // an error after load still goes to the preload callback unless show, click or
                // exposure has already happened.
                dispatchSplashLoad(splashListener);
                dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo,1);
            }

            @Override
            public void onAdDismissed() {
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 onAdDismissed");
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 onAdDismissed");
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 onAdDismissed");
                }
                dispatchSplashDismissed(splashListener);
            }

            @Override
            public void onAdExposure() {
                exposed = true;
                clicked = true;
                dispatchSplashPresent(splashListener);
                // The bean always gets platform type "4". Its union platform id comes from
                // adSource: 11 gives "3", 12 gives "1", 17 gives "7", and any other source leaves
                // it unset.
                DnUnionBean dnUnionBean = new DnUnionBean();
                dnUnionBean.setPlatFormType("4");
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 preload  onADExposure");
                    dnUnionBean.setUnionPlatFormId("3");
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 preload  onADExposure");
                    dnUnionBean.setUnionPlatFormId("1");
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 preload  onADExposure");
                    dnUnionBean.setUnionPlatFormId("7");
                }
                dnUnionBean.setAppId(appId);
                dnUnionBean.setPositionId(adPositionId);
                dnUnionBean.setCurrentPostionId(positionId);
                dnUnionBean.setReqId(adTag);
                // The bean is sent with status 10 before exposure is logged as "exads" and
                // reported with event type 2.
                dispatchSplashStatus(dnUnionBean, 10, splashListener);

                dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo,1);
                reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag,
                        price, "", 2,1);
            }

            @Override
            public void onAdError(AdError error) {
                // errorMsg defaults to empty, so a null error still produces a log line and a
                // dispatch.
                String errorMsg = "";
                if (error != null) {
                    errorMsg = error.getErrorMessage();
                }
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 请求广告失败:" + errorMsg);
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 请求广告失败:" + errorMsg);
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 请求广告失败:" + errorMsg);
                }
                // Setting exposed stops the 5000 ms check below from reporting a second failure.
                // If clicked was set by show, click or exposure, the error goes to the listener
                // and clicked is cleared, so a later error reaches callBack; otherwise callBack
                // receives 10003.
                exposed = true;
                if (clicked){
                    dispatchSplashNoAd(splashListener,errorMsg);
                    clicked = false;
                }else{
                    if (callBack != null){
                        callBack.onError(retryCount,10003,errorMsg);
                    }
                }
                // "rade" is logged with code 10003 on both branches.
                dispatchAdEvent(activity, "rade",
                        obvaDexAd, adData, "10003", "" + errorMsg, adTag, extraInfo,1);
            }

            @Override
            public void onAdStatus(int i, Object o) {
                // Status changes are only logged; neither the flags nor the listener are touched.
                if (adSource == 11){
                    AdLog.openLog(true,"Opt优量汇开屏广告 onAdStatus:" + i);
                }else if (adSource == 12){
                    AdLog.openLog(true,"Opt穿山甲开屏广告 onAdStatus:" + i);
                }else if(adSource == 17){
                    AdLog.openLog(true,"Opt快手开屏广告 onAdStatus:" + i);
                }
            }

        });

        // Below API 21, a 5000 ms task on the main handler fails the request with 10004 unless
        // exposed is set by then. Show, click, exposure and error set exposed; load and dismiss do
        // not.
        if (Build.VERSION.SDK_INT < 21) {
            AdLog.openLog(true, "系统版本小于21");
            // On old systems, report a timeout if nothing arrived within 5 seconds
            SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!exposed) {
                        AdLog.openLog(true, "Opt广点通 系统版本小于21，fail");
                        if (callBack != null) {
                            callBack.onError(retryCount, 10004, "广告请求超时!");
                        }
                        dispatchAdEvent(activity, "rade",
                                obvaDexAd, adData, "10004", "广告请求超时!", adTag, extraInfo,1);
                    }
                }
            }, 5000L);
        }

    }

    public void preload(final DnPreloadAdCallBack callBack) {
        // "radac" marks the start of the request and is logged before any check can fail.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo,1);
        try {
            // Clears the container so views from an earlier ad are gone before the new one is
            // placed in it.
            if (obvaDexAd.getView() != null){
                obvaDexAd.getView().removeAllViews();
            }
            boolean isInit = SdkConfig2.getInstance().initialized;
            if (!isInit) {
                if (adSource == 11){
                    AdLog.openLog(true, "Opt优量汇开屏广告没有初始化成功，执行重新调用初始化方法！");
                }else if (adSource == 12){
                    AdLog.openLog(true, "Opt穿山甲开屏广告没有初始化成功，执行重新调用初始化方法！");
                }else if(adSource == 17){
                    AdLog.openLog(true, "Opt快手开屏广告没有初始化成功，执行重新调用初始化方法！");
                }
                // The request runs asynchronously in initSuccess, so exceptions thrown there don't
                // reach the catch below.
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initSuccess() {
                        // The shared flag is set and global data uploaded before the request, so
                        // later preloads take the direct branch.
                        SdkConfig2.getInstance().initialized = true;
                        SdkConfig2.uploadGlobalData();
                        if (adSource == 11){
                            AdLog.openLog(true, "Opt优量汇开屏广告没有初始化成功，然后调用展示的方法！");
                        }else if (adSource == 12){
                            AdLog.openLog(true, "Opt穿山甲开屏广告没有初始化成功，然后调用展示的方法！");
                        }else if(adSource == 17){
                            AdLog.openLog(true, "Opt快手开屏广告没有初始化成功，然后调用展示的方法！");
                        }
                        requestSplashAd(callBack);
                    }

                    @Override
                    public void initFailed(int code, String message) {
                        if (adSource == 11){
                            AdLog.openLog(true, "Opt优量汇开屏广告 初始化失败且失败信息 :" + message);
                        }else if (adSource == 12){
                            AdLog.openLog(true, "Opt穿山甲开屏广告 初始化失败且失败信息 :" + message);
                        }else if(adSource == 17){
                            AdLog.openLog(true, "Opt快手开屏广告 初始化失败且失败信息 :" + message);
                        }
                        // Clearing the flag makes the next preload try init again. The callback
                        // gets 10003, while the logged event carries 10005.
                        SdkConfig2.getInstance().initialized = false;
                        if (callBack != null) {
                            callBack.onError(retryCount, 10003, message);
                        }
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10005", message, adTag, extraInfo,1);
                    }

                });
            } else {
                if (adSource == 11){
                    AdLog.openLog(true, "Opt优量汇开屏广告没有初始化成功，执行重新调用初始化方法！");
                }else if (adSource == 12){
                    AdLog.openLog(true, "Opt穿山甲开屏广告没有初始化成功，执行重新调用初始化方法！");
                }else if(adSource == 17){
                    AdLog.openLog(true, "Opt快手开屏广告没有初始化成功，执行重新调用初始化方法！");
                }
                // The SDK is already initialized, so the request is made at once, inside the try,
                // and synchronous exceptions reach the catch.
                requestSplashAd(callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown synchronously while clearing views, starting init or requesting
            // is reported as 10002 with its message, which may be null.
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(retryCount, 10002, msg);
            }
            dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10002", msg, adTag, extraInfo,1);
        }
    }

    /**
     * Returns a one-element array whose object holds appid, adId (positionId), adPlatform
     * (adSource), pkgName and requestId (adTag).
     */
    public JSONArray buildAdData() {
        try {
            JSONArray dataInfo = new JSONArray();

            JSONObject obj = new JSONObject();
            try {
                obj.put("appid", appId);
                obj.put("adId", positionId);
                obj.put("adPlatform", adSource);
                obj.put("pkgName", PackageUtils.getPackageName(activity));
                obj.put("requestId", adTag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dataInfo.put(obj);

            return dataInfo;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
