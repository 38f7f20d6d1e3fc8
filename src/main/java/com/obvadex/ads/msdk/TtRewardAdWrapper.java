/*
 * Wraps one rewarded-video ad object, built by reflection from an Activity and a code id, and
 * passes its load and show callbacks on to the caller's listeners. Each callback also reports a
 * named event, and sometimes a status code, through AdEventReporter, or hands the ad to
 * AdUploadHelper. loadAd creates the requestId that later load and show reports carry, and showAd
 * records the ritId and ecpm fields that its callbacks read. The expected order is construct,
 * loadAd, showAd, then destroy, and any of them is tolerated when the ad object could not be
 * created.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ads.listener.RewardAdListener;
import com.obvadex.ads.listener.RewardAdLoadCallback;
import com.obvadex.sdk.mediation.SdkInitializer;
import com.obvadex.sdk.reflect.ReflectionUtils;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;

import java.util.List;

public class TtRewardAdWrapper {

    private String codeId;
    private Activity activity;
    /**
     * Null when reflective construction failed; every method below checks it before use.
     */
    public TTRewardAd rewardAd;
    /**
     * Replaced on each loadAd call, so show events after a reload carry the newest id.
     */
    public String requestId;//请求id
    /**
     * Stays "" until showAd assigns it, so load callbacks that read it before any show send "".
     */
    public String ritId = "";//广告位id
    /**
     * Null until showAd assigns it; unlike getEcpm, it has no "100.0" fallback.
     */
    public String ecpm;//广告预估 ecpm

    private Class[] cachedTypes = null;

    /**
     * Parameter types handed to ReflectionUtils.newInstance along with activity and codeId, in the
     * same order as those arguments.
     */
    private Class[] constructorTypes = new Class[]{Activity.class,
            String.class};

    public TtRewardAdWrapper(Activity activity, String codeId) {
        this.codeId = codeId;
        this.activity = activity;
        // Runs before the ad object is created, on every construction of the wrapper.
        SdkInitializer.initialize(activity);
        cachedTypes = constructorTypes;
        try {
            // If construction fails, the exception is only printed and rewardAd stays null. Every
            // method then falls back to its default value or does nothing, and loadAd reports a
            // load failure.
            rewardAd = (TTRewardAd) ReflectionUtils.newInstance(TTRewardAd.class, cachedTypes, activity, codeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //聚合广告平台的广告位id
    public String getRitId() {
        // This local shadows the ritId field, so calling this getter leaves the field as it was.
        String ritId = "";
        if (rewardAd != null) {
            ritId = rewardAd.getAdNetworkRitId();
        }
        return ritId;
    }

    //聚合广告平台id
    public int getPlatformId() {
        int platformId = 0;
        if (rewardAd != null) {
            platformId = rewardAd.getAdNetworkPlatformId();
        }
        return platformId;
    }

    //聚合广告平台预估ecpm
    public String getEcpm() {
        // Returned only when no ad object exists; the ecpm field is set separately in showAd.
        String ecpm = "100.0";
        if (rewardAd != null) {
            ecpm = rewardAd.getPreEcpm();
        }
        return ecpm;
    }

    //是否有聚合广告相关权限
    public boolean hasPlatformPermission() {
        boolean hasPermission = false;
        if (rewardAd != null) {
            hasPermission = rewardAd.hasPlatFormPermission();
        }
        return hasPermission;
    }

    //是否准备好播放
    public boolean isAdReady() {
        boolean hasPermission = false;
        if (rewardAd != null) {
            hasPermission = rewardAd.isReady();
        }
        return hasPermission;
    }

    /*请求穿山甲广告*/
    public void loadAd(AdSlot adSlot, final RewardAdLoadCallback loadCallback) {
        // Generated before the null check, so the request events below always have an id.
        requestId = DeviceInfo.generateRequestId(activity);//生成一个请求id
        // Called on every load, not only once in the constructor.
        SdkInitializer.initAppId();
        AdEventReporter.reportAdStatus(activity, codeId, "", requestId, "", 1, 2);
        //广告请求事件
        AdEventReporter.reportEvent(activity, "radfac", codeId, "", 2, requestId, "", "", "0");
        // The request events above are reported even when rewardAd is null. In that case
        // loadCallback receives onRewardVideoLoadFail.
        if (rewardAd != null) {
            rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
                //广告视频数据已经加载成功，可以进行广告播放了
                @Override
                public void onRewardVideoAdLoad() {
                    if (loadCallback != null) {
                        loadCallback.onRewardVideoAdLoad();
                    }
                    AdEventReporter.reportEvent(activity, "radfs", codeId, "", 2, requestId, "", "", "0");
                    // Passes the ritId field, which is still "" unless showAd ran earlier on this
                    // wrapper.
                    AdUploadHelper.reportDelayedSuccessPerAdAlt(activity, rewardAd, codeId, ritId, requestId, 2);
                }

                //广告视频缓存成功，
                @Override
                public void onRewardVideoCached() {
                    if (loadCallback != null) {
                        loadCallback.onRewardVideoCached();
                    }
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // Defaults used when adError is null, giving code "0" and an empty message in
                    // the report. Because of the string concatenation, a null message becomes the
                    // text "null".
                    int erroCode = 0;
                    String errorMsg = "";
                    if (adError != null) {
                        erroCode = adError.code;
                        errorMsg = errorMsg + adError.message;
                    }
                    if (loadCallback != null) {
                        loadCallback.onRewardVideoLoadFail(adError);
                    }
                    AdEventReporter.reportEvent(activity, "radfe", codeId, "", 2, requestId, "" + erroCode, "" + errorMsg, "0");
                    //上报穿山甲失败广告
                    AdUploadHelper.reportCsjFailedAds(activity, rewardAd, codeId, requestId, 2);
                }
            });
        } else if (loadCallback != null) {
            // Built locally because the ad SDK was never reached; no failure event is reported on
            // this path.
            loadCallback.onRewardVideoLoadFail(new AdError(10002, "激励视频广告创建失败"));
        }
    }

    //获取广告加载信息集合
    public List<AdLoadInfo> getAdLoadInfoList() {
        // Yields null, not an empty list, when the ad object is missing.
        List<AdLoadInfo> adLoadInfoList = null;
        if (rewardAd != null) {
            adLoadInfoList = rewardAd.getAdLoadInfoList();
        }
        return adLoadInfoList;
    }

    //显示广告（视频播放）
    public void showAd(final Activity rewardActivity, final RewardAdListener rewardListener) {
        if (rewardAd != null) {
            rewardAd.showRewardAd(rewardActivity, new TTRewardedAdListener() {
                //广告被点击
                @Override
                public void onRewardClick() {
                    if (rewardListener != null) {
                        rewardListener.onRewardClick();
                    }
                    //广告被点击事件
                    AdEventReporter.reportAdStatus(activity, codeId, ritId, requestId, ecpm, 3, 2);
                    //ckads
                    AdEventReporter.reportEvent(activity, "ckads", codeId, ritId, 2, requestId, "", "", ecpm);
                }

                //广告奖励项
                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify(rewardItem);
                    }
                    //奖励验证事件
                    AdEventReporter.reportAdStatus(activity, codeId, ritId, requestId, ecpm, 6, 2);
                    //adreward
                    AdEventReporter.reportEvent(activity, "adreward", codeId, ritId, 2, requestId, "", "", ecpm);
                }

                //广告退出
                @Override
                public void onRewardedAdClosed() {
                    if (rewardListener != null) {
                        rewardListener.onRewardedAdClosed();
                    }
                    //广告关闭事件
                    AdEventReporter.reportEvent(activity, "adclose", codeId, ritId, 2, requestId, "", "", ecpm);
                }

                //广告曝光
                @Override
                public void onRewardedAdShow() {
                    if (rewardListener != null) {
                        rewardListener.onRewardedAdShow();
                    }
                    //广告曝光事件
                    AdEventReporter.reportAdStatus(activity, codeId, ritId, requestId, ecpm, 2, 2);
                    //exads
                    AdEventReporter.reportEvent(activity, "exads", codeId, ritId, 2, requestId, "", "", ecpm);
                    //上报穿山甲成功广告
                    AdUploadHelper.reportBindingFailure(activity, rewardAd, codeId, ritId, ecpm, requestId, 2);
                }

                //广告曝失败
                @Override
                public void onRewardedAdShowFail(AdError adError) {
                    if (rewardListener != null) {
                        rewardListener.onRewardedAdShowFail(adError);
                    }
                    //广告视频播放错误事件
                    AdEventReporter.reportAdStatus(activity, codeId, ritId, requestId, ecpm, 5, 2);
                    // Reads code and message straight from adError, without the null guard used in
                    // onRewardVideoLoadFail.
                    AdEventReporter.reportEvent(activity, "rade", codeId, ritId, 2, requestId, "" + adError.code, adError.message, ecpm);
                }

                //视频跳过
                @Override
                public void onSkippedVideo() {
                    if (rewardListener != null) {
                        rewardListener.onSkippedVideo();
                    }
                    //广告跳过
                    AdEventReporter.reportEvent(activity, "adskip", codeId, ritId, 2, requestId, "", "", ecpm);
                }

                //视频播放完成
                @Override
                public void onVideoComplete() {
                    if (rewardListener != null) {
                        rewardListener.onVideoComplete();
                    }
                    //广告播放完毕事件
                    AdEventReporter.reportEvent(activity, "exadvs", codeId, ritId, 2, requestId, "", "", ecpm);
                }

                //视频播放失败
                @Override
                public void onVideoError() {
                    if (rewardListener != null) {
                        rewardListener.onVideoError();
                    }
                    //广告视频播放错误事件
                    AdEventReporter.reportAdStatus(activity, codeId, ritId, requestId, ecpm, 5, 2);
                    // Uses the same "rade" event and status 5 as onRewardedAdShowFail, but with
                    // empty code and message, because this callback receives no error object.
                    AdEventReporter.reportEvent(activity, "rade", codeId, ritId, 2, requestId, "", "", ecpm);
                }
            });
            // Taken from the ad only after showRewardAd is called, and stored in the fields that
            // the callbacks above read.
            ritId = rewardAd.getAdNetworkRitId();
            ecpm = rewardAd.getPreEcpm();
        }
    }

    //释放广告资源
    public void destroy() {
        if (rewardAd != null) {
            // The field keeps its reference afterwards, so the null checks in the other methods
            // still pass.
            rewardAd.destroy();
        }
    }

}
