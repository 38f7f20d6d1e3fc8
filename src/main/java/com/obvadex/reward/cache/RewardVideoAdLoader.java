/*
 * Wraps one reward-video slot from a mediation list. The constructor reads ids and reward settings
 * from the chosen list entry and the ObvaDexAD, preload starts the ad SDK through CsjSdkManager
 * and then loads one ad, and show plays the loaded ad. Load results go to the per-call
 * DnPreloadAdCallBack, while playback events go to the shared cacheListener through the notify
 * helpers of AdTrackingBase, and most steps also send a reportEvent. The expected order is
 * preload, wait for a success callback, then show; release drops the ad, so show does nothing
 * until another load.
 */
package com.obvadex.reward.cache;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 描述: 穿山甲激励视频缓存管理类
 */
public class RewardVideoAdLoader extends AdTrackingBase {

    /**
     * Receives load, cache, show, click, close, completion, reward and late error notices, and
     * stays the same across preload and show, unlike the callback passed to each preload.
     */
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;

    private List<NewAdInfo.DataBean> dataList;
    private Activity activity;
    private String unionPositionId;
    private TTAdNative adNative;
    /**
     * Set by the load or cached callbacks and read by show; release clears it, after which show
     * does nothing.
     */
    private TTRewardVideoAd rewardVideoAd;
    // 广告是否已经展示或被用户交互过
    private boolean hasInteracted;
    /**
     * Set by the first load error that arrives before any interaction, so only that error reaches
     * the preload callback; later errors go to cacheListener instead.
     */
    private boolean errorReported;
    private int listIndex, downloadTip;
    public ObvaDexAD ad;
    private String appId;
    private String rewardName;
    private String userId;
    private int rewardAmount;
    private String extendExtra;
    private int orientation;
    private NewAdInfo.DataBean dataBean;
    private String reqId;
    private String aid;
    private String price;
    private String extraInfo;
    private String adPositionId;

    /**
     * Reads the CSJ app and position ids from the selected data entry and the reward parameters
     * from the ObvaDexAD. Nothing is requested until preload.
     */
    public RewardVideoAdLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.RewardVideoAdCacheListener cacheListener, List<NewAdInfo.DataBean> dataList, int listIndex, String reqId) {
        this.cacheListener = cacheListener;
        this.dataList = dataList;
        this.listIndex = listIndex;
        this.activity = activity;
        this.ad = obvaDexAD;
        this.reqId = reqId;

        // listIndex must be valid for dataList, since List.get throws otherwise; the same index is
        // passed back in every preload error callback so the caller knows which entry failed.
        dataBean = dataList.get(listIndex);
        //扩充信息
        extraInfo = dataBean.getExtra_info();
        downloadTip = dataBean.getDownload_tip();
        /**
         * 穿山甲广告参数
         */
        appId = dataBean.getUnionInfo().getAppId();
        unionPositionId = dataBean.getUnionInfo().getPositionId();
        rewardName = ad.getRewardName();
        userId = "" + ad.getUserID();
        rewardAmount = ad.getRewardAmount();
        orientation = ad.getOrientation();
        extendExtra = ad.getExtendExtra();
        aid = dataBean.getAid();
        price = dataBean.getPrice();
        adPositionId = ad.getPositionid();
        // An orientation of 0 is sent to the SDK as 1; for example 0 becomes 1, while 2 passes
        // through unchanged into AdSlot.
        if (orientation == 0) {
            orientation = 1;
        }
    }

    public void preload(DnPreloadAdCallBack callBack) {
        // The request event goes out before init, so it is recorded even when init or loading
        // later fails.
        reportEvent(activity, "radac", ad, dataBean, "", "", reqId, extraInfo);
        try {
            // The two branches differ only in the boolean passed to CsjSdkManager.init, chosen by
            // whether downloadTip is 0; in both, loading starts only from initSuccesss.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callBack != null) {
                            callBack.onError(listIndex, 10003, msg);
                        }
                        reportEvent(activity, "rade", ad, dataBean, "10018", "" + msg, reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String msg) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + msg);
                        if (callBack != null) {
                            callBack.onError(listIndex, 10003, msg);
                        }
                        reportEvent(activity, "rade", ad, dataBean, "10018", "" + msg, reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(callBack);
                    }
                });
            }

        } catch (Throwable e) {
            // Anything thrown while starting init lands here and reaches the preload callback with
            // code 10002, the same code sent in the failure event.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(listIndex, 10002, msg);
            }
            reportEvent(activity, "rade", ad, dataBean, "10002", "" + msg, reqId, extraInfo);
        }
    }

    private void loadAd(DnPreloadAdCallBack callBack) {
        // A new loader is created from the shared manager on each load; this runs only after a
        // successful init.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // A single ad is requested with express sizes taken from SdkConfig2; rewardName is joined
        // to an empty string, so a null name is sent as the text null.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unionPositionId)
                .setSupportDeepLink(SdkConfig2.getInstance().supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SdkConfig2.getInstance().rewardVideoExpressVideSizeV1, SdkConfig2.getInstance().rewardVideoExpressVideSizeV2)
                .setRewardName("" + rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userId)
                .setMediaExtra(extendExtra)
                .setOrientation(orientation)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int reason, String msg) {
                AdLog.log(true, "穿山甲激励视频广告 加载失败: s:" + msg + "  code值为：" + reason);
                // Example: an error before show with no earlier error calls callBack.onError once;
                // a second error, or one after onAdShow has set hasInteracted, goes to
                // notifyAdError.
                if (!hasInteracted && !errorReported) {
                    errorReported = true;
                    if (callBack != null) {
                        callBack.onError(listIndex, reason, msg);
                    }
                } else {
                    notifyAdError(reason, msg, cacheListener);
                }

                // The failure event is sent in both branches, with the SDK reason as its code.
                reportEvent(activity, "rade", ad, dataBean, reason + "", msg, reqId, extraInfo);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoAdLoad ");
                // The preload callback can get onSuccess(3) twice, here and again from the cached
                // callback; each time the ad is stored, so show uses the latest one.
                rewardVideoAd = ttRewardVideoAd;
                if (callBack != null) {
                    callBack.onSuccess(3);
                }
                notifyAdLoad(cacheListener);
                reportEvent(activity, "rads", ad, dataBean, "", "", reqId, extraInfo);
            }

            @Override
            public void onRewardVideoCached() {
                // This overload only logs; the overload that receives the ad is the one that
                // stores it.
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoCached new");
                rewardVideoAd = ttRewardVideoAd;
                if (callBack != null) {
                    callBack.onSuccess(3);
                }
                notifyVideoCached(cacheListener);
            }
        });
    }

    public void show() {
        AdLog.log(true, "调用多牛激励视频的show 方法");
        if (rewardVideoAd != null) {
            // The listener is attached before showRewardVideoAd so that no playback callback is
            // missed.
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdLog.log(true, "穿山甲激励视频广告 onAdShow");
                    // Marking interaction here sends any later load error to cacheListener rather
                    // than to the preload callback.
                    hasInteracted = true;
                    notifyAdShow(cacheListener);
                    //这里通知广告已经展示出来
                    DnUnionBean unionBean = new DnUnionBean();
                    unionBean.setPlatFormType("1");
                    unionBean.setUnionPlatFormId("1");
                    unionBean.setPositionId(adPositionId);
                    unionBean.setCurrentPostionId(unionPositionId);
                    unionBean.setReqId(reqId);
                    unionBean.setAppId(appId);
                    reportUnion(unionBean, 10, cacheListener);
                    reportEvent(activity, "exads", ad, dataBean, "", "", reqId, extraInfo);
                    // The final argument of reportAdAction differs per callback: 2 on show, 3 on
                    // click, 6 on reward.
                    reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 2);
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLog.log(true, "穿山甲激励视频广告 onAdVideoBarClick");
                    hasInteracted = true;
                    notifyAdClick(cacheListener);
                    reportEvent(activity, "ckads", ad, dataBean, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 3);
                }

                @Override
                public void onAdClose() {
                    AdLog.log(true, "穿山甲激励视频广告 onAdClose");
                    hasInteracted = true;
                    notifyAdClose(cacheListener);
                    reportEvent(activity, "adclose", ad, dataBean, "", "", reqId, extraInfo);
                    // Closing drops the ad, so a second show without a new preload does nothing.
                    release();
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "穿山甲激励视频广告 onVideoComplete");
                    hasInteracted = true;
                    notifyVideoComplete(cacheListener);
                    reportEvent(activity, "exadvs", ad, dataBean, "", "", reqId, extraInfo);
                }

                @Override
                public void onVideoError() {
                    AdLog.log(true, "穿山甲激励视频广告 onVideoError");
                    // Unlike the other playback callbacks this does not set hasInteracted, and it
                    // always reports through cacheListener with code 10001.
                    notifyAdError(10001, "头条激励视频回调错误", cacheListener);
                    reportEvent(activity, "rade", ad, dataBean, "10001", "Video is Error", reqId, extraInfo);
                }

                @Override
                public void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
                    AdLog.log(true, "穿山甲激励视频广告 onRewardVerify");
                    hasInteracted = true;
                    // Only a verified reward stores reqId into SdkConfig2.extraInfo and calls
                    // RewardReporter; the listener and the events are notified either way, with
                    // the verified flag passed on.
                    if (verified) {
                        SdkConfig2.getInstance().extraInfo = reqId;
                        RewardReporter.reportReward(reqId, ad.getPositionid());
                    }
                    notifyRewardVerify(verified, cacheListener);
                    reportEvent(activity, "adreward", ad, dataBean, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 6);
                }

                @Override
                public void onSkippedVideo() {
                    AdLog.log(true, "穿山甲激励视频广告 onSkippedVideo");
                }
            });
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    public void release() {
        // Only the reference is cleared; no method is called on the SDK ad object here.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
