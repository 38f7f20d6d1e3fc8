/*
 * Requests a rewarded video through ZKAdNative for one entry of a mediation list and shows it once
 * the video is cached. The constructor copies the entry's ids and price. preloadRewardVideo builds
 * a ZKAdRequest from the requested position id, creates a ZKAdNative, and starts loadRewardAd with
 * a listener. That listener forwards display, click, close, completion and reward events to the
 * caller's listener and reports them. The adShown flag, set by the show, exposure and click
 * callbacks, routes errors either to the preload callback or to the listener.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.api.ZKAdNative;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.listener.ZkRewardVideoListener;

import java.util.List;

public class ZkRewardVideoLoader extends BaseAdLoader {
    /**
     * Created fresh by each preloadRewardVideo call; onVideoCached reuses it to show the loaded
     * ad.
     */
    private ZKAdNative zkAdNative;
    private ZKAdRequest zkAdRequest;
    /**
     * 当前广告在数据列表中的位置
     */
    private int position = 0;
    /**
     * 广告数据列表
     */
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Caller's listener for display and reward events; separate from the preload callback, which
     * in this class only ever receives onError.
     */
    private ObvaDexAdNative.RewardVideoAdListener callback;
    public ObvaDexAD obvaDexAd;
    private String reqId;
    private Activity activity;
    private NewAdInfo.DataBean adInfo;

    /**
     * 广告是否展示出来
     */
    private boolean adShown;

    private String extraInfo;
    private String appId;
    private String aid;
    //联盟广告位id
    private String unionPositionId;
    private String price;
    //请求的广告位id
    private String positionId;

    /**
     * Precondition: position must index dataList and the entry must have union info, otherwise the
     * constructor throws.
     */
    public ZkRewardVideoLoader(Activity activity, ObvaDexAD obvaDexAd,
                               ObvaDexAdNative.RewardVideoAdListener rewardVideoAdListener, List<NewAdInfo.DataBean> dataList, int position, String reqId) {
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
     * Inside the listener, a bare callback is this method's parameter, and
     * ZkRewardVideoLoader.this.callback is the listener field.
     */
    public void preloadRewardVideo(final DnPreloadAdCallBack callback) {
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", reqId, extraInfo);
        try {
            // The annotation is added to the request only when obvaDexAd has one.
            if (obvaDexAd.getAnnotation() != null) {
                // The request carries obvaDexAd's requested position id. The union position id is
                // used only in reports.
                zkAdRequest = new ZKAdRequest.Builder().setPositionId(obvaDexAd.getPositionid()).setAnnotation(obvaDexAd.getAnnotation()).build();
            } else {
                zkAdRequest = new ZKAdRequest.Builder().setPositionId(obvaDexAd.getPositionid()).build();
            }
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadRewardAd(activity, zkAdRequest, new ZkRewardVideoListener() {
                @Override
                public void onAdError(int code, String message) {
                    AdLog.log("多牛激励视频 onAdError：" + message);
                    // Before any show, exposure or click, the SDK's code and message go to the
                    // preload callback with this entry's position. After that, they go to the
                    // listener.
                    if (!adShown) {
                        if (callback != null) {
                            callback.onError(position, code, message);
                        }
                    } else {
                        notifyAdError(code, message, ZkRewardVideoLoader.this.callback);
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, code + "", message, reqId, extraInfo);
                }

                @Override
                public void onVideoCached() {
                    AdLog.log("多牛激励视频 onVideoCached");
                    // Display starts only here, once the video is cached; onAdLoad just reports.
                    zkAdNative.showRewardAd(activity);
                }

                @Override
                public void onAdLoad() {
                    AdLog.log("多牛激励视频 onADLoad");
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                @Override
                public void onAdShow() {
                    AdLog.log("多牛激励视频 onAdShow");
                    adShown = true;
                    // onAdShow reports only to reportUnion. The exposure notice, the exads event
                    // and the action report wait for onAdExposed.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("0");
                    dnUnionBean.setPositionId(positionId);
                    dnUnionBean.setCurrentPostionId(unionPositionId);
                    dnUnionBean.setReqId(reqId);
                    reportUnion(dnUnionBean, 10, ZkRewardVideoLoader.this.callback);
                }

                @Override
                public void onAdExposed() {
                    AdLog.log("多牛激励视频 onAdExposed");
                    adShown = true;
                    notifyAdShow(ZkRewardVideoLoader.this.callback);
                    reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    // Actions here pass an empty ecpm: 2 for exposure, 3 for click, 6 for reward.
                    reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "", 2);
                }

                @Override
                public void onAdClicked() {
                    AdLog.log("多牛激励视频 onAdClicked");
                    // A click also counts as shown, in case it arrives without an earlier show
                    // callback.
                    adShown = true;
                    notifyAdClick(ZkRewardVideoLoader.this.callback);
                    reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "", 3);
                }

                @Override
                public void onVideoComplete() {
                    AdLog.log("多牛激励视频 onVideoComplete");
                    notifyVideoComplete(ZkRewardVideoLoader.this.callback);
                    reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                @Override
                public void onAdClose() {
                    AdLog.log("多牛激励视频 onAdClose");
                    notifyAdClose(ZkRewardVideoLoader.this.callback);
                    reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                @Override
                public void onRewardVerify(boolean b) {
                    AdLog.log("多牛激励视频 onRewardVerify");
                    // Only a verified reward updates the shared SdkConfig2 extraInfo and sends
                    // reward reports. The listener is notified either way, with the flag's value.
                    if (b) {
                        SdkConfig2.getInstance().extraInfo = reqId;
                        RewardReporter.reportReward(reqId, obvaDexAd.getPositionid());
                        reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", reqId, extraInfo);
                    }
                    notifyRewardVerify(b, ZkRewardVideoLoader.this.callback);
                    if (b) {
                        reportAdAction(activity, aid, appId, positionId, unionPositionId, reqId, price, "", 6);
                    }
                }
            });
        } catch (Throwable e) {
            // Failures while building the request or starting the load go to the preload callback
            // with code 10002, followed by a rade report.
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
