/*
 * Runs one GroMore splash request. The constructor stores the listener and the three base-ad
 * fields, and picks a timeout. showSplash clears the container and makes sure the ad SDK is
 * initialized, using the global flag in SdkConfig2, before it calls requestSplash. requestSplash
 * builds the request from toJsonArray and the container view. SDK callbacks are forwarded to the
 * listener through the AdBase dispatch helpers and to AdEventReporter and AdUploadHelper.
 * splashAd, currentEcpm and currentPositionId are shared between callbacks: status callbacks store
 * splashAd, and exposure reads it to fill in the ecpm and network position id that later click
 * reports reuse.
 */
package com.obvadex.splash;

import android.app.Activity;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroMore splash loader that initializes the ad SDK on first use, loads into the obvaDexAd
 * container and forwards events to the listener.
 */
public class GroMoreSplashAd2 extends AdBase {

    /**
     * 开屏广告的回调
     */
    private ObvaDexAdNative.SplashListener listener;


    /**
     * 当前展示广告的代码位id
     */
    private String currentPositionId = "";

    /**
     * 当前展示广告的ecpm
     */
    private String currentEcpm;


    /**
     * 基础广告类型
     */
    private int baseAdType;

    /**
     * appid
     */
    private String baseUnionAppId;

    /**
     * 代码位id
     */
    private String baseUnionCodeId;


    /**
     * 超时时间
     */
    private int timeout = 0;

    /**
     * GroMore开屏广告
     */
    private TTSplashAd splashAd;

    public GroMoreSplashAd2(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean, ObvaDexAdNative.SplashListener listener) {
        this.listener = listener;
        // initWithGroMore runs before the base-ad fields are copied from the bean, and the request
        // id it receives comes from DeviceInfo.createRequestId.
        initWithGroMore(activity, obvaDexAd, groMoreBean, DeviceInfo.createRequestId(activity), 1);
        baseAdType = groMoreBean.getBaseAdType();
        baseUnionAppId = groMoreBean.getBaseUnionAppId();
        baseUnionCodeId = groMoreBean.getBaseUnionCodeId();
        timeout = obvaDexAd.getTimeOut();
        // Only an exact zero falls back to the global value; any nonzero value, including a
        // negative one, is passed unchanged to the request builder.
        if (timeout == 0) {
            //未配置时使用全局的开屏超时时间
            timeout = SdkConfig2.getInstance().splashTimeout;
        }

    }


    public void showSplash() {
        AdLog.log(true, "OPTGroMore CSJ聚合 开屏 showSplash, timeout：" + timeout);

        // Both request reports go out before the SDK is touched, so a request is recorded even
        // when initialization later fails.
        AdEventReporter.reportStatus(activity, unionPositionId, "", adTag, "", 1,1);
        AdEventReporter.reportEvent(activity,"radfac", unionPositionId, "", 1, adTag, "", "", "0");

        // The container is emptied before loading so an earlier ad view does not stay visible; the
        // SDK later renders into this same view through setAdContainer.
        obvaDexAd.getView().removeAllViews();
        // On this path requestSplash runs only after initSuccess, so no load is issued before the
        // SDK reports it is ready.
        if (!SdkConfig2.getInstance().adSdkInitialized) {
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initSuccess() {
                    AdLog.log(true, "OPTGroMore CSJ聚合 开屏 " + "初始化成功：");
                    // The flag is set before uploadGlobalData and requestSplash, so later
                    // showSplash calls skip initialization.
                    SdkConfig2.getInstance().adSdkInitialized = true;
                    SdkConfig2.uploadGlobalData();
                    requestSplash();
                }

                @Override
                public void initFailed(int errorCode, String msg) {
                    AdLog.log(true, "OPTGroMore CSJ聚合 开屏 " + "初始化失败：" + msg);
                    // The flag stays false, so the next showSplash call tries init again. The
                    // listener gets onNoAD directly, not through dispatchSplashNoAd. The report
                    // uses currentEcpm, which is still null unless an earlier exposure set it.
                    SdkConfig2.getInstance().adSdkInitialized = false;
                    if (listener != null) {
                        listener.onNoAD(msg);
                    }
                    AdEventReporter.reportStatus(activity, unionPositionId, "", adTag, currentEcpm, 5,1);
                    AdEventReporter.reportEvent(activity,"radfe", unionPositionId, "", 1, adTag, "" + errorCode, msg, "0");
                }
            });
        } else {
            requestSplash();
        }

    }


    /**
     * Builds the request from the obvaDexAd position id, the JSON text from toJsonArray as ad
     * data, the container view and the chosen timeout, then routes each SplashAdListener callback
     * to the listener and the reporters.
     */
    private void requestSplash() {
        JSONArray jsonArray = toJsonArray();
        String jsonArrayStr = jsonArray.toString();
        AdRequest adRequest = new AdRequest.Builder(activity)
                .setCodeId(obvaDexAd.getPositionid())
                .setAdData(jsonArrayStr)
                .setAdContainer(obvaDexAd.getView())
                .setTimeout(timeout)
                .build();
        AdLog.log(true, "OPTGroMore CSJ聚合 开屏 jsonarray：" + jsonArrayStr);
        ADSDK.loadSplashAd(adRequest, new SplashAdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdLoaded:");
                dispatchSplashLoad(listener);
            }

            @Override
            public void onAdError(AdError adError) {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 adError:" + (adError != null ? adError.errorMessage : null));
                // The message is guarded because adError may be null. currentPositionId and
                // currentEcpm are empty and null here unless an exposure already filled them.
                dispatchSplashNoAd(listener, (adError != null ? adError.errorMessage : null));
                AdEventReporter.reportStatus(activity, unionPositionId, currentPositionId, adTag, currentEcpm, 5,1);
                AdEventReporter.reportEvent(activity,"rade", unionPositionId, currentPositionId, 1, adTag, "", "", currentEcpm);
            }

            @Override
            public void onAdStatus(int status, Object msg) {
                // Status 10 leads to failure reports and status 20 to success reports; other
                // values are ignored. In both handled cases a TTSplashAd payload is kept in
                // splashAd, which onAdExposure needs for the ecpm and network ids.
                if (status == 10) {
                    AdLog.log(true, "OptGroMore 加载错误 :");
                    AdEventReporter.reportEvent(activity,"radfe", unionPositionId, "", 1, adTag, "10003", "暂时没有获取到合适的广告，请稍后再试!", "0");
                    //加载失败的回调
                    if (msg != null && msg instanceof TTSplashAd) {
                        splashAd = (TTSplashAd) msg;
                        AdUploadHelper.uploadLoadFail(activity, splashAd, unionPositionId, adTag, 1);
                    }

                } else if (status == 20) {
                    AdLog.log(true, "OptGroMore 加载成功:");
                    AdEventReporter.reportEvent(activity,"radfs", unionPositionId, "", 1, adTag, "", "", "0");
                    //加载成功的回调
                    if (msg != null && msg instanceof TTSplashAd) {
                        splashAd = (TTSplashAd) msg;
                        AdUploadHelper.uploadLoadSuccess(activity, splashAd, unionPositionId, "", adTag, 1);
                    }
                }
            }

            @Override
            public void onAdShow() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdShow");

                dispatchSplashShow(listener);
            }

            @Override
            public void onAdExposure() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdExposure");
                // The exposure details are filled only when a status callback has stored a
                // TTSplashAd. Otherwise currentEcpm and currentPositionId keep their earlier
                // values, and the reports below go out with those.
                if (splashAd != null) {
                    currentEcpm = splashAd.getPreEcpm();
                    currentPositionId = splashAd.getAdNetworkRitId();
                    AdUploadHelper.uploadShow(activity, splashAd, unionPositionId, currentPositionId, currentEcpm, adTag, 1);
                    //上报展示数
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    // The bean sent as status 10 marks platform type 3 and carries both the
                    // GroMore position id and the network position that actually served the ad,
                    // plus its ecpm.
                    dnUnionBean.setPlatFormType("3");
                    dnUnionBean.setUnionPlatFormId("" + splashAd.getAdNetworkPlatformId());
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setGroMorePostionId(positionId);
                    dnUnionBean.setCurrentPostionId(currentPositionId);
                    dnUnionBean.setCurrentEcpm(currentEcpm);
                    dnUnionBean.setReqId(adTag);
                    //上报的消息
                    dispatchSplashStatus(dnUnionBean, 10, listener);
                }
                AdLog.log(true, "OPTGroMore CSJ聚合 " + "开屏 currentEcpm:" + currentEcpm);
                AdLog.log(true, "OPTGroMore CSJ聚合 " + "开屏 unionPositionId:" + unionPositionId);

                // Presentation is dispatched whether or not splashAd was set, so every exposure
                // reaches the listener.
                dispatchSplashPresent(listener);

                AdEventReporter.reportEvent(activity,"exads", unionPositionId, currentPositionId, 1, adTag, "", "", currentEcpm);
                AdEventReporter.reportShowStatus(activity, unionPositionId, currentPositionId, adTag, currentEcpm, 2,1);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdDismissed");
                dispatchSplashDismissed(listener);

            }

            @Override
            public void onAdClicked() {
                AdLog.log(true, "OPTGroMore CSJ聚合 开屏 onAdClicked");

                dispatchSplashClick(listener);
                AdEventReporter.reportEvent(activity,"ckads", unionPositionId, currentPositionId, 1, adTag, "", "", currentEcpm);
                AdEventReporter.reportStatus(activity, unionPositionId, currentPositionId, adTag, currentEcpm, 3,1);
            }

        });

    }


    /**
     * Builds a one-element array holding one object with the app id, the union position id, the
     * fixed platform value 30, the package name, the request id and extData. extData joins
     * baseAdType, baseUnionAppId and baseUnionCodeId with a trailing bar: for example, 2, "a1" and
     * "c9" give "2|a1|c9|", and a null string appears as "null". A JSONException still returns the
     * partly filled object, while any other Throwable returns null.
     */
    public JSONArray toJsonArray() {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", appId);
                jsonObject.put("adId", unionPositionId);
                jsonObject.put("adPlatform", 30);
                jsonObject.put("pkgName", PackageUtils.getPackageName(activity));
                jsonObject.put("requestId", adTag);

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(baseAdType);
                stringBuilder.append("|");
                stringBuilder.append(baseUnionAppId);
                stringBuilder.append("|");
                stringBuilder.append(baseUnionCodeId);
                stringBuilder.append("|");
                String extData = stringBuilder.toString();
                jsonObject.put("extData", extData);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            jsonArray.put(jsonObject);
            return jsonArray;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
