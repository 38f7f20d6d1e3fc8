/*
 * Wraps one entry of a mediated ad list as a rewarded video loaded through ZKAdNative. The
 * constructor copies the entry's ids and price, preload() builds a ZKAdRequest and asks a fresh
 * ZKAdNative to load it, and showAd() shows through that same object. Listener events are passed
 * to the cache listener via the inherited notify methods and reported through reportEvent,
 * reportUnion and reportAdAction. showAd() does nothing until preload() has created zkAdNative.
 * The exposed flag, set on show, exposure or click, routes later errors to the cache listener
 * instead of the preload callback.
 */
package com.obvadex.reward.cache;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.api.ZKAdNative;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.listener.ZkRewardVideoListener;

import java.util.List;

public class ZkRewardVideoCache extends AdTrackingBase {
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    /**
     * Position of this entry in dataList; returned in callBack.onError so the caller can tell
     * which entry failed.
     */
    private int listIndex = 0;
    private boolean exposed;
    private List<NewAdInfo.DataBean> dataList;
    public ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private String extraInfo;
    private String reqId;
    private String currentPositionId;//当前广告位id
    private String aid;
    private String price;
    private String positionId;
    private String appId;
    private ZKAdNative zkAdNative;
    private ZKAdRequest adRequest;

    public ZkRewardVideoCache(Activity activity, ObvaDexAD obvaDexAd,
                              ObvaDexAdNative.RewardVideoAdCacheListener cacheListener,
                              List<NewAdInfo.DataBean> dataList, final int listIndex, final String reqId) {
        this.cacheListener = cacheListener;
        this.dataList = dataList;
        this.listIndex = listIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // Throws IndexOutOfBoundsException when listIndex is outside dataList, and a null union
        // info fails when appId is read below.
        adData = dataList.get(listIndex);
        extraInfo = adData.getExtra_info();
        // currentPositionId and positionId both hold the ObvaDex position id. The request is made
        // with it, and union info supplies only appId for reports.
        currentPositionId = obvaDexAd.getPositionid();
        aid = adData.getAid();
        price = adData.getPrice();
        positionId = obvaDexAd.getPositionid();
        appId = adData.getUnionInfo().getAppId();
    }

    /**
     * 展示激励视频
     */
    public void showAd() {
        AdLog.log("调用Acme激励视频的show 方法");
        // Null before preload(); the call is then skipped without any log.
        if (zkAdNative != null) {
            zkAdNative.showRewardAd(activity);
        }
    }

    /**
     * 预加载广告
     *
     * @param callBack 广告加载回调
     */
    public void preload(DnPreloadAdCallBack callBack) {
        reportEvent(activity, "radac", obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            // The annotation is added only when present; otherwise the request carries the
            // position id alone.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZKAdRequest.Builder().setPositionId(currentPositionId).setAnnotation(obvaDexAd.getAnnotation()).build();
            } else {
                adRequest = new ZKAdRequest.Builder().setPositionId(currentPositionId).build();
            }
            // A new native object is created on every preload and replaces the previous one, so
            // showAd uses the latest load.
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadRewardAd(activity, adRequest, new ZkRewardVideoListener() {
                @Override
                public void onAdError(int code, String error) {
                    AdLog.log("Acme激励视频 onAdError：" + error);
                    // The SDK's own code and message are passed on unchanged, to the preload
                    // callback before exposure or to cacheListener after it.
                    if (!exposed) {
                        if (callBack != null) {
                            callBack.onError(listIndex, code, error);
                        }
                    } else {
                        notifyAdError(code, error, cacheListener);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adData, "" + code, error, reqId, extraInfo);
                }


                @Override
                public void onAdExposed() {
                    AdLog.log("Acme激励视频 onAdExposed");
                    exposed = true;
                    notifyAdShow(cacheListener);
                    DnUnionBean unionBean = new DnUnionBean();
                    unionBean.setPlatFormType("1");
                    unionBean.setUnionPlatFormId("0");
                    unionBean.setPositionId(positionId);
                    // positionId and currentPositionId hold the same value, so the bean carries
                    // that id in both slots.
                    unionBean.setCurrentPostionId(currentPositionId);
                    unionBean.setReqId(reqId);
                    unionBean.setAppId(appId);
                    reportUnion(unionBean, 10, cacheListener);
                    reportEvent(activity, "exads", obvaDexAd, adData, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, positionId, currentPositionId, reqId, price, "", 2);
                }

                @Override
                public void onAdClicked() {
                    AdLog.log("Acme激励视频 onAdClicked");
                    // A click also marks exposure, so an error after a click goes to cacheListener
                    // even if onAdExposed never fired.
                    exposed = true;
                    notifyAdClick(cacheListener);
                    reportEvent(activity, "ckads", obvaDexAd, adData, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, positionId, currentPositionId, reqId, price, "", 3);

                }

                @Override
                public void onAdShow() {
                    AdLog.log("Acme激励视频 onAdShow");
                    exposed = true;
                }

                @Override
                public void onAdLoad() {
                    AdLog.log("Acme激励视频 onADLoad");
                    if (callBack != null) {
                        // onAdLoad and onVideoCached both call onSuccess(0), so the callback can
                        // be reached twice for one load.
                        callBack.onSuccess(0);
                    }
                    notifyAdLoad(cacheListener);
                    reportEvent(activity, "rads", obvaDexAd, adData, "", "", reqId, extraInfo);

                }

                @Override
                public void onVideoCached() {
                    AdLog.log("Acme激励视频 onVideoCached");
                    if (callBack != null) {
                        callBack.onSuccess(0);
                    }
                    notifyVideoCached(cacheListener);
                }


                @Override
                public void onVideoComplete() {
                    AdLog.log("Acme激励视频 onVideoComplete");
                    notifyVideoComplete(cacheListener);
                    reportEvent(activity, "exadvs", obvaDexAd, adData, "", "", reqId, extraInfo);
                }


                @Override
                public void onAdClose() {
                    AdLog.log("Acme激励视频 onAdClose");
                    notifyAdClose(cacheListener);
                    reportEvent(activity, "adclose", obvaDexAd, adData, "", "", reqId, extraInfo);
                }

                @Override
                public void onRewardVerify(boolean isRewardValid) {
                    AdLog.log("Acme激励视频 onRewardVerify");
                    // extraInfo and the reward reports are set only for a valid reward.
                    // extraInfo is stored before notifyRewardVerify so a listener can read it.
                    if (isRewardValid) {
                        SdkConfig2.getInstance().extraInfo = reqId;
                        RewardReporter.reportReward(reqId, obvaDexAd.getPositionid());
                        reportEvent(activity, "adreward", obvaDexAd, adData, "", "", reqId, extraInfo);
                    }
                    // Called for both outcomes with the flag passed through, so the listener also
                    // learns of an invalid reward.
                    notifyRewardVerify(isRewardValid, cacheListener);
                    // Checked again after the notify, so the action report with code 6 always
                    // follows the listener call.
                    if (isRewardValid) {
                        reportAdAction(activity, aid, appId, positionId, currentPositionId, reqId, price, "", 6);
                    }

                }


            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable from building the request, creating the native object or starting the
            // load is reported with code 10002 and the exception message, which can be null.
            String errMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(listIndex, 10002, errMsg);
            }
            reportEvent(activity, "rade", obvaDexAd, adData, "" + 10002, errMsg, reqId, extraInfo);
        }


    }

    public void release () {
    }
}
