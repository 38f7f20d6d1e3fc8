/*
 * Requests a GroMore-mediated rewarded video through ADSDK and relays its lifecycle to the
 * caller's listener through the base-class notify helpers, reporting status and events at each
 * step. show() creates a fresh request id, reports the start, and checks the shared SdkConfig2
 * initialized flag; it runs ADSDK.init first if needed and then calls loadAd(). loadAd() builds
 * the AdRequest and a RewardVideoAdListener whose callbacks share this object's fields. onAdStatus
 * captures the TTRewardAd, and the show, exposure and reward callbacks refresh the network
 * position id and eCPM that later reports carry.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.bytedance.msdk.api.reward.TTRewardAd;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroMore 聚合激励视频广告
 */
public class GroMoreRewardVideoAd extends BaseAdLoader {

    /**
     * Used as the context for the package name, the request builder, SDK init and every report
     * call.
     */
    private Activity activity;
    /**
     * Passed to every notify helper; only the init-failure path checks it for null before calling
     * it directly.
     */
    private ObvaDexAdNative.RewardVideoAdListener callback;
    private GroMoreBean groMoreBean;
    private String appId;
    private String groMorePositionId;
    private ObvaDexAD obvaDexAd;

    /**
     * The reward settings are copied once from obvaDexAd in the constructor, so later changes to
     * obvaDexAd do not reach the request.
     */
    private int rewardAmount;
    private String rewardName;
    private String extendExtra;
    private String userId;
    private int orientation;
    private AdRequest adRequest;

    /**
     * Stays null until onAdStatus receives a TTRewardAd instance, which is why every callback
     * guards its getters with a null check.
     */
    private TTRewardAd ttRewardAd;
    private RewardVideoAdListener adListener;
    /**
     * Stays null until a show, exposure or reward callback reads it from ttRewardAd, so an error
     * reported before that carries null here and in currentEcpm.
     */
    private String currentPositionId;//平台下某个广告位id
    private String currentEcpm;
    /**
     * Assigned in show() just before loading, so each call to show() tags all of its reports with
     * a new id.
     */
    private String reqId;

    /**
     * groMoreBean and obvaDexAd are dereferenced right away, so both must be non-null.
     */
    public GroMoreRewardVideoAd(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean, ObvaDexAdNative.RewardVideoAdListener callback) {
        this.groMoreBean = groMoreBean;
        this.obvaDexAd = obvaDexAd;
        this.activity = activity;
        this.callback = callback;
        this.groMorePositionId = groMoreBean.getUnionPositionId();
        rewardName = obvaDexAd.getRewardName();
        rewardAmount = obvaDexAd.getRewardAmount();
        extendExtra = obvaDexAd.getExtendExtra();
        userId = obvaDexAd.getUserID();
        orientation = obvaDexAd.getOrientation();
        appId = groMoreBean.getAppId();
        // An orientation of 0 is replaced by 1 before it reaches the request; any other value
        // passes through unchanged.
        if (orientation == 0) {
            orientation = 1;
        }
    }


    //异步加载广告
    private void loadAd() {
        JSONArray list = new JSONArray();
        JSONObject item = new JSONObject();
        // If a put fails, the exception is only printed and the partly filled item is still added
        // and sent.
        try {
            item.put("appid", appId);
            item.put("adId", groMorePositionId);
            item.put("adPlatform", 30);
            item.put("pkgName", PackageUtils.getPackageName(activity));
            item.put("requestId", reqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.put(item);

        AdLog.log(true, "OptGroMore 激励视频 LoadRewardVideoAd，json:" + item.toString());

        // The request carries the one-item JSON array as its ad data. Reward orientation comes
        // from the orientation field.
        adRequest = new AdRequest.Builder(activity).setAdData(list.toString())
                .setCodeId(obvaDexAd.getPositionid())
                .setRewardAmount(rewardAmount)
                .setRewardName(rewardName)
                .setRewardUserID(userId)
                .setRewardExtra(extendExtra)
                .setRewardOrientation(orientation)
                .build();
        // One listener is created per load; its callbacks read and write the fields shared with
        // show() rather than local copies.
        adListener = new RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
                AdLog.log(true, "OptGroMore 激励视频  onAdShow");
                if (ttRewardAd != null) {
                    currentPositionId = ttRewardAd.getAdNetworkRitId();
                    currentEcpm = ttRewardAd.getPreEcpm();
                }
                AdLog.log("OptGroMore  激励视频 unionAdPositionId:" + currentPositionId);
                AdLog.log("OptGroMore  激励视频 currentEcpm:" + currentEcpm);
            }

            @Override
            public void onAdError(AdError adError) {
                // With a null AdError the caller is notified with code 0 and an empty message.
                int code = 0;
                String info = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    info = adError.getErrorMessage();
                }
                AdLog.log(true, "OptGroMore 激励视频 出现错误信息:" + info);
                notifyAdError(code, info, callback);
                // currentPositionId and currentEcpm still hold whatever the last show or exposure
                // callback read, which is null when the error comes before either.
                AdEventReporter.reportAdStatus(activity, groMorePositionId, currentPositionId, reqId, currentEcpm, 5, 2);
                AdEventReporter.reportEvent(activity, "rade", groMorePositionId, currentPositionId, 2, reqId, "", "", currentEcpm);
            }

            @Override
            public void onAdExposure() {
                AdLog.log(true, "OptGroMore 激励视频 曝光事件  onAdExposure");
                // Refreshes the network ids first so the binding report, the union bean and the
                // exposure reports below all use the same values.
                if (ttRewardAd != null) {
                    currentPositionId = ttRewardAd.getAdNetworkRitId();
                    currentEcpm = ttRewardAd.getPreEcpm();
                    AdUploadHelper.reportBindingFailure(activity, ttRewardAd, groMorePositionId, currentPositionId, currentEcpm,
                            reqId, 2);
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("3");
                    dnUnionBean.setUnionPlatFormId(String.valueOf(ttRewardAd.getAdNetworkPlatformId()));
                    dnUnionBean.setPositionId(obvaDexAd.getPositionid());
                    dnUnionBean.setCurrentPostionId(currentPositionId);
                    dnUnionBean.setGroMorePostionId(groMorePositionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setCurrentEcpm(currentEcpm);
                    // The union report is sent only when a TTRewardAd was captured, but the caller
                    // is still notified of the show below either way.
                    reportUnion(dnUnionBean, 10, callback);
                }
                notifyAdShow(callback);
                AdEventReporter.reportAdStatus(activity, groMorePositionId, currentPositionId, reqId, currentEcpm, 2, 2);
                AdEventReporter.reportEvent(activity, "exads", groMorePositionId, currentPositionId, 2, reqId, "", "", currentEcpm);
            }

            @Override
            public void onAdClicked() {
                AdLog.log(true, "OptGroMore 激励视频 点击事件 onAdClicked");
                notifyAdClick(callback);
                AdEventReporter.reportAdStatus(activity, groMorePositionId, currentPositionId, reqId, currentEcpm, 3, 2);
                AdEventReporter.reportEvent(activity, "ckads", groMorePositionId, currentPositionId, 2, reqId, "", "", currentEcpm);
            }

            @Override
            public void onAdDismissed() {
                AdLog.log(true, "OptGroMore 激励视频 关闭事件  onAdDismissed");
                notifyAdClose(callback);
                AdEventReporter.reportEvent(activity, "adclose", groMorePositionId, currentPositionId, 2, reqId, "", "", currentEcpm);
            }

            @Override
            public void onAdReward() {
                AdLog.log(true, "OptGroMore 激励视频 奖励回调 onAdReward");
                // The shared singleton's extraInfo is overwritten with this request's id before
                // the caller hears of the reward, so code running inside that callback can read
                // it.
                SdkConfig2.getInstance().extraInfo = reqId;
                notifyRewardVerify(true, callback);
                // The ids are refreshed only after the caller is notified; the two reports below
                // use the refreshed values.
                if (ttRewardAd != null) {
                    currentPositionId = ttRewardAd.getAdNetworkRitId();
                    currentEcpm = ttRewardAd.getPreEcpm();
                }
                AdEventReporter.reportAdStatus(activity, groMorePositionId, currentPositionId, reqId, currentEcpm, 6, 2);
                AdEventReporter.reportEvent(activity, "adreward", groMorePositionId, currentPositionId, 2, reqId, "", "", currentEcpm);
            }

            @Override
            public void onAdVideoCompleted() {
                AdLog.log(true, "OptGroMore 激励视频 播放完成 onAdVideoCompleted");
                notifyVideoComplete(callback);
            }

            @Override
            public void onAdStatus(int code, Object obj) {
                // Only codes 10 and 20 are handled and any other code is ignored; in both handled
                // branches obj is kept only if it is a TTRewardAd.
                if (code == 10) {
                    // 加载失败
                    AdLog.log(true, "OptGroMore 激励视频 加载失败,code:" + code);
                    // No network position is known at this point, so the event carries an empty
                    // position id and an eCPM of "0".
                    AdEventReporter.reportEvent(activity, "radfe", groMorePositionId, "", 2, reqId, "", "", "0");

                    if (obj != null && (obj instanceof TTRewardAd)) {
                        ttRewardAd = (TTRewardAd) obj;
                        AdUploadHelper.reportGroMoreFailedAdsV3(activity, ttRewardAd, groMorePositionId, reqId, 2);
                    }
                } else if (code == 20) {
                    // 加载成功
                    AdLog.log(true, "OptGroMore 激励视频 加载成功,code:" + code);
                    AdEventReporter.reportEvent(activity, "radfs", groMorePositionId, "", 2, reqId, "", "", "0");
                    if (obj != null && (obj instanceof TTRewardAd)) {
                        ttRewardAd = (TTRewardAd) obj;
                        // The success report passes an empty string where the exposure path later
                        // passes the real network position id.
                        AdUploadHelper.reportDelayedAdSuccess(activity, ttRewardAd, groMorePositionId, "", reqId, 2);
                    }
                }
            }
        };
        // The call returns before the ad arrives; every result comes back through adListener.
        ADSDK.loadRewardVideoAd(adRequest, adListener);
    }


    /**
     * 初始化SDK（如尚未初始化）后加载激励视频广告
     */
    public void show() {
        AdLog.log(true, "OptGroMore 开始调用SDK方法，showRewardVideoAd：");
        // A new request id is generated on every call, before any report, so the start reports and
        // all later callbacks share it.
        reqId = DeviceInfo.generateRequestId(activity);
        AdEventReporter.reportAdStatus(activity, groMorePositionId, "", reqId, "", 1, 2);
        AdEventReporter.reportEvent(activity, "radfac", groMorePositionId, "", 2, reqId, "", "", "0");

        // The initialized flag lives on the SdkConfig2 singleton, so once any caller succeeds in
        // initializing, later calls skip init and load directly.
        if (!SdkConfig2.getInstance().initialized) {
            // 如果初始化失败，则不进行请求广告信息
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initFailed(int code, String info) {
                    AdLog.log(true, "OptGroMore 激励视频 initFailed：" + info);
                    if (callback != null) {
                        // On init failure the caller gets the SDK's own code and message, and
                        // loadAd() is never reached.
                        callback.onError(code, info);
                    }
                    // Keeping the flag false means the next show() call tries init again.
                    SdkConfig2.getInstance().initialized = false;
                    AdEventReporter.reportAdStatus(activity, groMorePositionId, "", reqId, currentEcpm, 5, 2);
                    AdEventReporter.reportEvent(activity, "radfe", groMorePositionId, "", 2, reqId, "", "", "0");
                }

                @Override
                public void initSuccess() {
                    AdLog.log(true, "OptGroMore 激励视频 initSuccess");
                    SdkConfig2.getInstance().initialized = true;
                    // Global data is uploaded after the flag is set and before the first load on
                    // this path.
                    SdkConfig2.uploadGlobalData();
                    // 如果初始化成功，则请求广告信息
                    loadAd();
                }
            });
        } else {
            loadAd();
        }
    }


}
