/*
 * Wraps one entry of a mediated ad list as a rewarded video from the com.qq.e RewardVideoAD SDK.
 * The constructor copies the entry's ids and price into fields, preload() starts the SDK and loads
 * the video, and showAd() plays it. Each SDK event on the anonymous listener is passed to the
 * cache listener through the inherited notify methods and reported through reportEvent,
 * reportUnion and reportAdAction. preload() must run before showAd(), because only preload creates
 * the video object. The exposed flag decides whether a later error goes to the preload callback or
 * to the cache listener.
 */
package com.obvadex.reward.cache;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class GdtRewardVideoCache extends AdTrackingBase {
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    /**
     * Position of this entry in dataList; it is passed back in callBack.onError so the caller can
     * tell which entry failed.
     */
    private int listIndex = 0;
    /**
     * Starts false and is never reset; once onADShow or onADExpose sets it, errors go to
     * cacheListener instead of the preload callback.
     */
    private boolean exposed;
    private List<NewAdInfo.DataBean> dataList;
    private RewardVideoAD rewardVideoAD;
    public ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private String extraInfo;
    private String reqId;
    private String unionPositionId;
    private String appId;
    private String aid;
    private String price;
    private String positionId;

    public GdtRewardVideoCache(Activity activity, ObvaDexAD obvaDexAd,
                               ObvaDexAdNative.RewardVideoAdCacheListener cacheListener,
                               List<NewAdInfo.DataBean> dataList, final int listIndex, final String reqId) {
        this.cacheListener = cacheListener;
        this.dataList = dataList;
        this.listIndex = listIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // Throws IndexOutOfBoundsException when listIndex is outside dataList, and a null union
        // info fails at the next lines; every id is read once here and kept in fields for the
        // reports.
        adData = dataList.get(listIndex);
        extraInfo = adData.getExtra_info();
        appId = adData.getUnionInfo().getAppId();
        unionPositionId = adData.getUnionInfo().getPositionId();
        aid = adData.getAid();
        price = adData.getPrice();
        positionId = obvaDexAd.getPositionid();
    }

    /**
     * 展示广告
     */
    public void showAd() {
        AdLog.log(true, "调用优量汇激励视频的show 方法");
        // Stays null until preload() has built the video object; before that the call only logs
        // and nothing plays.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        } else {
            AdLog.log(true, "优量汇激励视频rewardVideoAD对象为null");
        }
    }

    /**
     * 预加载广告
     *
     * @param callBack 广告加载回调
     */
    public void preload(DnPreloadAdCallBack callBack) {
        // Reported before any SDK work, so the event is sent even if init or loading throws below.
        reportEvent(activity, "radac", obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            // Init runs only while the shared manager reports itself not initialized, and it uses
            // this entry's appId.
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }
            // Built with the union position id from the entry, not the ObvaDex position id. Each
            // preload call replaces the previous object.
            rewardVideoAD = new RewardVideoAD(activity, unionPositionId,
                    new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            AdLog.log(true, "优量汇激励视频广告 onADLoad！");
                            // onADLoad and onVideoCached both call onSuccess(5), so a load that
                            // fires both reaches the callback twice; a null callBack is skipped.
                            if (callBack != null) {
                                callBack.onSuccess(5);
                            }
                            notifyAdLoad(cacheListener);
                            reportEvent(activity, "rads", obvaDexAd, adData, "", "", reqId, extraInfo);
                        }

                        @Override
                        public void onVideoCached() {
                            AdLog.log(true, "优量汇激励视频广告  onVideoCached！");
                            if (callBack != null) {
                                callBack.onSuccess(5);
                            }
                            notifyVideoCached(cacheListener);
                        }

                        @Override
                        public void onADShow() {
                            AdLog.log(true, "优量汇激励视频广告  onADShow！");
                            // Only marks exposure; the notify and the exposure reports happen in
                            // onADExpose.
                            exposed = true;

                        }

                        @Override
                        public void onADExpose() {
                            AdLog.log(true, "优量汇激励视频广告  onADExpose");
                            exposed = true;
                            notifyAdShow(cacheListener);
                            // A new bean is built for each exposure, with the ObvaDex position id
                            // as positionId and the union position id as the current one.
                            DnUnionBean unionBean = new DnUnionBean();
                            unionBean.setPlatFormType("1");
                            unionBean.setUnionPlatFormId("3");
                            unionBean.setPositionId(positionId);
                            unionBean.setCurrentPostionId(unionPositionId);
                            unionBean.setReqId(reqId);
                            unionBean.setAppId(appId);
                            reportUnion(unionBean, 10, cacheListener);
                            reportEvent(activity, "exads", obvaDexAd, adData, "", "", reqId, extraInfo);
                            reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "0", 2);
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLog.log(true, "优量汇激励视频广告  Cache onVideoComplete");
                            notifyVideoComplete(cacheListener);
                            reportEvent(activity, "exadvs", obvaDexAd, adData, "", "", reqId, extraInfo);
                        }

                        @Override
                        public void onADClick() {
                            AdLog.log(true, "优量汇激励视频广告  Cache onADClick");
                            notifyAdClick(cacheListener);
                            reportEvent(activity, "ckads", obvaDexAd, adData, "", "", reqId, extraInfo);
                            reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "0", 3);
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            AdLog.log(true, "优量汇激励视频广告  Cache onReward");
                            // Stored before notifyRewardVerify, so a listener reading extraInfo inside
                            // that callback already sees this request.
                            SdkConfig2.getInstance().extraInfo = reqId;
                            // Uses the position id read from obvaDexAd at this moment, not the
                            // positionId field copied in the constructor.
                            RewardReporter.reportReward(reqId, obvaDexAd.getPositionid());
                            reportEvent(activity, "adreward", obvaDexAd, adData, "", "", reqId, extraInfo);
                            notifyRewardVerify(true, cacheListener);
                            reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "", 6);
                        }


                        @Override
                        public void onADClose() {
                            AdLog.log(true, "优量汇激励视频广告  Cache onADClose");
                            notifyAdClose(cacheListener);
                            reportEvent(activity, "adclose", obvaDexAd, adData, "", "", reqId, extraInfo);
                        }

                        @Override
                        public void onError(AdError adError) {
                            // A null adError leaves the message empty, and the error code is
                            // always reported as 0.
                            String mes = "";
                            if (adError != null) {
                                mes = adError.getErrorMsg();
                            }
                            AdLog.log(true, "优量汇激励视频广告 广告出错了：" + mes);
                            // Before exposure the failure is treated as a load failure and goes to
                            // the preload callback with this entry's index; after exposure only
                            // cacheListener hears of it.
                            if (!exposed) {
                                if (callBack != null) {
                                    callBack.onError(listIndex, 0, mes);
                                }
                            } else {
                                notifyAdError(0, mes, cacheListener);
                            }
                            reportEvent(activity, "rade", obvaDexAd, adData, "" + 0, mes, reqId, extraInfo);
                        }
                    });
            rewardVideoAD.loadAD();
        } catch (Throwable e) {
            // Any Throwable from init, the RewardVideoAD constructor or loadAD ends up here and is
            // reported with code 10002 and the exception message, which can be null.
            e.printStackTrace();
            String errMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(listIndex, 10002, errMsg);
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "" + 10002, errMsg, reqId, extraInfo);
        }

    }

    public void release() {
    }
}
