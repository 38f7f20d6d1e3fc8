/*
 * Loads a banner through the ADSDK aggregation layer and relays its lifecycle both to an
 * ObvaDexBannerADListener and to the AdEventReporter and AdUploadHelper reporting calls.
 * initAndLoad is the entry point: it creates a request id and reports the request. It then runs
 * ADSDK.init once, guarded by the shared SdkConfig2 flag, and calls loadBannerAd. loadBannerAd
 * builds an AdRequest from the ObvaDexAD container and sizes plus the JSON payload from
 * buildAdData. onAdStatus stores the TTBannerViewAd it receives. Later exposure, show and click
 * callbacks read that ad's ecpm and network position id into fields that every subsequent report
 * reuses.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.BannerAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on AdLoader for the notifyAd* and reportUnion calls used in the callbacks below.
 */
public class GroMoreBannerLoader extends AdLoader {

    /**
     * Assigned only in initAndLoad and read by buildAdData and every report, so loadBannerAd must
     * not run before initAndLoad has set it.
     */
    private String requestId;

    /**
     * Copies appId and the GroMore position id out of groMoreBean at construction, so groMoreBean
     * must be non-null.
     */
    public GroMoreBannerLoader(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean, ObvaDexAdNative.ObvaDexBannerADListener bannerADListener) {
        this.groMoreBean = groMoreBean;
        this.obvaDexAd = obvaDexAd;
        this.activity = activity;
        this.listener = bannerADListener;
        appId = groMoreBean.getAppId();
        groMorePositionId = groMoreBean.getUnionPositionId();
    }

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private GroMoreBean groMoreBean;
    private String groMorePositionId;
    private ObvaDexAdNative.ObvaDexBannerADListener listener;

    /**
     * Null until onAdStatus hands over a TTBannerViewAd. While it stays null, exposure, show and
     * click skip their ecpm refresh and report whatever the fields already hold.
     */
    private TTBannerViewAd ttBannerView;
    /**
     * 当前 ecpm unionAdPositionId
     */
    private String currentEcpm;
    /**
     * Starts as an empty string, while currentEcpm has no initializer and stays null until
     * exposure, show or click reads it from ttBannerView. initFailed and onAdError therefore pass
     * a null ecpm if they fire first.
     */
    private String currentUnionPositionId = "";
    private String appId;
    /**
     * Ad type tag passed to every report call in this class.
     */
    public static final int BANNER_AD_TYPE = 8;

    /**
     * 加载横幅广告
     */
    private void loadBannerAd() {
        // The request size is ObvaDexAD's express view width and height truncated to int. The ad
        // data is the one-element array from buildAdData, serialized as a string.
        AdRequest adRequest = new AdRequest.Builder(activity)
                .setAdData(buildAdData().toString())
                .setCodeId(obvaDexAd.getPositionid())
                .setAdContainer(obvaDexAd.getView())
                .setViewAcceptedHeight((int) obvaDexAd.getExpressViewHeight())
                .setViewAcceptedWidth((int) obvaDexAd.getExpressViewWidth())
                .build();
        // onAdStatus carries both the load outcome and, in o, the TTBannerViewAd that later
        // callbacks depend on.
        ADSDK.loadBannerAd(adRequest, new BannerAdListener() {

            @Override
            public void onAdLoaded() {

            }

            /***
             * code 10 加载失败, 20 加载成功
             */
            @Override
            public void onAdStatus(int code, Object o) {

                // On failure the listener gets a fixed message rather than the SDK's code. The
                // failed ad object, when present, is still kept and its third-party errors
                // uploaded separately.
                if (code == 10) {
                    //失败上报
                    AdLog.log(true, "OptGroMore Banner 加载错误，code:" + code);
                    if (listener != null) {
                        listener.onAdError("暂时没有获取到合适的广告，请稍后再试!");
                    }
                    AdEventReporter.reportEvent(activity, "radfe", groMorePositionId,
                            "", BANNER_AD_TYPE, requestId, "10003", "暂时没有获取到合适的广告，请稍后再试!", "0");
                    if (o != null && (o instanceof TTBannerViewAd)) {
                        ttBannerView = (TTBannerViewAd) o;
                        //再上报三方的错误
                        AdUploadHelper.reportGroMoreFailedAdsV2(activity, ttBannerView,
                                groMorePositionId, requestId, BANNER_AD_TYPE);

                    }
                } else if (code == 20) {
                    //加载成功也上报
                    AdLog.log(true, "OptGroMore Banner 加载成功,code:" + code);
                    // Success is reported before any ecpm is read, so the literal "0" is passed as
                    // ecpm.
                    AdEventReporter.reportEvent(activity, "radfs", groMorePositionId,
                            "", BANNER_AD_TYPE, requestId, "", "", "0");
                    if (o != null && (o instanceof TTBannerViewAd)) {
                        // Storing the ad here is what lets onAdExposure, onAdShow and onAdClicked
                        // read ecpm and the network position id later.
                        ttBannerView = (TTBannerViewAd) o;
                        //加载成功时也一并上报
                        AdUploadHelper.reportDelayedAdSuccess(activity, ttBannerView,
                                groMorePositionId, "", requestId, BANNER_AD_TYPE);
                    }
                }

            }

            @Override
            public void onRenderSuccess(View bannerView) {

            }

            // Refreshes ecpm and the network position id, uploads binding failures and a union
            // record, then notifies the listener and reports exposure. The notify and event
            // reports run even when ttBannerView is null.
            @Override
            public void onAdExposure() {
                AdLog.log(true, "OPTGroMore Banner 曝光事件 onAdExposure");
                if (ttBannerView != null) {
                    currentEcpm = ttBannerView.getPreEcpm();
                    currentUnionPositionId = ttBannerView.getAdNetworkRitId();
                    //bindingFailsReport
                    AdUploadHelper.reportBindingFailure(activity, ttBannerView,
                            groMorePositionId, currentUnionPositionId, currentEcpm, requestId
                            , BANNER_AD_TYPE);

                    // The union record groups the host position id, the GroMore position id, and
                    // the serving network's position id and ecpm under this request id.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("3");
                    dnUnionBean.setUnionPlatFormId(String.valueOf(ttBannerView.getAdNetworkPlatformId()));
                    dnUnionBean.setPositionId(obvaDexAd.getPositionid());
                    dnUnionBean.setCurrentPostionId(currentUnionPositionId);
                    dnUnionBean.setGroMorePostionId(groMorePositionId);
                    dnUnionBean.setReqId(requestId);
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setCurrentEcpm(currentEcpm);
                    reportUnion(dnUnionBean, 10, listener);

                }

                AdLog.log(true, "OptGroMore Banner currentEcpm:" + currentEcpm);
                AdLog.log(true, "OptGroMore Banner unionAdPositionId:" + currentUnionPositionId);
                //集团的展示
                notifyAdExposed(listener);
                //穿山甲的展示
                AdEventReporter.reportEvent(activity, "exads", groMorePositionId,
                        currentUnionPositionId, BANNER_AD_TYPE, requestId, "",
                        "", currentEcpm);
                // Status 2 is sent here, 1 in initAndLoad, 3 on click and 5 on error, all keyed by
                // the same request id.
                AdEventReporter.reportAdStatus(activity, groMorePositionId,
                        currentUnionPositionId, requestId, currentEcpm, 2, BANNER_AD_TYPE);
            }

            /**
             * 展示的回调
             */
            @Override
            public void onAdShow() {

                // Only refreshes the cached values before notifying; unlike exposure and click, it
                // sends no event report.
                AdLog.log(true, "OPTGroMore Banner onAdShow");
                if (ttBannerView != null) {
                    currentEcpm = ttBannerView.getPreEcpm();
                    currentUnionPositionId = ttBannerView.getAdNetworkRitId();
                }

                notifyAdShown(listener);
            }

            /**
             * 点击事件
             */
            @Override
            public void onAdClicked() {
                AdLog.log(true, "OPTGroMore Banner 点击事件 onAdClicked");
                if (ttBannerView != null) {
                    currentEcpm = ttBannerView.getPreEcpm();
                    currentUnionPositionId = ttBannerView.getAdNetworkRitId();
                    // Click reports substitute "0" for an empty or null ecpm, a step exposure does
                    // not take.
                    if (TextUtils.isEmpty(currentEcpm)) {
                        currentEcpm = "0";
                    }
                }
                AdLog.log(true, "OptGroMore Banner currentEcpm:" + currentEcpm);
                AdLog.log(true, "OptGroMore Banner unionAdPositionId:" + currentUnionPositionId);
                /**
                 * 集团的点击事件
                 */
                notifyAdClicked(listener);
                /**
                 * 穿山甲的点击
                 */
                AdEventReporter.reportEvent(activity, "ckads", groMorePositionId,
                        currentUnionPositionId, BANNER_AD_TYPE, requestId, "",
                        "", currentEcpm);
                // Status 3 for the click, carrying the ecpm just refreshed or the "0" fallback.
                AdEventReporter.reportAdStatus(activity, groMorePositionId,
                        currentUnionPositionId, requestId, currentEcpm, 3, BANNER_AD_TYPE);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(true, "OPTGroMore Banner 关闭事件 onAdExposure");
                // Forwards the close to the listener without any event report.
                notifyAdClosed(listener);
            }

            @Override
            public void onAdError(AdError adError) {
                // A null AdError yields an empty message, so the listener always receives a
                // non-null string.
                String message = "";
                if (adError != null) {
                    message = adError.getErrorMessage();
                }
                AdLog.log(true, "OPTGroMore Banner onAdError：" + message);
                if (listener != null) {
                    listener.onAdError(message);
                }
                // The error reports reuse whatever ecpm and network position id were last cached,
                // which are null and empty if no exposure or click happened.
                AdEventReporter.reportAdStatus(activity, groMorePositionId, currentUnionPositionId,
                        requestId, currentEcpm, 5, BANNER_AD_TYPE);
                AdEventReporter.reportEvent(activity, "rade", groMorePositionId,
                        currentUnionPositionId, BANNER_AD_TYPE, requestId, "",
                        "", currentEcpm);
            }
        });

    }

    /**
     * 初始化 adSdk
     */
    public void initAndLoad() {
        // A fresh id on each call, so repeated initAndLoad calls on one loader give separate
        // request ids to all later reports.
        requestId = DeviceInfo.generateRequestId(activity);
        // The request is reported before initialization, so it is recorded even when init fails.
        AdEventReporter.reportAdStatus(activity, groMorePositionId,
                "", requestId, "", 1, BANNER_AD_TYPE);
        //请求(0)
        AdEventReporter.reportEvent(activity, "radfac", groMorePositionId,
                "", BANNER_AD_TYPE, requestId, "",
                "", "0");
        // The flag in SdkConfig2 is shared by all loaders, so only the first one runs ADSDK.init
        // and later ones load directly.
        if (!SdkConfig2.getInstance().initialized) {
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initSuccess() {
                    AdLog.log(true, "OPTGroMore CSJ聚合 Banner 初始化成功：");
                    // The flag is set before uploadGlobalData and the load, so a loader started
                    // after this point skips init.
                    SdkConfig2.getInstance().initialized = true;
                    SdkConfig2.uploadGlobalData();

                    loadBannerAd();
                }

                @Override
                public void initFailed(int i, String mes) {
                    AdLog.log(true, "OPTGroMore CSJ聚合 Banner 初始化失败：" + mes);
                    // Clearing the flag lets the next initAndLoad attempt init again. The failure
                    // report carries the SDK's code i and message.
                    SdkConfig2.getInstance().initialized = false;
                    if (listener != null) {
                        listener.onAdError(mes);
                    }
                    AdEventReporter.reportAdStatus(activity, groMorePositionId, "", requestId, currentEcpm, 5, BANNER_AD_TYPE);
                    AdEventReporter.reportEvent(activity, "radfe", groMorePositionId,
                            "", BANNER_AD_TYPE, requestId, "" + i,
                            mes, "0");
                }
            });
        } else {
            loadBannerAd();
        }
    }

    /**
     * 构建 请求参数
     *
     * @return 参数集合
     */
    public JSONArray buildAdData() {
        // Returns a one-element array holding a single object. A JSONException on put is only
        // printed, leaving a partly filled object in the array, and any other throwable makes the
        // method return null.
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appid", appId);
                jsonObject.put("adId", groMorePositionId);
                jsonObject.put("adPlatform", 30);
                jsonObject.put("pkgName", PackageUtils.getPackageName(activity));
                // Holds whatever initAndLoad assigned; if called before that, the value is null.
                jsonObject.put("requestId", requestId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            return jsonArray;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
