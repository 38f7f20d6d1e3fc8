/*
 * Loads a GroMore mediation rewarded video for one placement and shows it as soon as loading
 * succeeds. It passes the SDK's playback events to the caller's RewardVideoAdListener through the
 * BaseAdLoader notify helpers. The constructor copies the reward parameters from the ObvaDexAD and
 * the placement and app ids from the GroMoreBean. loadAd requests at once when the mediation
 * config is already loaded; otherwise it registers configCallback, so requestAd runs when the
 * config arrives. requestAd puts a fresh TtRewardAdWrapper in the loader field, and this object is
 * handed to it as the RewardAdListener when the ad is shown.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ads.msdk.TtRewardAdWrapper;
import com.obvadex.ads.listener.RewardAdLoadCallback;
import com.obvadex.ads.listener.RewardAdListener;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PangleAdInitializer;

import java.util.HashMap;
import java.util.Map;

public class GroMoreRewardVideoLoader extends BaseAdLoader implements RewardAdListener {
    private ObvaDexAdNative.RewardVideoAdListener callback;
    private GroMoreBean bean;
    private ObvaDexAD ad;
    private Activity activity;
    //组装广告激励参数
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private int orientation;
    //激励视频加载类
    private TtRewardAdWrapper loader;
    //聚合广告位id
    private String positionId;
    private String appId;

    public GroMoreRewardVideoLoader(Activity activity, ObvaDexAD ad, GroMoreBean groMoreBean, ObvaDexAdNative.RewardVideoAdListener callback) {
        this.bean = groMoreBean;
        this.ad = ad;
        this.activity = activity;
        this.callback = callback;
        this.positionId = bean.getUnionPositionId();
        this.rewardName = ad.getRewardName();
        this.rewardAmount = ad.getRewardAmount();
        this.userId = ad.getUserID();
        this.orientation = ad.getOrientation();
        this.appId = groMoreBean.getAppId();
        // An orientation of 0 from the ad is treated as unset and becomes 1 before it reaches
        // AdSlot.setOrientation.
        if (orientation == 0) {
            orientation = 1;
        }
    }

    /**
     * Closing is the normal end of a shown ad. The caller is notified first, then the config
     * callback is unregistered and the wrapper destroyed. The loader field still points at the
     * destroyed wrapper afterwards.
     */
    @Override
    public void onRewardedAdClosed() {
        notifyAdClose(callback);
        //激励视频广告被关闭
        removeConfigCallback();
        releaseLoader();
    }

    /**
     * Only the config callback is unregistered on a show failure; the wrapper is not destroyed on
     * this path.
     */
    @Override
    public void onRewardedAdShowFail(AdError adError) {
        //广告展示失败
        String message = adError.message;
        notifyAdError(adError.code, message, callback);
        removeConfigCallback();
    }

    @Override
    public void onRewardClick() {
        //激励视频广告被点击
        notifyAdClick(callback);
    }

    @Override
    public void onRewardedAdShow() {
        //广告的展示回调,数据上报
        notifyAdShow(callback);
        // The local bean shadows the GroMoreBean field. It gathers the impression report: platform
        // type "2", plus the network id, served code id, request id and eCPM read from the wrapper
        // that showed the ad. It is sent with event type 10.
        DnUnionBean bean = new DnUnionBean();
        bean.setPlatFormType("2");
        bean.setUnionPlatFormId(String.valueOf(loader.getPlatformId()));
        bean.setPositionId(ad.getPositionid());
        bean.setGroMorePostionId(positionId);
        bean.setCurrentPostionId(loader.ritId);
        bean.setReqId(loader.requestId);
        bean.setAppId(appId);
        bean.setCurrentEcpm(loader.ecpm);
        reportUnion(bean, 10, callback);
    }

    @Override
    public void onSkippedVideo() {
        //激励视频播放跳过
    }

    @Override
    public void onVideoComplete() {
        //激励视频播放完成
        notifyVideoComplete(callback);
    }

    /**
     * The SDK gives no detail for playback errors, so a fixed code 10001 is reported.
     */
    @Override
    public void onVideoError() {
        //激励视频播放出现了错误
        notifyAdError(10001, "GroMore激励视频播放出现了错误", callback);
    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        notifyRewardVerify(true, callback);
        //激励视频发放奖励
    }

    private void removeConfigCallback() {
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }

    private void showLoadedAd() {
        if (loader != null) {
            loader.showAd(activity, this);
        }
    }

    /**
     * 回调用于加载当前广告
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog.log(true, "GroMore 激励视频 load ad 在config 回调中加载广告");
            // Runs once the mediation config finishes loading after loadAd registered this
            // callback. It makes the same request loadAd makes when the config already exists.
            requestAd(positionId);
        }
    };

    public void loadAd() {
        // Outside debug mode the Pangle SDK is initialised first, with the download-tip setting
        // read from PrefsCache (default 0) and the GroMore app id.
        if (!SdkConfig2.debugFlag) {
            int tip = (int) PrefsCache.get(activity, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(activity, tip, appId);
        }
        if (TTMediationAdSdk.configLoadSuccess()) {
            AdLog.log(true, "GroMore 激励视频 load ad 当前config配置存在，直接加载广告");
            requestAd(positionId);
        } else {
            AdLog.log(true, "GroMore 激励视频 load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Each call builds a new wrapper and overwrites loader, so later callbacks and releaseLoader
     * act on the most recent request only.
     */
    private void requestAd(String codeId) {
        //创建激励视频加载类
        loader = new TtRewardAdWrapper(activity, codeId);
        // Videos start muted, and the AdMob app volume is set to 0.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true).setAdmobAppVolume(0).build();

        // Fixed pass-through strings keyed by network are attached to the slot.
        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");           //透传给穿山甲的code位参数
        customData.put("gdt", "gdt custom data");                 //透传给广点通的code位参数
        customData.put("ks", "ks custom data");             //透传给快手的code位参数

        //创建广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(rewardAmount)  //奖励的数量
                .setUserID(userId)//用户id
                .setAdStyleType(1)//广告类型
                .setCustomData(customData)
                .setOrientation(orientation);

        // The ad is shown straight from onRewardVideoAdLoad. onRewardVideoCached only logs
        // readiness.
        loader.loadAd(builder.build(), new RewardAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                AdLog.log(true, "GroMore 激励视频 是否加载成功" + loader.isAdReady());
                showLoadedAd();
                //打印加载失败的联盟信息
                if (loader != null) {
                    AdLog.d("GroMore  激励视频 加载失败的联盟信息 " + loader.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                AdLog.d("激励视频 onRewardVideoCached....缓存成功" + loader.isAdReady());
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // On a load failure the caller gets the SDK's code and message. The config
                // callback is then dropped and the wrapper destroyed, as on close.
                AdLog.e("GroMore 激励视频 load RewardVideo ad error : " + adError.code + ", " + adError.message);
                if (loader != null) {
                    AdLog.e("GroMore 激励视频 加载失败的联盟信息: " + loader.getAdLoadInfoList());
                }
                notifyAdError(adError.code, adError.message, callback);
                removeConfigCallback();
                releaseLoader();
            }

        });
    }

    /**
     * 释放激励视频广告资源
     */
    public void releaseLoader() {
        if (loader != null) {
            //释放广告资源
            loader.destroy();
        }
    }
}
