/*
 * Runs one interstitial request through the ADSDK wrapper and passes its events to an
 * ObvadexInterstitialADListener. Each step is also reported to AdEventReporter and AdUploadHelper,
 * tagged with AD_TYPE and a per-request adTag. preloadAd generates adTag and reports the start. It
 * initialises ADSDK if the SdkConfig2 flag says that has not happened yet, then calls loadAd.
 * loadAd builds an AdRequest whose ad data comes from buildAdJson and preloads it with one
 * listener, which is kept for showing. That listener captures the underlying TTInterstitialAd in
 * onAdStatus and reads its ecpm and network position id on show, exposure and click for the
 * reports that follow.
 */
package com.obvadex.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe Opt GroMore 插屏广告
 */


public class OptInterstitialAd extends AdBase {

    /**
     * GroMore 广告的监听回调
     */
    private ObvaDexAdNative.ObvadexInterstitialADListener adListener;
    /**
     * Captured in onAdStatus when the status object is a TTInterstitialAd; while it is null,
     * currentEcpm and currentUnionPositionId keep their previous values (initially null and "").
     */
    private TTInterstitialAd             ttInterstitialAd;
    /**
     * Created together with interstitialListener by loadAd, and both are reused for preloading and
     * showing; showAd does nothing while they are null.
     */
    private AdRequest                    adRequest;
    private InterstitialAdListener       interstitialListener;
    /**
     * Notified with the value 30 in onAdLoaded (the GroMore class sends 29); null is checked
     * before use.
     */
    private DnPreloadAdCallBack          preloadCallback;

    /**
     * 第二层级 广告联盟 广告位ID
     *
     */
    private String        currentUnionPositionId = "";
    /**
     * 当前展示广告的 价格ecpm
     *
     */
    private String        currentEcpm;


    /**
     * Passed as the ad type to every event report, status report and upload in this class.
     */
    public static final int AD_TYPE = 9; // 广告类型

    /**
     * adType 1 shows the ad as soon as onAdLoaded fires, 2 waits for showAd, and any other value
     * never shows it.
     */
    public OptInterstitialAd(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean unionBean,
                             ObvaDexAdNative.ObvadexInterstitialADListener interstitialADListener, String requestId,
                             int adType) {
        this.adListener = interstitialADListener;
        initWithGroMore(activity, obvaDexAd, unionBean, requestId, adType);
    }
    /**
     * 加载广告核心方法
     */
    private void loadAd() {
        // The ad data embeds adTag as requestId, so this must run after preloadAd has set adTag.
        // The accepted view size is obvaDexAd's express view size truncated to int, so 300.7
        // becomes 300.
        adRequest = new AdRequest.Builder(activity)
                .setAdData(buildAdJson().toString())
                .setCodeId(obvaDexAd.getPositionid())
                .setViewAcceptedWidth((int) obvaDexAd.getExpressViewWidth())
                .setViewAcceptedHeight((int) obvaDexAd.getExpressViewHeight())
                .build();

        interstitialListener = new InterstitialAdListener() {

            @Override
            public void onAdStatus(int status, Object object) {
                // Only statuses 20 and 10 are handled, and any other status is ignored. 20 sends
                // the "radfs" event and a success upload. 10 sends an error to the listener, a
                // failure upload and a "radfe" event with code "10003". In both cases a
                // TTInterstitialAd status object becomes ttInterstitialAd.
                if (status == 20) {
                    AdLog.log(true, "OptGroMore \u63d2\u5c4f \u52a0\u8f7d\u6210\u529f,code:" + status);
                    AdEventReporter.reportEvent(activity, "radfs", unionPositionId, "", AD_TYPE, adTag,
                            "", "", "0");
                    if (object != null && object instanceof TTInterstitialAd) {
                        ttInterstitialAd = (TTInterstitialAd) object;
                        AdUploadHelper.reportDelayedAdSuccess(activity, ttInterstitialAd, unionPositionId, "", adTag, AD_TYPE);
                    }
                } else if (status == 10) {
                    AdLog.log(true, "OptGroMore \u63d2\u5c4f \u52a0\u8f7d\u9519\u8bef\uff0ccode:" + status);
                    if (adListener != null) {
                        adListener.onAdError("\u6682\u65f6\u6ca1\u6709\u83b7\u53d6\u5230\u5408\u9002\u7684\u5e7f\u544a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
                    }
                    if (object != null && object instanceof TTInterstitialAd) {
                        ttInterstitialAd = (TTInterstitialAd) object;
                        AdUploadHelper.reportGroMoreFailedAdsV2(activity, ttInterstitialAd, unionPositionId, adTag, AD_TYPE);
                    }
                    AdEventReporter.reportEvent(activity, "radfe", unionPositionId, "", AD_TYPE,
                            adTag, "10003", "\u6682\u65f6\u6ca1\u6709\u83b7\u53d6\u5230\u5408\u9002\u7684\u5e7f\u544a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", "0");
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.log(true, "OptGroMore \u63d2\u5c4f onAdClicked");
                dispatchInterstitialClick(adListener);
                // Refreshes ecpm and network position id before reporting, so the "ckads" event
                // and status 3 carry the values of the captured ad; with no captured ad they keep
                // their last values.
                if (ttInterstitialAd != null) {
                    currentEcpm = ttInterstitialAd.getPreEcpm();
                    currentUnionPositionId = ttInterstitialAd.getAdNetworkRitId();
                }
                AdLog.log(true, "OptGroMore \u63d2\u5c4f currentEcpm:" + currentEcpm);
                AdLog.log(true, "OptGroMore \u63d2\u5c4f unionAdPositionId:" + currentUnionPositionId);
                AdEventReporter.reportEvent(activity, "ckads", unionPositionId, currentUnionPositionId, AD_TYPE,
                        adTag, "", "", currentEcpm);
                AdEventReporter.reportAdStatus(activity, unionPositionId, currentUnionPositionId, adTag, currentEcpm, 3, AD_TYPE);
            }

            @Override
            public void onAdExposure() {
                AdLog.log(true, "OptGroMore \u63d2\u5c4f onAdExposure");
                dispatchInterstitialExposure(adListener);
                // The upload and the DnUnionBean dispatch run only when an ad was captured. The
                // bean uses platform type "3" and adTag as request id. The "exads" event and
                // status 2 after the block are sent either way.
                if (ttInterstitialAd != null) {
                    currentEcpm = ttInterstitialAd.getPreEcpm();
                    currentUnionPositionId = ttInterstitialAd.getAdNetworkRitId();
                    AdUploadHelper.reportBindingFailure(activity, ttInterstitialAd, unionPositionId, currentUnionPositionId, currentEcpm, adTag, AD_TYPE);
                    if (ttInterstitialAd != null) {
                        DnUnionBean dnUnionBean = new DnUnionBean();
                        dnUnionBean.setPlatFormType("3");
                        dnUnionBean.setUnionPlatFormId(String.valueOf(ttInterstitialAd.getAdNetworkPlatformId()));
                        dnUnionBean.setPositionId(adPositionId);
                        dnUnionBean.setCurrentPostionId(currentUnionPositionId);
                        dnUnionBean.setGroMorePostionId(unionPositionId);
                        dnUnionBean.setCurrentEcpm(currentEcpm);
                        dnUnionBean.setReqId(adTag);
                        dnUnionBean.setAppId(appId);
                        dispatchInterstitialStatus(dnUnionBean,10, adListener);
                    }
                }

                AdLog.log(true, "OptGroMore \u63d2\u5c4f currentEcpm:" + currentEcpm);
                AdLog.log(true, "OptGroMore \u63d2\u5c4f unionAdPositionId:" + currentUnionPositionId);
                AdEventReporter.reportEvent(activity, "exads", unionPositionId, currentUnionPositionId, AD_TYPE,
                        adTag, "", "", currentEcpm);
                AdEventReporter.reportAdStatus(activity, unionPositionId, currentUnionPositionId, adTag, currentEcpm, 2, AD_TYPE);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(true, "OptGroMore \u63d2\u5c4f onAdDismissed");
                dispatchInterstitialClosed(adListener);
            }

            @Override
            public void onAdError(AdError adError) {
                // A null adError gives an empty message and code 0, so the "rade" event then
                // carries the code string "0".
                String errMsg = "";
                int code = 0;
                if (adError != null) {
                    errMsg = adError.getErrorMessage();
                    code = adError.getErrorCode();
                }
                AdLog.log(true, "OptGroMore \u63d2\u5c4f errMsg:" + errMsg);
                if (adListener != null) {
                    adListener.onAdError(errMsg);
                }
                // Status 5 is also what initFailed and the catch block in preloadAd send for their
                // errors.
                AdEventReporter.reportAdStatus(activity, unionPositionId, currentUnionPositionId, adTag, currentEcpm, 5, AD_TYPE);
                AdEventReporter.reportEvent(activity, "rade", unionPositionId, currentUnionPositionId, AD_TYPE, adTag,
                        code + "", "", currentEcpm);

            }

            @Override
            public void onAdLoaded() {
                AdLog.log(true, "OptGroMore \u63d2\u5c4f onAdLoaded");
                // The preload callback is notified before the load dispatch. With adType 1 the ad
                // is then shown by passing the same request and listener to
                // ADSDK.showInterstitialAd.
                if (preloadCallback != null) {
                    preloadCallback.onSuccess(30);
                }
                dispatchInterstitialLoad(adListener);
                if (adType == 1) {
                    //加载后立即显示广告
                    ADSDK.showInterstitialAd(adRequest, interstitialListener);
                }
            }

            @Override
            public void onAdShow() {
                AdLog.log(true, "OptGroMore \u63d2\u5c4f onAdShow");
                dispatchInterstitialShow(adListener);
                // Captures ecpm and network position id for the reports of the callbacks that
                // follow.
                if (ttInterstitialAd != null) {
                    currentEcpm = ttInterstitialAd.getPreEcpm();
                    currentUnionPositionId = ttInterstitialAd.getAdNetworkRitId();
                }
            }

        };
        // Only preloads here; the ad is shown either in onAdLoaded (adType 1) or through showAd
        // (adType 2).
        ADSDK.preloadInterstitialAd(adRequest, interstitialListener);
    }


    public void showAd() {
        // Acts only for adType 2 and only after loadAd has created the request and listener; it
        // does not check whether onAdLoaded has run.
        if (adType == 2) {
            if (adRequest != null && interstitialListener != null) {
                ADSDK.showInterstitialAd(adRequest, interstitialListener);
            }
        }
    }


    public void preloadAd(DnPreloadAdCallBack callBack) {
        this.preloadCallback = callBack;
        // Each preload gets a new adTag, which links the status and event reports, the JSON
        // requestId and the DnUnionBean request id of this request.
        this.adTag = DeviceInfo.generateRequestId(activity);
        // Status 1 and the "radfac" event mark the start of the request before any SDK work.
        AdEventReporter.reportAdStatus(activity, unionPositionId, "", adTag, "", 1, AD_TYPE);
        AdEventReporter.reportEvent(activity, "radfac", unionPositionId, "",
                AD_TYPE, adTag, "", "", "0");
        try {
            // The SdkConfig2 initialized flag is shared state: initSuccess sets it so later
            // preloads skip ADSDK.init, and initFailed clears it so the next preload tries again.
            if (!SdkConfig2.getInstance().initialized) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int code, String errMsg) {
                        AdLog.log(true, "OptGroMore\u63d2\u5c4f\u5e7f\u544a \u521d\u59cb\u5316\u9519\u8bef:" + errMsg);
                        SdkConfig2.getInstance().initialized = false;
                        if (adListener != null) {
                            adListener.onAdError(errMsg);
                        }
                        AdEventReporter.reportAdStatus(activity, unionPositionId, "", adTag, currentEcpm, 5, AD_TYPE);
                        AdEventReporter.reportEvent(activity, "radfe", unionPositionId, "", AD_TYPE,
                                adTag, code + "", errMsg, "0");
                    }

                    @Override
                    public void initSuccess() {
                        AdLog.log(true, "OptGroMore\u63d2\u5c4f\u5e7f\u544a \u521d\u59cb\u5316\u6210\u529f");
                        SdkConfig2.getInstance().initialized = true;
                        // Global data is uploaded after each successful init, before that
                        // request's loadAd.
                        SdkConfig2.uploadGlobalData();
                        loadAd();
                    }
                });
            } else {
                loadAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String message = e.getMessage();
            if (adListener != null) {
                adListener.onAdError(message);
            }
            AdEventReporter.reportAdStatus(activity, unionPositionId, "", adTag, currentEcpm, 5, AD_TYPE);
            AdEventReporter.reportEvent(activity, "radfe", unionPositionId, "", AD_TYPE,
                    adTag, "10002", message, "0");
        }

    }

    /**
     * 构建随广告请求传入的自定义参数
     *
     * @return 参数数组，出错时为 null
     */
    public JSONArray buildAdJson() {
        // Returns a one-element array shaped like
        // [{"appid":appId,"adId":unionPositionId,"adPlatform":30,"pkgName":package
        // name,"requestId":adTag}]; requestId is whatever preloadAd last set.
        try {
            JSONArray json = new JSONArray();
            JSONObject object = new JSONObject();
            // A JSONException from a put is caught here, so the object keeps the keys added before
            // the failure and is still put into the array.
            try {
                object.put("appid", appId);
                object.put("adId", unionPositionId);//融合的广告PosId
                object.put("adPlatform", 30);
                object.put("pkgName", PackageUtils.getPackageName(activity));//包名
                object.put("requestId", this.adTag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put(object);
            return json;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
