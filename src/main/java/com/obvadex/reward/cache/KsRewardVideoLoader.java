/*
 * Loads one Kuaishou rewarded video for the entry at position in adList and relays its lifecycle
 * to a preload callback, the cache listener and several reporting calls. The constructor picks
 * that entry and copies its union app id, position id, aid, price and extra info. loadAd reports a
 * start event, initializes the Kuaishou SDK if needed and requests the ad. On a usable ad it
 * attaches the interaction listener and then reports success to the callback and the cache
 * listener. showAd plays only once rewardVideoAd has been set. The adShown and errorReported flags
 * decide whether an SDK error goes to the preload callback or to the cache listener.
 */
package com.obvadex.reward.cache;

import android.app.Activity;
import android.content.res.Configuration;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.ad.adapter.RewardReporter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * @desc: 快手激励视频广告加载器
 */
public class KsRewardVideoLoader extends AdTrackingBase{
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index into adList; every callBack.onError echoes it so the caller knows which entry failed.
     */
    private int position = 0;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private KsRewardVideoAd rewardVideoAd;
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private String extraInfo;
    private String reqId;
    private NewAdInfo.DataBean adInfo;
    /**
     * Set on the first SDK error that reaches the preload callback, so later errors from that path
     * go to the cache listener instead.
     */
    private boolean errorReported;
    /**
     * Set at play start, click and reward verify; once true, SDK errors no longer reach the
     * preload callback.
     */
    private boolean adShown;
    private String unionPositionId;
    private String aid;
    private String appId;
    private String price;
    private String adPositionId;

    public KsRewardVideoLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdCacheListener cacheListener,
                               List<NewAdInfo.DataBean> adList, int position, String reqId) {
        this.cacheListener = cacheListener;
        this.adList = adList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId =reqId;
        // Throws IndexOutOfBoundsException when position is outside adList.
        adInfo = adList.get(position);
        extraInfo = adInfo.getExtra_info();

        appId = adInfo.getUnionInfo().getAppId();
        unionPositionId = adInfo.getUnionInfo().getPositionId();
        aid = adInfo.getAid();
        price = adInfo.getPrice();
        adPositionId = obvaDexAd.getPositionid();
    }



    /**
     * Does nothing; the loaded ad object stays referenced.
     */
    public void release() {

    }


    /**
     * 快手 显示
     */
    public void showAd() {
        AdLog.d(true, "调用快手激励视频的show 方法");
        // Only landscape gets a config; portrait or 0 passes null to the SDK, for example
        // ORIENTATION_LANDSCAPE gives showLandscape(true) and anything else gives null.
        KsVideoPlayConfig videoPlayConfig = null;
        if (obvaDexAd != null && obvaDexAd.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(true)
                    .build();
        }

        // Called before a successful load, this does nothing because rewardVideoAd is still null.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }

    /**
     * 快手 广告加载
     *
     * @param callBack
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        reportEvent(activity, "radac", obvaDexAd,adInfo, "", "", reqId,extraInfo);
        try {
            // The SDK is initialized once per manager, using the entry's union app id.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, adInfo.getUnionInfo().getAppId());
            }
            // Long.parseLong throws NumberFormatException on a null or non-numeric position id,
            // which the catch below reports as 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.getUnionInfo().getPositionId()))
                    .build();

            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.d(true, "快手激励视频广告 onAdError：" + msg);
                    // For example, the first error before any show goes to
                    // callBack.onError(position, code, msg) and sets errorReported; a second
                    // error, or any error after a show, goes to notifyAdError.
                    if (!adShown && !errorReported) {
                        errorReported = true;
                        if (callBack != null) {
                            callBack.onError(position, code, msg);
                        }
                    } else {
                        notifyAdError(code, msg, cacheListener);
                    }
                    // The error event is reported whichever listener received the error.
                    reportEvent(activity, "rade", obvaDexAd,adInfo, code + "", msg, reqId,extraInfo);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    AdLog.d(true,
                            "快手激励视频广告 Cache onRewardVideoAdLoad！");
                    // Only the first ad of the list is used; a null or empty list is reported with
                    // code 10001.
                    if (list != null && list.size() > 0) {
                        rewardVideoAd = list.get(0);
                        // An ad that is present but not enabled gets the same 10001 error as an
                        // empty list.
                        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onPageDismiss() {
                                    AdLog.d(true, "快手激励视频广告 onAdClose");
                                    notifyAdClose(cacheListener);
                                    reportEvent(activity, "adclose", obvaDexAd,adInfo, "", "", reqId,extraInfo);
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    AdLog.d(true, "快手激励视频广告 onAdError：" + i1);
                                    notifyAdError(i, "onVideoPlayError：" + i1, cacheListener);
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    AdLog.d(true, "快手激励视频广告 onVideoComplete");
                                    notifyVideoComplete(cacheListener);
                                    reportEvent(activity, "exadvs", obvaDexAd,adInfo, "", "", reqId,extraInfo);
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    AdLog.d(true, "快手激励视频广告 onAdShow");
                                    // Marking the ad as shown here routes any later SDK error to
                                    // the cache listener rather than the preload callback.
                                    adShown = true;

                                    notifyAdShow(cacheListener);
                                    DnUnionBean dnUnionBean = new DnUnionBean();
                                    dnUnionBean.setPlatFormType("1");
                                    dnUnionBean.setUnionPlatFormId("7");
                                    dnUnionBean.setPositionId(adPositionId);
                                    dnUnionBean.setCurrentPostionId(unionPositionId);
                                    dnUnionBean.setReqId(reqId);
                                    dnUnionBean.setAppId(appId);
                                    reportUnion(dnUnionBean, 10, cacheListener);
                                    reportEvent(activity, "exads", obvaDexAd, adInfo,  "", "", reqId,extraInfo);

                                    // The same action report is sent at play start, click and
                                    // reward, differing only in the last argument: 2, 3 and 6.
                                    reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 2);

                                }

                                @Override
                                public void onAdClicked() {
                                    AdLog.d(true, "快手激励视频广告 onAdClicked");
                                    adShown = true;
                                    notifyAdClick(cacheListener);
                                    reportEvent(activity, "ckads", obvaDexAd,adInfo, "", "", reqId,extraInfo);

                                    reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 3);

                                }

                                @Override
                                public void onVideoSkipToEnd(long l) {
                                    AdLog.d(true, "快手激励视频广告 onVideoSkipToEnd:" + l);
                                }

                                @Override
                                public void onRewardVerify() {
                                    AdLog.d(true, "快手激励视频广告 onRewardVerify");
                                    adShown = true;
                                    // Stores reqId in the shared SdkConfig2 instance before the
                                    // reward is reported for this position.
                                    SdkConfig2.getInstance().extraInfo = reqId;
                                    //设置该广告的reqId
                                    RewardReporter.reportReward(reqId, obvaDexAd.getPositionid());

                                    reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", reqId,extraInfo);
                                    notifyRewardVerify(true, cacheListener);

                                    reportAdAction(activity, aid, appId, adPositionId, unionPositionId, reqId, price, "", 6);

                                }
                            });


                            // The interaction listener is attached before success is reported, so
                            // a show started from onSuccess already has its handlers.
                            if (callBack != null) {
                                callBack.onSuccess(16);
                            }
                            notifyAdLoad(cacheListener);
                            notifyVideoCached(cacheListener);
                            reportEvent(activity, "rads", obvaDexAd,adInfo, "", "", reqId,extraInfo);
                        } else {
                            if (callBack != null) {
                                callBack.onError(position, 10001, "list 为null");
                            }
                            reportEvent(activity, "rade", obvaDexAd,adInfo, "10001", "list 为null", reqId,extraInfo);
                        }

                    } else {
                        if (callBack != null) {
                            callBack.onError(position, 10001, "list 为null");
                        }
                        reportEvent(activity, "rade", obvaDexAd,adInfo, "10001", "list 为null", reqId,extraInfo);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Any throwable raised while initializing, parsing or requesting is reported as 10002
            // with its message, which may be null.
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, msg);
            }
            reportEvent(activity, "rade", obvaDexAd,adInfo, "10002", msg, reqId,extraInfo);
        }
    }

}
