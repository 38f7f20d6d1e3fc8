/*
 * Loads and immediately shows one rewarded video through the imported RewardVideoAD SDK, for the
 * entry at a given index of a mediation list. The constructor copies that entry's ids and price
 * into fields. preloadRewardVideo then starts the SDK once if needed, builds the ad with a
 * listener, and calls loadAD. Each listener callback logs, forwards the event to the caller's
 * RewardVideoAdListener through BaseAdLoader's notify helpers, and reports events and actions
 * keyed by reqId. The exposed flag, set during display, decides whether a later error goes to the
 * preload callback or to the listener.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 广点通激励视频广告加载类
 */
public class GdtRewardVideoLoader extends BaseAdLoader {
    /**
     * Null until preloadRewardVideo builds it; it is assigned before loadAD runs, so the listener
     * can show it and read its ECPM.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * 当前广告在数据列表中的位置
     */
    private int position = 0;
    /**
     * 广告数据列表
     */
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Caller's listener for show, click, close, completion, reward and post-exposure errors;
     * distinct from the preload callback passed to preloadRewardVideo.
     */
    private ObvaDexAdNative.RewardVideoAdListener callback;
    public ObvaDexAD obvaDexAd;
    private String reqId;
    private Activity activity;
    /**
     * Entry at position in dataList; every report in this class carries it.
     */
    private NewAdInfo.DataBean adInfo;

    /**
     * 广告是否展示出来
     */
    private boolean exposed;

    private String extraInfo;
    private String appId;
    private String aid;
    //广点通广告位id
    private String unionPositionId;
    private String price;
    //请求的广告位id
    private String positionId;

    /**
     * Precondition: position must be a valid index and the entry must have union info, otherwise
     * get or getUnionInfo throws here. All ids are read once, at construction.
     */
    public GdtRewardVideoLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdListener rewardVideoAdListener,
                                List<NewAdInfo.DataBean> dataList, int position, String reqId) {
        this.callback = rewardVideoAdListener;
        this.dataList = dataList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        this.adInfo = dataList.get(position);
        this.extraInfo = adInfo.getExtra_info();
        this.appId = adInfo.getUnionInfo().getAppId();
        this.unionPositionId = adInfo.getUnionInfo().getPositionId();
        this.aid = adInfo.getAid();
        this.price = adInfo.getPrice();
        this.positionId = obvaDexAd.getPositionid();
    }

    /**
     * Inside the anonymous listener, a bare callback means this method's parameter, while
     * GdtRewardVideoLoader.this.callback means the listener field. The radac event is reported
     * before any SDK work, so it is sent even when setup throws.
     */
    public void preloadRewardVideo(final DnPreloadAdCallBack callback) {
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", reqId, extraInfo);
        try {
            // The SDK is initialized only when its shared initialized flag is false, so only the
            // first loader's appId is used for init.
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }
            rewardVideoAd = new RewardVideoAD(activity, unionPositionId, new RewardVideoADListener() {
                /**
                 * 广告加载成功，可在此回调后进行广告展示
                 */
                @Override
                public void onADLoad() {
                    AdLog.log(true, "优量汇激励视频广告 onADLoad！");
                    if (callback != null) {
                        // onSuccess(5) is also called from onVideoCached, so the preload callback
                        // can receive it twice for one load.
                        callback.onSuccess(5);
                    }
                    if (rewardVideoAd != null) {
                        // Shows as soon as loading finishes, without waiting for onVideoCached.
                        rewardVideoAd.showAD();
                    }
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                /**
                 * 视频素材缓存成功，可在此回调后进行广告展示
                 */
                @Override
                public void onVideoCached() {
                    AdLog.log(true, "优量汇激励视频广告  onVideoCached！");
                    if (callback != null) {
                        callback.onSuccess(5);
                    }
                }

                /**
                 * 激励视频广告页面展示
                 */
                @Override
                public void onADShow() {
                    AdLog.log(true, "优量汇激励视频广告  onADShow！");
                    // Marks the ad as shown, so errors from now on are routed to the listener
                    // instead of the preload callback.
                    exposed = true;
                }

                /**
                 * 广告曝光时调用
                 */
                @Override
                public void onADExpose() {
                    AdLog.log(true, "优量汇激励视频广告  onADExpose");
                    exposed = true;
                    notifyAdShow(GdtRewardVideoLoader.this.callback);

                    // Describes this placement for reportUnion; positionId is the requested id,
                    // and currentPostionId is the SDK's slot id.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("3");
                    dnUnionBean.setPositionId(positionId);
                    dnUnionBean.setCurrentPostionId(unionPositionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    reportUnion(dnUnionBean, 10, GdtRewardVideoLoader.this.callback);
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    // Exposure is reported with ecpm "0" and action 2; a click uses 3 with the
                    // SDK's ECPM, and a reward uses 6.
                    reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "0", 2);
                }

                /**
                 * 激励视频触发后执行的回调
                 */
                @Override
                public void onReward(Map<String, Object> map) {
                    AdLog.log(true, "优量汇激励视频广告  Cache onReward");
                    // Writes reqId into the shared SdkConfig2 singleton, replacing any value an
                    // earlier reward left there.
                    SdkConfig2.getInstance().extraInfo = reqId;
                    RewardReporter.reportReward(reqId, obvaDexAd.getPositionid());
                    reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    notifyRewardVerify(true, GdtRewardVideoLoader.this.callback);
                    reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "0", 6);

                }

                /**
                 * 激励视频广告被点击后调用
                 */
                @Override
                public void onADClick() {
                    AdLog.log(true, "优量汇激励视频广告  Cache onADClick");
                    notifyAdClick(GdtRewardVideoLoader.this.callback);
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    // If getECPM throws, the click is still reported, with an empty ecpm.
                    String ecpm = "";
                    try {
                        ecpm = rewardVideoAd.getECPM() + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, ecpm, 3);

                }

                /**
                 * 激励视频播放页面关闭时调用
                 */
                @Override
                public void onADClose() {
                    AdLog.log(true, "优量汇激励视频广告   onADClose");
                    notifyAdClose(GdtRewardVideoLoader.this.callback);
                    reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                /**
                 * 激励视频播放完毕时调用
                 */
                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "优量汇激励视频广告  Cache onVideoComplete");
                    notifyVideoComplete(GdtRewardVideoLoader.this.callback);
                    reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                /**
                 * 广告发生错误时回调
                 */
                @Override
                public void onError(AdError error) {
                    // A null error leaves errorMsg as "", so the logs and reports still have a
                    // message.
                    String errorMsg = "";
                    if (error != null) {
                        errorMsg = error.getErrorMsg();
                    }
                    AdLog.log(true, "优量汇激励视频广告 广告出错了：" + errorMsg);
                    // Before exposure, the failure goes to the preload callback with this entry's
                    // position and code 0. After exposure, it goes to the listener via
                    // notifyAdError.
                    if (!exposed) {
                        if (callback != null) {
                            callback.onError(position, 0, errorMsg);
                        }
                    } else {
                        notifyAdError(0, errorMsg, GdtRewardVideoLoader.this.callback);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, 0 + "", errorMsg, reqId, extraInfo);
                }
            });
            rewardVideoAd.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            int errorCode = 10002;
            String errorMsg = e.getMessage();
            if (callback != null) {
                callback.onError(position, errorCode, errorMsg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, errorCode + "", errorMsg, reqId, extraInfo);
        }
    }
}
