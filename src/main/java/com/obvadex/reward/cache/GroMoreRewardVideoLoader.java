/*
 * Loads a GroMore-mediated rewarded video through a TtRewardAdWrapper and relays its load and
 * playback events to the caller's listeners. loadAd stores the load listener and initializes the
 * SDK unless the debug flag is set. It then starts loadRewardAd at once if the mediation config is
 * already loaded; otherwise configCallback starts it once the config arrives. loadRewardAd builds
 * the wrapper and an AdSlot from the reward data captured in the constructor. showAd only plays
 * after that wrapper exists, and it passes this object as the listener, so the show callbacks land
 * in the overrides here. Closing the ad and load failure both unregister the config callback and
 * destroy the wrapper.
 */
package com.obvadex.reward.cache;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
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

/**
 * gromore激励视频 加载
 */
public class GroMoreRewardVideoLoader extends AdTrackingBase implements RewardAdListener {
    private Activity activity;
    private  ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private GroMoreBean groMoreBean;
    private String appId;
    private String unionPositionId;
    private String userId;
    private int rewardAmount;
    private String rewardName;
    /**
     * Playback orientation passed to the AdSlot; the constructor turns 0 into portrait.
     */
    private int orientation;
    private ObvaDexAD obvaDexAd;

    private DnLoadAdListener loadListener;
    /**
     * Null until loadRewardAd runs and replaced on each load; showAd, release and onRewardedAdShow
     * all read it.
     */
    private TtRewardAdWrapper loader;

    /**
     * obvaDexAd and groMoreBean are read here at once, so neither may be null.
     */
    public GroMoreRewardVideoLoader(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean
            groMoreBean, ObvaDexAdNative.RewardVideoAdCacheListener cacheListener) {
        this.groMoreBean = groMoreBean;
        this.obvaDexAd = obvaDexAd;
        this.activity = activity;
        this.cacheListener = cacheListener;
        this.appId = groMoreBean.getAppId();
        this.unionPositionId = groMoreBean.getUnionPositionId();
        this.rewardName = obvaDexAd.getRewardName();
        this.rewardAmount = obvaDexAd.getRewardAmount();
        this.userId = obvaDexAd.getUserID();
        this.orientation = obvaDexAd.getOrientation();
        // A zero orientation falls back to portrait, for example 0 becomes
        // Configuration.ORIENTATION_PORTRAIT, while a landscape value of 2 is kept as is.
        if (orientation == 0) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }



    /**
     * Does nothing before any load, since loader is still null then.
     */
    public void release() {
        if (loader != null) {
            loader.destroy();
        }

    }

    /**
     * GroMore 激励视频展示广告
     */
    public void showAd() {
        AdLog.d(true, "GroMore 激励视频 展示广告");
        //展示广告
        if (loader != null) {
            // Passing this as the listener routes every show-time event into the callback
            // overrides below.
            loader.showAd(activity, this);
        }
    }

    @Override
    public void onRewardClick() {
        if (cacheListener != null) {
            cacheListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onRewardVerify(RewardItem item) {
        // The RewardItem's contents are not read; every verification reaches the caller as true.
        if (cacheListener != null) {
            cacheListener.onRewardVerify(true);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        if (cacheListener != null) {
            cacheListener.onAdClose();
        }
        // Unregistering before release keeps a later config load from starting another load for
        // this closed instance.
        unregisterConfig();
        release();
    }

    /**
     * 广告展示时，可以获取一些广告信息
     */
    @Override
    public void onRewardedAdShow() {
        AdLog.d(true, "GroMore 激励视频 onRewardedAdShow");
        // The report below reads platform id, rit id, request id and eCPM from the wrapper, which
        // exists here because showAd needs it to start playback.
        notifyAdShow(cacheListener);
        DnUnionBean dnUnionBean = new DnUnionBean();
        dnUnionBean.setPlatFormType("2");
        dnUnionBean.setUnionPlatFormId(String.valueOf(loader.getPlatformId()));
        dnUnionBean.setPositionId(obvaDexAd.getPositionid());
        dnUnionBean.setGroMorePostionId(unionPositionId);
        dnUnionBean.setCurrentPostionId(loader.ritId);
        dnUnionBean.setReqId(loader.requestId);
        dnUnionBean.setAppId(appId);
        dnUnionBean.setCurrentEcpm(loader.ecpm);
        reportUnion(dnUnionBean, 10, cacheListener);
    }

    @Override
    public void onRewardedAdShowFail(AdError error) {
        // A show failure reports code 10001 with the SDK's message and drops the config callback,
        // but unlike a close it does not destroy the wrapper.
        String msg = error.message;
        if (cacheListener != null) {
            cacheListener.onError(10001, msg);
        }
        unregisterConfig();
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        if (cacheListener != null) {
            cacheListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        // A playback error sends a fixed code and message and leaves the wrapper alive.
        if (cacheListener != null) {
            cacheListener.onError(10001, "GroMore激励视频播放出现了错误");
        }
    }

    /**
     * Registered only when loadAd finds the config missing; when the config finishes loading it
     * starts the load with the union position id.
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog.d(true, "GroMore 激励视频 load ad 在config 回调中加载广告");
            loadRewardAd(unionPositionId);
        }
    };

    /**
     * 需要在关闭或者destroy中取消注册
     */
    private void unregisterConfig() {
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }

    /**
     * 初始化SDK并加载广告
     *
     * @param loadListener
     */
    public void loadAd(DnLoadAdListener loadListener) {
        this.loadListener = loadListener;
        // SDK initialization is skipped in debug mode; the download-tip preference defaults to 0
        // when it was never stored.
        if (!SdkConfig2.debugFlag) {
            int downLoadTip = (int) PrefsCache.get(activity, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(activity, downLoadTip, appId);
        }

        //判断是否加载了config 加载了config 直接加载广告，否则注册config 回调来加载广告
        if (TTMediationAdSdk.configLoadSuccess()) {
            AdLog.d(true, "GroMore 激励视频 load ad 当前config配置存在，直接加载广告");
            loadRewardAd(unionPositionId);
        } else {
            AdLog.d(true, "激励视频 load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }


    private void loadRewardAd(String mRewardPosId) {
        // Each load builds a new wrapper and overwrites the field, so showAd always targets the
        // most recent load.
        loader = new TtRewardAdWrapper(activity, mRewardPosId);

        // Both the video option and the AdMob app volume silence playback.
        TTVideoOption ttVideoOption = new TTVideoOption.Builder()
                .setMuted(true) //静音
                .setAdmobAppVolume(0)  //0为静音
                .build();


        // Per-network pass-through data keyed by network name, with fixed string values.
        Map<String, String> customDataMap = new HashMap<>();
        customDataMap.put("pangle", "pangle media_extra");
        customDataMap.put("gdt", "gdt custom data");
        customDataMap.put("ks", "ks custom data");

        // Reward name, amount and user id come from the constructor; orientation is the value
        // after the portrait fallback.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)     //视频参数
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(rewardAmount)  //奖励的数量
                .setUserID(userId)//用户id
                .setAdStyleType(1)
                .setCustomData(customDataMap)   //激励视频各平台的透传信息
                .setOrientation(orientation)  //视频播放方向
                .build();


        loader.loadAd(adSlot, new RewardAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // On success the load listener is told first, then the cache listener through
                // notifyAdLoad.
                AdLog.d(true, "GroMore 激励视频 是否加载成功" + loader.isAdReady());
                if (loadListener != null) {
                    loadListener.loadSuccess(29);
                }

                notifyAdLoad(cacheListener);

                if (loader != null) {
                    AdLog.d("GroMore  激励视频 加载失败的联盟信息 "
                            + loader.getAdLoadInfoList());
                }

            }

            @Override
            public void onRewardVideoCached() {
                // The cached signal is separate from load success and is the only path to
                // notifyVideoCached.
                AdLog.d("激励视频 onRewardVideoCached....缓存成功" + loader.isAdReady());
                notifyVideoCached(cacheListener);
            }

            @Override
            public void onRewardVideoLoadFail(AdError error) {
                AdLog.e("GroMore 激励视频 load RewardVideo ad error : "
                        + error.code + ", " + error.message);
                if (loader != null) {
                    AdLog.e("GroMore 激励视频 加载失败的联盟信息: " + loader.getAdLoadInfoList());

                }
                // A load failure reaches the load listener and the caller, then drops the config
                // callback and destroys the wrapper.
                if (loadListener != null) {
                    loadListener.loadFail(error.code, error.message);
                }
                notifyAdError(error.code, error.message, cacheListener);
                unregisterConfig();
                release();
            }

        });
    }

}
