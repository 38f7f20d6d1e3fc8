/*
 * Loads an interstitial ad through ADSDK for one placement and shows it, picking its log text and
 * union platform id from the source code adFrom (11, 12 or any other value). loadAd initializes
 * the SDK once, tracked by a shared flag in SdkConfig2, and then preloadAd builds the AdRequest
 * and a listener. Both are kept in fields so that showAd can reuse them. Listener callbacks pass
 * lifecycle events to the host callback, to the preload callback and to event reporting. With
 * adType 1 the ad shows itself as soon as it loads, while with adType 2 the caller must call
 * showAd afterwards.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opt插屏广告，按广告来源区分优量汇（11）、穿山甲（12）、快手（其他）
 */
public class InterstitialAdLoader2 extends AdBase {

    /**
     * Created by preloadAd and reused both by the auto-show in onAdLoaded and by showAd, so all
     * show callbacks come back to this same listener. It stays null until preloadAd runs.
     */
    private InterstitialAdListener adListener;

    /**
     * Built once per preload, so a later show carries the placement data that was serialized at
     * preload time.
     */
    private AdRequest adRequest;

    private ObvaDexAdNative.ObvadexInterstitialADListener callback;

    /**
     * Taken from the position info. The values 11 and 12 each get their own branch, and every
     * other value falls into the last branch.
     */
    private int adFrom = 0;

    public InterstitialAdLoader2(Activity activity, ObvaDexAD obvaDexAD,
                                 ObvaDexAdNative.ObvadexInterstitialADListener callback,
                                 NewAdInfo.DataBean postionInfo, int defaultType, String adTag) {
        this.callback = callback;
        init(activity, obvaDexAD, postionInfo, adTag, defaultType);
        adFrom = postionInfo.getAd_from();
    }

    /**
     * 预加载广告
     */
    private void preloadAd(DnPreloadAdCallBack back) {
        // The ad data is the one-element JSON array from buildAdData, sent as its string form. The
        // width, height and code id are inherited values.
        adRequest = new AdRequest.Builder(activity)
                .setAdData(buildAdData().toString())
                .setCodeId(adPositionId)
                .setViewAcceptedWidth(expressViewWidth)
                .setViewAcceptedHeight(expressViewHeight)
                .build();
        adListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdLoaded");
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdLoaded");
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdLoaded");
                }

                // The load event is reported before the preload callback and the host are told.
                dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                // back may be null when the caller does not need the preload result.
                if (null != back) {
                    back.onSuccess(adFrom);
                }
                dispatchInterstitialLoad(callback);
                //如果需要预加载，则后续需要选手动调用show方法
                if(adType == 1){
                    ADSDK.showInterstitialAd(adRequest, adListener);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // If adError is null, the message stays empty and the code stays 0.
                String errorMsg = "";
                int code = 0;
                if (adError != null) {
                    errorMsg = adError.getErrorMessage();
                    code = adError.getErrorCode();
                }
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdError: " + errorMsg);
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdError: " + errorMsg);
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdError: " + errorMsg);
                }

                // Only a failure that comes before any show, click or exposure, and before any
                // earlier failure, goes to back.onError with retryCount. Setting loaded sends
                // every later failure to the host instead. For example, the first error with
                // nothing shown reaches back, and a second error or an error after onAdShow
                // reaches callback.onAdError.
                if (!clicked && !loaded) {
                    //尚未展示过且首次失败
                    loaded = true;
                    if (back != null) {
                        back.onError(retryCount,code, errorMsg);
                    }

                } else {
                    //回调错误
                    if (callback != null) {
                        callback.onAdError(errorMsg);
                    }

                }

                // The error event with code "10003" is reported on both branches.
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10003",
                        errorMsg + "", adTag, extraInfo, 9);
            }

            @Override
            public void onAdShow() {
                // Setting clicked here also moves any later error into the host-callback branch of
                // onAdError.
                clicked = true;
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdShow");
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdShow");
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdShow");
                }

                dispatchInterstitialShow(callback);
            }

            @Override
            public void onAdClicked() {
                clicked = true;
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdClicked");
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdClicked");
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdClicked");
                }

                dispatchInterstitialClick(callback);
                dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                // Type 3 marks a click report, and onAdExposure sends type 2.
                reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3, 9);
            }

            @Override
            public void onAdDismissed() {
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdDismissed");
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdDismissed");
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdDismissed");
                }

                dispatchInterstitialClosed(callback);
                dispatchAdEvent(activity, "adclose", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
            }

            @Override
            public void onAdExposure() {
                clicked = true;
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdExposure");
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdExposure");
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdExposure");
                }

                // Platform type "4" is fixed, and the union id follows adFrom. For example, adFrom
                // 11 gives "3", 12 gives "1", and any other value such as 5 gives "7".
                DnUnionBean unionBean = new DnUnionBean();
                unionBean.setPlatFormType("4");

                if(adFrom == 11){
                    unionBean.setUnionPlatFormId("3");
                }else if(adFrom == 12){
                    unionBean.setUnionPlatFormId("1");
                }else {
                    unionBean.setUnionPlatFormId("7");
                }

                unionBean.setAppId(appId);
                unionBean.setPositionId(adPositionId);
                unionBean.setCurrentPostionId(positionId);
                unionBean.setReqId(adTag);
                // The bean is dispatched with status 10 together with the host callback.
                dispatchInterstitialStatus(unionBean, 10, callback);
                dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
                reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2, 9);
            }

            @Override
            public void onAdStatus(int status, Object extObject) {
                // Status changes are only logged, and nothing is forwarded.
                if(adFrom == 11){
                    AdLog.log(true, "Opt优量汇插屏广告 onAdStatus：" + status);
                }else if(adFrom == 12){
                    AdLog.log(true, "Opt穿山甲插屏广告 onAdStatus：" + status);
                }else {
                    AdLog.log(true, "Opt快手插屏广告 onAdStatus：" + status);
                }

            }
        };

        ADSDK.preloadInterstitialAd(adRequest,adListener);
    }

    /**
     * 初始化SDK后，请求广告
     */
    public void loadAd(DnPreloadAdCallBack back) {
        // The request event is reported on every call, whether or not the SDK still needs
        // initializing.
        dispatchAdEvent(activity, "radac", obvaDexAd, adData, "", "", adTag, extraInfo, 9);
        try {
            // The flag is shared by all loaders, so only the first call to arrive runs ADSDK.init.
            // Later calls preload directly.
            if (!SdkConfig2.getInstance().initialized) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initSuccess() {
                        AdLog.log(true, "Opt插屏广告 初始化成功");
                        // Setting the flag before preloading makes calls that follow skip
                        // initialization.
                        SdkConfig2.getInstance().initialized = true;
                        SdkConfig2.uploadGlobalData();
                        preloadAd(back);
                    }

                    @Override
                    public void initFailed(int errorCode, String errorMsg) {
                        AdLog.log(true, "Opt插屏广告 初始化错误:" + errorMsg);
                        // Resetting the flag lets the next loadAd call try to initialize again.
                        SdkConfig2.getInstance().initialized = false;
                        if (back != null) {
                            back.onError(retryCount,errorCode, errorMsg);
                        }
                        // Ad and data are passed as null here because no ad was requested.
                        dispatchAdEvent(activity, "rade", null, null, errorCode + "", errorMsg, adTag, extraInfo, 9);

                    }
                });
            } else {
                preloadAd(back);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String msg = t.getMessage();
            if (back != null) {
                back.onError(retryCount, 10002, msg);
            }
            dispatchAdEvent(activity, "rade", null, null,
                    "10002", msg, adTag, extraInfo, 9);
        }
    }

    /**
     * Builds a one-element array holding a single placement object. A JSONException leaves that
     * object only partly filled but still adds it, and any other throwable makes the method return
     * null.
     */
    public JSONArray buildAdData() {
        try {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.put("appid", appId);
                obj.put("adId", positionId);
                obj.put("adPlatform", adFrom);
                obj.put("pkgName", PackageUtils.getPackageName(activity));
                obj.put("requestId", adTag);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(obj);
            return array;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Acts only for adType 2, and only after preloadAd has created the request and listener. It
     * does nothing otherwise.
     */
    public void showAd() {
        if(adType == 2){
            if(adRequest != null && adListener != null){
                ADSDK.showInterstitialAd(adRequest, adListener);
            }
        }
    }


}
