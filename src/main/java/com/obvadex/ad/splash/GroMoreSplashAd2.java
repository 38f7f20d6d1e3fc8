/*
 * Loads and shows one splash ad through ADSDK, forwards its callbacks to an
 * ObvaDexAdNative.SplashListener and reports each stage through AdEventReporter and
 * AdUploadHelper. The caller constructs the object, then calls loadSplash, which initialises ADSDK
 * once per process through the shared SdkConfig2 flag and then runs requestSplashAd.
 * requestSplashAd packs a JSON payload from buildRequestJson into an AdRequest and preloads it
 * with a SplashAdListener. showSplash later reuses that same request and listener. The ad object
 * handed over in onAdStatus is stored, and the exposure and click callbacks read its ecpm and
 * network id for the reports that follow.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 开屏
 */
public class GroMoreSplashAd2 extends AdBase {

    /**
     * Stays null until an exposure or click reads it from ttSplashAd, so an error reported before
     * that sends null as the ecpm.
     */
    private String preEcpm;
    /**
     * Starts empty, so reports sent before exposure carry "" and not null.
     */
    private String adNetworkRitId = "";
    private ObvaDexAdNative.SplashListener listener;
    /**
     * Set only in onAdStatus when the SDK passes a TTSplashAd; exposure and click skip their ecpm
     * refresh while it is null.
     */
    private TTSplashAd ttSplashAd;
    //Opt sdk 广告对象
    private AdRequest adRequest;
    /**
     * Receives loadSuccess only on the success status, never on failure.
     */
    private DnLoadAdListener loadListener;
    /**
     * Built in requestSplashAd and reused by showSplash, so both calls share one callback object.
     */
    private SplashAdListener splashAdListener;

    /**
     * Copied from groMoreBean and joined into the extData string of the request payload.
     */
    private int baseAdType;
    private String unionAppId;
    private String unionCodeId;
    /**
     * Taken from obvaDexAd and passed unchanged to AdRequest.setTimeout.
     */
    private int timeOut;

    public GroMoreSplashAd2(Activity activity, ObvaDexAD obvaDexAd,
                            GroMoreBean groMoreBean,
                            ObvaDexAdNative.SplashListener listener,
                            DnLoadAdListener loadAdListener) {
        // The listeners are assigned before initWithGroMore runs, and the union ids are read from
        // groMoreBean after it; a fresh request id is generated for each instance.
        this.listener = listener;
        loadListener = loadAdListener;
        initWithGroMore(activity, obvaDexAd, groMoreBean, DeviceInfo.generateRequestId(activity), 1);

        baseAdType = groMoreBean.getBaseAdType();
        unionAppId = groMoreBean.getBaseUnionAppId();
        unionCodeId = groMoreBean.getBaseUnionCodeId();

        timeOut = obvaDexAd.getTimeOut();

    }

    /**
     * Does nothing if requestSplashAd has not run yet, for example while ADSDK init is still
     * pending or has failed. Callers should wait for the load callback before calling it.
     */
    public void showSplash() {
        AdLog.log(true, "Opt GroMore 调用SDK showSplash");
        if (adRequest != null && splashAdListener != null) {
            ADSDK.showSplashAd(adRequest, splashAdListener);
        }
    }

    private void requestSplashAd() {
        JSONArray jsonArray = buildRequestJson();
        String ad = jsonArray.toString();

        // The ad container comes from obvaDexAd.getView(), so that view must already exist when
        // the request is built.
        adRequest = new AdRequest.Builder(activity)
                .setCodeId(adPositionId)
                .setAdData(ad)
                .setAdContainer(obvaDexAd.getView())
                .setTimeout(timeOut).build();
        AdLog.log(true, "OptGroMore jsonarray:" + ad);
        // Every callback below reads this instance's fields, so values stored by one callback,
        // such as ttSplashAd, are visible to the callbacks that run later.
        splashAdListener = new SplashAdListener() {
            @Override
            public void onAdClicked() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdClicked");
                dispatchSplashClick(listener);
                // Refreshes ecpm and network id before the two reports, so a click that arrives
                // before exposure still reports current values.
                if (ttSplashAd != null) {
                    preEcpm = ttSplashAd.getPreEcpm();
                    adNetworkRitId = ttSplashAd.getAdNetworkRitId();
                }
                //打点触发事件
                AdEventReporter.reportEvent(
                        activity,
                        "ckads",
                        unionPositionId,
                        adNetworkRitId,
                        1,
                        adTag,
                        "",
                        "",
                        preEcpm);
                //回传点击
                AdEventReporter.reportAdStatus(
                        activity,
                        unionPositionId,
                        adNetworkRitId,
                        adTag,
                        preEcpm,
                        3,
                        1);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdDismissed");
                dispatchSplashDismissed(listener);
            }

            @Override
            public void onAdError(AdError adError) {
                // The message is read null-safely in both places, so a null adError reaches
                // dispatchSplashNoAd as a null message.
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 adError:"
                        + ((adError != null) ? adError.errorMessage : null));
                dispatchSplashNoAd(listener
                        , ((adError != null) ? adError.errorMessage : null));
                AdEventReporter.reportAdStatus(
                        activity,
                        unionPositionId,
                        adNetworkRitId,
                        adTag,
                        preEcpm,
                        5,
                        1);
                //事件上报
                AdEventReporter.reportEvent(
                        activity,
                        "rade",
                        unionPositionId,
                        adNetworkRitId,
                        1,
                        adTag,
                        "",
                        "",
                        preEcpm);

            }

            @Override
            public void onAdExposure() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdExposure");
                // The values read here are kept in the fields and reused by any later click or
                // error report.
                if (ttSplashAd != null) {
                    preEcpm = ttSplashAd.getPreEcpm();
                    adNetworkRitId = ttSplashAd.getAdNetworkRitId();
                    AdUploadHelper.reportBindingFailure(activity,
                            ttSplashAd,
                            unionPositionId,
                            adNetworkRitId,
                            preEcpm,
                            adTag,
                            1
                    );
                    // Every id in the bean comes from this instance: the app id, both position
                    // ids, the network id and ecpm just read, and adTag as the request id.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("3");
                    dnUnionBean.setUnionPlatFormId(String.valueOf(ttSplashAd.getAdNetworkPlatformId()));
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setGroMorePostionId(positionId);
                    dnUnionBean.setCurrentPostionId(adNetworkRitId);
                    dnUnionBean.setCurrentEcpm(preEcpm);
                    dnUnionBean.setReqId(adTag);
                    dispatchSplashStatus(dnUnionBean, 10, listener);
                }
                AdLog.log("OPTGroMore CSJ聚合 开屏 currentEcpm:" + preEcpm);

                AdLog.log("OPTGroMore CSJ聚合 开屏 unionPositionId:" + unionPositionId);
                // Runs whether or not ttSplashAd was known, so present is signalled even when ecpm
                // stays null.
                dispatchSplashPresent(listener);
                //打点触发事件
                AdEventReporter.reportEvent(
                        activity,
                        "exads",
                        unionPositionId,
                        adNetworkRitId,
                        1,
                        adTag,
                        "",
                        "",
                        preEcpm);
                //回传曝光
                AdEventReporter.reportAdStatus(
                        activity,
                        unionPositionId,
                        adNetworkRitId,
                        adTag,
                        preEcpm,
                        2,
                        1);
            }

            @Override
            public void onAdLoaded() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdLoaded:");
            }

            @Override
            public void onAdShow() {

                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdShow");
                dispatchSplashShow(listener);
            }

            @Override
            public void onAdStatus(final int code, final Object ad) {
                // On failure the listener's onNoAD is called directly with a fixed message, not
                // through dispatchSplashNoAd as in onAdError.
                if (code == 10) {// 10 代表广告加载失败
                    AdLog.log(true, "OptGroMore 加载错误，code:" + code);
                    if (listener != null) {
                        listener.onNoAD("暂时没有获取到合适的广告，请稍后再试!");
                    }
                    //事件上报
                    AdEventReporter.reportEvent(
                            activity,
                            "radfe",
                            unionPositionId,
                            "",
                            1,
                            adTag,
                            "10003",
                            "暂时没有获取到合适的广告，请稍后再试!",
                            "0"
                    );
                    // The failed ad object is still stored, so later uploads and callbacks can
                    // read it.
                    if (ad != null && ad instanceof TTSplashAd) {
                        ttSplashAd = (TTSplashAd) ad;
                        //请求广告失败进行上报。
                        AdUploadHelper.reportGroMoreFailedAdsV2(
                                activity,
                                ttSplashAd,
                                unionPositionId,
                                adTag,
                                1
                        );
                    }
                } else if (code == 20) {// 20 代表广告加载成功
                    AdLog.log(true, "OptGroMore 加载成功,code:" + code);
                    //事件上报
                    AdEventReporter.reportEvent(
                            activity,
                            "radfs",
                            unionPositionId,
                            "",
                            1,
                            adTag,
                            "",
                            "",
                            "0"
                    );
                    // Storing the ad here is what lets the exposure and click callbacks read its
                    // ecpm and network id.
                    if (ad != null && ad instanceof TTSplashAd) {
                        ttSplashAd = (TTSplashAd) ad;
                        //上报延时加载成功
                        AdUploadHelper.reportDelayedAdSuccess(
                                activity,
                                ttSplashAd,
                                unionPositionId,
                                "",
                                adTag,
                                1
                        );
                    }

                    // The load listener hears of success before the splash listener gets its load
                    // dispatch.
                    if (loadListener != null) {
                        loadListener.loadSuccess(30);
                    }
                    dispatchSplashLoad(listener);
                }
            }
        };

        // Only preloads; nothing is shown until showSplash passes the same request and listener.
        ADSDK.preloadSplashAd(adRequest, splashAdListener);
    }

    /**
     * Reports the request start first, before init succeeds or fails, so every load attempt is
     * counted.
     */
    public void loadSplash() {
        AdLog.log("OPTGroMore CSJ聚合 开屏 loadSplash,timeOut:" + timeOut);
        AdEventReporter.reportAdStatus(
                activity,
                unionPositionId,
                "",
                adTag,
                "",
                1,
                1);

        AdEventReporter.reportEvent(
                activity,
                "radfac",
                unionPositionId,
                "",
                1,
                adTag,
                "",
                "",
                "0");

        // The flag lives on the SdkConfig2 singleton and is shared by all ad instances, so init
        // runs only while no earlier init has succeeded.
        if (!SdkConfig2.getInstance().initialized) {
            ADSDK.init(
                    activity,
                    new ADSDK.InitListener() {
                        @Override
                        public void initFailed(int error, String msg) {
                            AdLog.log("OPTGroMore CSJ聚合 开屏 初始化错误：" + msg);
                            // The flag is reset on failure, so the next loadSplash tries init
                            // again.
                            SdkConfig2.getInstance().initialized = false;
                            // preEcpm is normally still null here, since no ad has been shown by
                            // this instance.
                            dispatchSplashNoAd(listener, msg);
                            AdEventReporter.reportAdStatus(
                                    activity,
                                    unionPositionId,
                                    "",
                                    adTag,
                                    preEcpm,
                                    5,
                                    1);

                            //事件上报
                            AdEventReporter.reportEvent(
                                    activity,
                                    "radfe",
                                    unionPositionId,
                                    "",
                                    1,
                                    adTag,
                                    error + "",
                                    msg,
                                    "0"
                            );
                        }

                        @Override
                        public void initSuccess() {
                            AdLog.log("OPTGroMore CSJ聚合 开屏 初始化成功：");
                            // The flag is set before the global upload and the request, so a
                            // loadSplash on another instance after this point skips init.
                            SdkConfig2.getInstance().initialized = true;
                            SdkConfig2.uploadGlobalData();
                            requestSplashAd();
                        }
                    }
            );
        } else {
            requestSplashAd();
        }
    }

    /**
     * Returns a one-element array holding a single object. With baseAdType 1, unionAppId "a" and
     * unionCodeId "c", extData is "1|a|c|", and the trailing separator is kept.
     */
    public JSONArray buildRequestJson() {
        try {
            JSONArray jsonArray = new JSONArray();

            // new data array
            JSONObject data = new JSONObject();
            // If a put throws JSONException, the object filled up to that point is still added to
            // the array.
            try {
                data.put("appid", appId);
                data.put("adId", unionPositionId);
                data.put("adPlatform", 30);
                data.put("pkgName", PackageUtils.getPackageName(activity));
                data.put("requestId", adTag);
                // baseAdType|appId|codeId|
                data.put("extData", baseAdType + "|" + unionAppId + "|" + unionCodeId + "|");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(data);
            return jsonArray;
        } catch (Throwable e) {
            // Any other Throwable is only printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
