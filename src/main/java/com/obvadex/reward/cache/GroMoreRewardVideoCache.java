/*
 * Preloads and then shows a mediated rewarded video ad, forwarding its events to a
 * RewardVideoAdCacheListener through the AdTrackingBase notify methods and sending stat reports
 * along the way. The constructor copies reward settings and position ids from the ad and bean.
 * preload generates a requestId and initializes ADSDK if the shared SdkConfig2 flag is unset, then
 * calls loadRewardVideo. loadRewardVideo builds the AdRequest and one listener and passes both to
 * ADSDK. show later hands the same pair back to ADSDK. The listener keeps the loaded TTRewardAd in
 * a field, and the exposure and reward callbacks read the network position id and eCPM from it.
 */
package com.obvadex.reward.cache;

import android.app.Activity;

import com.bytedance.msdk.api.reward.TTRewardAd;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.PackageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GroMore 聚合激励视频的缓存预加载与展示
 */
public class GroMoreRewardVideoCache extends AdTrackingBase {

    /**
     * Built in loadRewardVideo and reused by show, so the events fired during display reach the
     * same callbacks that handled loading.
     */
    private RewardVideoAdListener rewardVideoListener;
    private Activity activity;
    /**
     * Set by preload and told of success only when onAdStatus reports state 20; errors go to
     * callback instead.
     */
    private DnLoadAdListener loadListener;
    private ObvaDexAD ad;
    private GroMoreBean bean;
    private String groMorePositionId;
    private String appId;
    private ObvaDexAdNative.RewardVideoAdCacheListener callback;
    /**
     * 聚合广告requestId
     */
    private String requestId;

    private String rewardName;
    private String rewardUserId;
    private String rewardExtra;
    private int rewardAmount;
    private int orientation;
    /**
     * Stays null until onAdExposure or onAdReward copies it from ttRewardAd, so reports sent
     * before that pass null here, or the literal "" or "0".
     */
    private String currentEcpm;
    private String unionAdPositionId;

    /**
     * Null until loadRewardVideo runs; show checks it to tell whether a load was ever started.
     */
    private AdRequest adRequest;
    /**
     * Stored by onAdStatus for states 10 and 20 only when the object passed in is a TTRewardAd;
     * the exposure and reward callbacks read it.
     */
    private TTRewardAd ttRewardAd;
    /**
     * 缓存构造函数
     *
     * @param activity activity 上下文
     * @param ad       ad 广告请求参数
     * @param bean     bean 聚合广告位置的info
     * @param callback 缓存是否准备好了的回调监听器
     */
    public GroMoreRewardVideoCache(final Activity activity, ObvaDexAD ad, GroMoreBean bean, ObvaDexAdNative.RewardVideoAdCacheListener callback) {

        this.bean = bean;
        this.ad = ad;
        this.activity = activity;
        this.callback = callback;
        // bean and ad are dereferenced right away, so neither may be null.
        appId = bean.getAppId();
        groMorePositionId = bean.getUnionPositionId();
        rewardName = ad.getRewardName();
        rewardAmount = ad.getRewardAmount();
        rewardUserId = ad.getUserID();
        orientation = ad.getOrientation();
        rewardExtra = ad.getExtendExtra();
        // A zero orientation is replaced by 1 before it reaches setRewardOrientation, so an ad
        // with orientation 0 sends 1; any nonzero value passes through unchanged.
        if (orientation == 0) {
            orientation = 1;
        }
    }

    /**
     * 请求激励视频广告
     */
    private void loadRewardVideo() {
        // Sends a one-element JSON array holding the app id, position id, package name and the
        // requestId. This method is only called from preload after requestId has been generated.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
            jsonObject.put("adId", groMorePositionId);
            jsonObject.put("adPlatform", 30);
            jsonObject.put("pkgName", PackageUtils.getPackageName(activity));
            jsonObject.put("requestId", requestId);
            jsonObject.put("extData", "");
        } catch (JSONException e) {
            // A failed put is only printed; the array still gets the object with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        // The orientation sent here is the one stored from the ad parameters in the constructor.
        adRequest = new AdRequest.Builder(activity)
                .setAdData(jsonArray.toString())
                //聚合sdk广告位ID
                .setCodeId(ad.getPositionid())
                //奖励数量 -- 非默认的传入的数据
                .setRewardAmount(rewardAmount)
                //奖励名称 -- 非默认的传入的数据
                .setRewardName(rewardName)
                //用户ID  -- 非默认的传入的数据
                .setRewardUserID(rewardUserId)
                //备注 -- 非默认的传入的数据
                .setRewardExtra(rewardExtra)
                //展示样式
                .setRewardOrientation(orientation)
                .build();

        //广告中间层请求
        rewardVideoListener = new RewardVideoAdListener() {
            @Override
            public void onAdClicked() {
                /*
                 * 点击事件
                 * */
                AdLog.log(true, "Opt GroMore Cache激励视频 点击事件 onAdClicked");
                // unionAdPositionId and currentEcpm here hold whatever the latest exposure or
                // reward callback stored, or null if neither has run.
                notifyAdClick(callback);
                /*
                 *聚合sdk
                 * 点击
                 * */
                AdEventReporter.reportAdStatus(activity, groMorePositionId, unionAdPositionId, requestId, currentEcpm, 3, 2);
                AdEventReporter.reportEvent(activity, "ckads", groMorePositionId, unionAdPositionId, 2, requestId, "", "", currentEcpm);
            }

            @Override
            public void onAdDismissed() {
                /*
                 *关闭回调
                 * */
                AdLog.log(true, "Opt GroMore Cache激励视频 关闭事件 onAdDismissed");
                notifyAdClose(callback);
                /*聚合sdk 关闭*/
                AdEventReporter.reportEvent(activity, "adclose", groMorePositionId, unionAdPositionId, 2, requestId, "", "", currentEcpm);
            }

            @Override
            public void onAdError(AdError adError) {
                // A null adError gives an empty message; the code passed on is always 10001.
                String erroMessge = "";
                if (adError != null) {
                    erroMessge = adError.getErrorMessage();
                }
                AdLog.log(true, "Opt GroMore Cache激励视频 onAdError:" + erroMessge);
                notifyAdError(10001, erroMessge, callback);

                AdEventReporter.reportAdStatus(activity, groMorePositionId, unionAdPositionId, requestId, currentEcpm, 5, 2);
                AdEventReporter.reportEvent(activity, "rade", groMorePositionId, unionAdPositionId, 2, requestId, "", "", currentEcpm);
            }

            @Override
            public void onAdExposure() {
                /*
                 *展示回调
                 * */
                AdLog.log(true, "Opt GroMore Cache激励视频 曝光事件 onAdExposure");
                // Exposure overwrites unionAdPositionId and currentEcpm from the loaded ad, so
                // later click, close and reward reports carry the network that actually served it.
                // Without a stored ad, the show is still forwarded, using the old values.
                if (ttRewardAd != null) {
                    unionAdPositionId = ttRewardAd.getAdNetworkRitId();
                    currentEcpm = ttRewardAd.getPreEcpm();
                    AdUploadHelper.reportBindingFailure(activity, ttRewardAd, groMorePositionId, unionAdPositionId, currentEcpm, requestId, 2);

                    // Collects the mediation position, served network position, requestId and eCPM
                    // into one DnUnionBean for reportUnion.
                    DnUnionBean unionInfo = new DnUnionBean();
                    unionInfo.setPlatFormType("3");
                    unionInfo.setUnionPlatFormId(String.valueOf(ttRewardAd.getAdNetworkPlatformId()));
                    unionInfo.setPositionId(ad.getPositionid());
                    unionInfo.setCurrentPostionId(unionAdPositionId);
                    unionInfo.setGroMorePostionId(groMorePositionId);
                    unionInfo.setReqId(requestId);
                    unionInfo.setAppId(appId);
                    unionInfo.setCurrentEcpm(currentEcpm);
                    //上报真正联盟平台的展示
                    reportUnion(unionInfo, 10, callback);
                }
                AdLog.log("Opt GroMore CSJ聚合 Cache激励视频 unionAdPositionId:" + unionAdPositionId);
                AdLog.log("Opt GroMore CSJ聚合 Cache激励视频 currentEcpm:" + currentEcpm);
                notifyAdShow(callback);
                /*聚合sdk 曝光*/
                AdEventReporter.reportAdStatus(activity, groMorePositionId, unionAdPositionId, requestId, currentEcpm, 2, 2);
                AdEventReporter.reportEvent(activity, "exads", groMorePositionId, unionAdPositionId, 2, requestId, "", "", currentEcpm);
            }

            @Override
            public void onAdLoaded() {
                /*
                 * 广告加载
                 * */
                AdLog.log(true, "Opt GroMore Cache激励视频 onAdLoaded");
                notifyAdLoad(callback);
            }

            @Override
            public void onAdReward() {
                /*
                 *奖励回调
                 * */
                AdLog.log(true, "Opt GroMore Cache激励视频 奖励回调 onAdReward");
                notifyRewardVerify(true, callback);
                // Refreshes the same two fields again, so a reward that arrives without a prior
                // exposure still reports the serving network.
                if (ttRewardAd != null) {
                    unionAdPositionId = ttRewardAd.getAdNetworkRitId();
                    currentEcpm = ttRewardAd.getPreEcpm();
                }
                /*聚合sdk 奖励*/
                AdEventReporter.reportAdStatus(activity, groMorePositionId, unionAdPositionId, requestId, currentEcpm, 6, 2);
                AdEventReporter.reportEvent(activity, "adreward", groMorePositionId, unionAdPositionId, 2, requestId, "", "", currentEcpm);
            }

            @Override
            public void onAdShow() {

                AdLog.log(true, "Opt GroMore Cache激励视频 onAdShow");
            }

            @Override
            public void onAdStatus(int state, Object object) {
                // The log texts mark 10 as load failure, 20 as load success and 1000 as cache
                // complete; any other state is ignored.
                if (state == 10) {
                    AdLog.log(true, "Opt GroMore Cache激励视频 load Error,code:" + state);
                    notifyAdError(10001, "联盟服务器返回的数据列表数据为空!", callback);
                    AdEventReporter.reportEvent(activity, "radfe", groMorePositionId, "", 2, requestId, "", "", "0");
                    // Even on failure the ad object is kept when one is supplied, so the failed-ad
                    // upload can read details from it.
                    if (object != null && object instanceof TTRewardAd) {
                        ttRewardAd = (TTRewardAd) object;
                        AdUploadHelper.reportGroMoreFailedAdsV3(activity, ttRewardAd, groMorePositionId, requestId, 2);
                    }
                } else if (state == 20) {
                    AdLog.log(true, "Opt GroMore Cache激励视频 load Success,code:" + state);
                    //聚合返回成功处理
                    if (NetworkUtils.isMainThread()) {
                        AdLog.log(true, "Opt GroMore Cache激励视频 load Success main thread");
                    } else {
                        AdLog.log(true, "Opt GroMore Cache激励视频 load Success  child thread");
                    }
                    // Both branches call loadSuccess(30); the only differences are storing the ad
                    // and uploading its delayed-success report.
                    if (object != null && object instanceof TTRewardAd) {
                        ttRewardAd = (TTRewardAd) object;
                        if (loadListener != null) {
                            loadListener.loadSuccess(30);
                        }
                        AdUploadHelper.reportDelayedAdSuccess(activity, ttRewardAd, groMorePositionId, "", requestId, 2);
                    } else {
                        if (loadListener != null) {
                            loadListener.loadSuccess(30);
                        }
                    }
                    AdEventReporter.reportEvent(activity, "radfs", groMorePositionId, "", 2, requestId, "", "", "0");
                } else if (state == 1000) {
                    //1000 缓存成功
                    AdLog.log(true, "Opt GroMore Cache激励视频 缓存成功,code:" + state);
                    // The callback learns here that the video is ready; a caller should wait for
                    // this before calling show.
                    notifyVideoCached(callback);
                }
            }

            @Override
            public void onAdVideoCompleted() {
                AdLog.log(true, "Opt GroMore Cache激励视频 播放完成 onAdVideoCompleted");
                notifyVideoComplete(callback);
            }
        };

        // Loading only starts the request. Results come back through rewardVideoListener, and show
        // reuses adRequest and the listener.
        ADSDK.loadRewardVideoAdData(adRequest, rewardVideoListener);
    }


    /**
     * 激励视频预加载的启动入口
     *
     * @param loadListener load listener
     */
    public void preload(final DnLoadAdListener loadListener) {
        AdLog.log(true, "Opt GroMore Cache激励视频 开始预加载激励视频：");
        this.loadListener = loadListener;
        // A new requestId per preload ties every report in one load-and-show cycle together;
        // calling preload again replaces it along with loadListener.
        requestId = DeviceInfo.generateRequestId(activity);
        AdEventReporter.reportAdStatus(activity, groMorePositionId, "", requestId, "", 1, 2);
        AdEventReporter.reportEvent(activity, "radfac", groMorePositionId, "", 2, requestId, "", "", "0");
        //初始化sdk
        if (!SdkConfig2.getInstance().initialized) {
            ADSDK.init(activity, new ADSDK.InitListener() {
                @Override
                public void initFailed(int code, String message) {
                    AdLog.log(true, "Opt GroMore Cache激励视频 初始化错误：" + message);
                    // Init failure reports straight to callback.onError and loads nothing, so
                    // adRequest stays null and a later show only logs.
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                    SdkConfig2.getInstance().initialized = false;
                    /*聚合sdk 初始化失败*/
                    AdEventReporter.reportAdStatus(activity, groMorePositionId, "", requestId, currentEcpm, 5, 2);
                    AdEventReporter.reportEvent(activity, "radfe", groMorePositionId, "", 2, requestId, "", "", "0");
                }

                @Override
                public void initSuccess() {
                    AdLog.log(true, "Opt GroMore Cache激励视频 初始化成功：");
                    SdkConfig2.getInstance().initialized = true;
                    SdkConfig2.uploadGlobalData();
                    // Loading waits for initSuccess because the request must not run before ADSDK
                    // is initialized.
                    loadRewardVideo();
                }
            });
        } else {
            loadRewardVideo();
        }
    }


    /**
     * Needs a preload whose loadRewardVideo has run. Otherwise it only logs, and no error reaches
     * the callback.
     */
    public void show() {
        if (adRequest != null && rewardVideoListener != null) {
            AdLog.log(true, "adRequest listener is not null,Opt GroMore preload call show method");
            ADSDK.showRewardVideoAd(adRequest, rewardVideoListener);
        } else {
            AdLog.log(true, "adRequest listener is null,Opt GroMore preload cannot call show method");
        }
    }
}
