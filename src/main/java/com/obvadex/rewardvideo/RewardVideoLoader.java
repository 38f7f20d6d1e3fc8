/*
 * Loads and plays one rewarded video from the ad SDK for a single entry of a mediation ad list.
 * The constructor copies that entry and the placement's reward settings into fields. preload
 * reports a start event, initializes the SDK through CsjSdkManager, and on success calls
 * loadRewardVideo. The load listener attaches interaction and download listeners to the returned
 * ad, and the cached callback shows the ad at once on the stored activity. A load error before any
 * interaction goes once to the preload callback with the list index; later errors and playback
 * events go to the reward listener and to the reporting helpers from the base class.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.adapter.RewardReporter;

import java.util.List;

public class RewardVideoLoader extends BaseAdLoader {
    /**
     * Placement request that supplies the reward settings and position id; it is read again when a
     * reward is verified.
     */
    public ObvaDexAD obvaDexAd;
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdListener rewardListener;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Position of adInfo in adList, passed back with every error sent to the preload callback.
     */
    private int adIndex = 0;
    private String extraInfo;
    /**
     * Zero selects the false flag for SDK init; any other value selects true.
     */
    private int downloadTip;
    private TTAdNative adNative;
    private TTRewardVideoAd rewardVideoAd;
    private String appId;
    private String reqId;
    private NewAdInfo.DataBean adInfo;
    private String unionPositionId;

    /**
     * 激励视频
     */
    private String rewardName;// 奖励名称
    private String userId;// 用户id
    private String extendExtra;// 扩展参数
    private int rewardAmount;// 激励数量
    private int orientation;// 横竖屏
    private String aid;
    private String price;
    /**
     * Set only by the first load error that arrives before any interaction; once true, later load
     * errors go to rewardListener instead of the preload callback.
     */
    private boolean callbackSent;
    /**
     * Set by show, click, close, complete and reward callbacks, but not by onVideoError, so that
     * callback alone does not change error routing.
     */
    private boolean interacted;
    private String adPositionId;

    public RewardVideoLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdListener adListener, List<NewAdInfo.DataBean> adList, int adIndex, String reqId) {
        rewardListener = adListener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // adList must be non-null, adIndex must be inside it, and the entry must carry union info,
        // or the constructor throws before any field below is set.
        this.adInfo = adList.get(adIndex);
        this.extraInfo = this.adInfo.getExtra_info();
        this.downloadTip = adInfo.getDownload_tip();
        this.appId = adInfo.getUnionInfo().getAppId();
        this.unionPositionId = adInfo.getUnionInfo().getPositionId();
        // 获取激励视频参数
        rewardName = obvaDexAd.getRewardName();
        userId = obvaDexAd.getUserID();
        rewardAmount = obvaDexAd.getRewardAmount();
        orientation = obvaDexAd.getOrientation();
        extendExtra = obvaDexAd.getExtendExtra();
        aid = this.adInfo.getAid();
        price = adInfo.getPrice();
        adPositionId = obvaDexAd.getPositionid();
        // Only 0 is replaced, with 1; any other orientation value is passed to the ad slot
        // unchanged.
        if (orientation == 0) {// 未设置方向时使用默认值
            orientation = 1;
        }
    }

    /**
     * ---------------------对外方法------------------------------------------
     */

    // 预加载
    public void preload(DnPreloadAdCallBack callBack) {
        // Sent before init, so each preload call emits this event even when init later fails or
        // throws.
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", reqId, extraInfo);
        try {
            // Both branches are identical except for the boolean passed to init.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadRewardVideo(callBack);
                    }

                    @Override
                    public void initFail(String error) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + error);
                        // An init failure gives the callback code 10003 while the event carries
                        // 10018 with the error text.
                        if (callBack != null) {
                            callBack.onError(adIndex, 10003, error);
                        }
                        reportEvent(activity, "rade", obvaDexAd, adInfo, "10018", "" + error, reqId, extraInfo);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadRewardVideo(callBack);
                    }

                    @Override
                    public void initFail(String error) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + error);
                        if (callBack != null) {
                            callBack.onError(adIndex, 10003, error);
                        }
                        reportEvent(activity, "rade", obvaDexAd, adInfo, "10018", "" + error, reqId, extraInfo);
                    }
                });
            }
        } catch (Throwable e) {
            // Only a throw raised while calling init is caught here; it is reported as 10002 to
            // both the callback and the event.
            e.printStackTrace();
            String message2 = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, message2);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10002", "" + message2, reqId, extraInfo);
        }
    }

    // 激励视频加载
    private void loadRewardVideo(DnPreloadAdCallBack callBack) {
        // Relies on the manager set up by a successful init, which is why this method is reached
        // only from initSuccesss.
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);

        // One ad is requested; deep link support and express size come from the shared SdkConfig2
        // instance. String concatenation turns a null reward name into the text "null".
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unionPositionId)
                .setSupportDeepLink(SdkConfig2.getInstance().supportDeepLink)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SdkConfig2.getInstance().rewardVideoExpressVideSizeV1,
                        SdkConfig2.getInstance().rewardVideoExpressVideSizeV2)
                .setRewardName(rewardName + "") //奖励的名称
                .setRewardAmount(rewardAmount)  //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra(extendExtra) //附加参数
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "穿山甲激励视频广告 加载失败: s:" + message + "  code值为：" + code);
                // Example: the first error with no interaction finds both flags false, so the
                // preload callback gets it and callbackSent becomes true; a second error then goes
                // to rewardListener. The event is reported in both cases.
                if (interacted || callbackSent) {
                    notifyAdError(code, message, rewardListener);
                } else {
                    callbackSent = true;
                    if (callBack != null) {
                        callBack.onError(adIndex, code, message);
                    }
                }
                reportEvent(activity, "rade", obvaDexAd, adInfo, code + "", message, reqId, extraInfo);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd adNew) {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoAdLoad ");
                // Kept in a field so onRewardVideoCached can show it; loading alone does not show
                // the ad.
                rewardVideoAd = adNew;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.log(true, "穿山甲激励视频广告 onAdShow");
                        interacted = true;
                        notifyAdShow(rewardListener);
                        // Union bean built with fixed platform values and the placement, SDK
                        // position, request and app ids.
                        DnUnionBean mDnUnionBean = new DnUnionBean();
                        mDnUnionBean.setPlatFormType("1");
                        mDnUnionBean.setUnionPlatFormId("1");
                        mDnUnionBean.setPositionId(adPositionId);
                        mDnUnionBean.setCurrentPostionId(unionPositionId);
                        mDnUnionBean.setReqId(reqId);
                        mDnUnionBean.setAppId(appId);
                        // reportUnion receives the fixed value 10 for the show; reportAdAction
                        // below sends 2 here, 3 on click and 6 on a verified reward.
                        reportUnion(mDnUnionBean, 10, rewardListener);
                        reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                        reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 2);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLog.log(true, "穿山甲激励视频广告 onAdVideoBarClick");
                        interacted = true;
                        notifyAdClick(rewardListener);
                        reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                        reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 3);
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log(true, "穿山甲激励视频广告 onAdClose");
                        interacted = true;
                        notifyAdClose(rewardListener);
                        reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.log(true, "穿山甲激励视频广告 onVideoComplete");
                        interacted = true;
                        notifyVideoComplete(rewardListener);
                        reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    }

                    @Override
                    public void onVideoError() {
                        AdLog.log(true, "穿山甲激励视频广告 onVideoError");
                        // Goes straight to rewardListener with 10001, regardless of the
                        // callbackSent flag.
                        notifyAdError(10001, "头条激励视频回调错误", rewardListener);
                        reportEvent(activity, "rade", obvaDexAd, adInfo, "10001", "Video is Error", reqId, extraInfo);
                    }

                    // The rewardAmount and rewardName parameters shadow the fields of the same
                    // names; this method does not read either.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                               String rewardName, int errorCode, String errorMsg) {
                        AdLog.log(true, "穿山甲激励视频广告 onRewardVerify");
                        interacted = true;
                        if (rewardVerify) {
                            // Writes reqId into the shared SdkConfig2 instance, overwriting
                            // whatever an earlier request stored there.
                            SdkConfig2.getInstance().extraInfo = reqId;
                            RewardReporter.reportReward(reqId, obvaDexAd.getPositionid());
                        }
                        // The listener is told on every verify call, with the flag as received;
                        // the events and action report below run only when the reward is verified.
                        notifyRewardVerify(rewardVerify, rewardListener);
                        if (rewardVerify) {
                            reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                            reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 6);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skipping only logs; no listener or report is notified.
                        AdLog.log(true, "穿山甲激励视频广告 onSkippedVideo");
                    }

                });

                // Every download callback only logs, and onDownloadActive does nothing; no state
                // is kept.
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        AdLog.log(true, "穿山甲激励视频广告 preload  绑定下载监听回调 ");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告 preload 下载暂停回调 fileName: " + fileName + " appName:" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告 preload 下载失败回调 fileName: " + fileName + " appName:" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告 preload 下载完成回调 fileName: " + fileName + " appName:" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        AdLog.log(true, "穿山甲激励视频广告 preload 安装完成回调 fileName: " + fileName + " appName:" + appName);

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // The variant without an ad argument only logs and never shows the ad.
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                AdLog.log(true, "穿山甲激励视频广告 onRewardVideoCached new");
                // Shows the ad stored by onRewardVideoAdLoad, not the argument. If this runs
                // before that callback, nothing is shown, but the event below is still reported.
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(activity);
                }
                reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
            }
        });
    }


}
