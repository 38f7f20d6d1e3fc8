/*
 * Loads one Kuaishou rewarded video for the entry at a given index of a list of ad configs and
 * shows it right after it loads. Each lifecycle stage is reported through reportEvent with a short
 * event code, and clicks, rewards and play starts also go through reportAdAction. The constructor
 * reads the app id, placement id, aid, price and extra info from that entry. loadAd initialises
 * the Kuaishou SDK if needed, then requests the video. Load failures go to the DnPreloadAdCallBack
 * with the list index, except in the cases that adInteracted and errorHandled send to the
 * RewardVideoAdListener instead.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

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
 * <p>
 * description:快手广告加载器
 */
public class KsRewardVideoLoader extends BaseAdLoader {

    private KsRewardVideoAd rewardVideoAd;
    /**
     * Index into adList of the entry this loader serves; it is also echoed back in every preload
     * onError call.
     */
    private int position = 0;
    private ObvaDexAdNative.RewardVideoAdListener callback;
    private Activity activity;
    public ObvaDexAD ad;
    private List<NewAdInfo.DataBean> adList;
    private String reqId;
    private String extraInfo;

    private String appId;
    private String positionId;
    private String aid;
    private String price;
    private NewAdInfo.DataBean adInfo;
    private String adPositionId;
    /**
     * Set by the first load error routed to the preload callback; any later onError is sent to the
     * listener instead.
     */
    private boolean errorHandled;
    /**
     * Set on click, reward verification and play start; once set, onError reports to the listener
     * rather than the preload callback.
     */
    private boolean adInteracted;

    public KsRewardVideoLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.RewardVideoAdListener callback, List<NewAdInfo.DataBean> list, int position, String reqId) {
        this.callback = callback;
        this.adList = list;
        this.position = position;
        this.activity = activity;
        this.ad = ad;
        this.reqId = reqId;

        // The entry must exist: a position outside the list throws IndexOutOfBoundsException here.
        // For example, position 2 with a list of three reads the third entry.
        adInfo = list.get(position);

        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
        aid = adInfo.getAid();
        price = adInfo.getPrice();
        adPositionId = ad.getPositionid();
    }

    /**
     * 加载广告
     *
     * @param preloadCallback 加载回调
     */
    public void loadAd(final DnPreloadAdCallBack preloadCallback) {

        //请求广告
        reportEvent(activity, "radac", ad, adInfo, "", "", reqId, extraInfo);

        // SDK init, id parsing and request submission all sit in this try. Any Throwable goes to
        // the preload callback with code 10002 and the exception message, and is reported as
        // "rade".
        try {

            // The manager's initialized flag stops the SDK from being initialised again on later
            // loads.
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, appId);
            }

            // The placement id must be a decimal long, so "12345" becomes 12345L. A non-numeric id
            // throws NumberFormatException, which the catch below handles.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .build();

            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLog.log(true, "快手激励视频广告 onAdError：" + msg);
                    // Example: a first error before any interaction, with both flags false, goes
                    // to preloadCallback.onError and sets errorHandled. A second error then takes
                    // the listener branch through notifyAdError.
                    if (adInteracted || errorHandled) {
                        //视频已经显示，为避免重复调用，此处回调广告展示错误
                        KsRewardVideoLoader.this.notifyAdError(code, msg, callback);
                    } else {
                        errorHandled = true;

                        //回调广告错误信息
                        if (preloadCallback != null) {
                            preloadCallback.onError(position, code, msg);
                        }
                    }
                    // Every load error is reported as "rade" with its code and message, whichever
                    // route it took.
                    KsRewardVideoLoader.this.reportEvent(activity, "rade", ad, adInfo, code + "", msg, reqId, extraInfo);
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    AdLog.log(true, "快手激励视频广告 Cache onRewardVideoAdLoad！");

                    // Only the first returned ad is used. A null or empty list, or a first ad that
                    // is null or not enabled, is reported with code 10001.
                    if (list != null && list.size() > 0) {
                        rewardVideoAd = list.get(0);

                        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                            //设置广告回调监听
                            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    AdLog.log(true, "快手激励视频广告 onAdClicked");
                                    // A click counts as interaction, so later errors reach the
                                    // listener. It is reported as "ckads" and as action 3.
                                    adInteracted = true;
                                    notifyAdClick(callback);
                                    KsRewardVideoLoader.this.reportEvent(activity, "ckads", ad, adInfo, "", "", reqId, extraInfo);
                                    reportAdAction(activity, aid, appId, adPositionId, positionId, reqId, price, "", 3);
                                }

                                @Override
                                public void onPageDismiss() {
                                    AdLog.log(true, "快手激励视频广告 onAdClose");
                                    notifyAdClose(callback);
                                    KsRewardVideoLoader.this.reportEvent(activity, "adclose", ad, adInfo, "", "", reqId, extraInfo);
                                }

                                @Override
                                public void onRewardVerify() {
                                    AdLog.log(true, "快手激励视频广告 onRewardVerify");
                                    adInteracted = true;
                                    // The request id is stored in the global SdkConfig2 extraInfo
                                    // before the reward is reported through RewardReporter, then
                                    // as "adreward" and action 6.
                                    SdkConfig2.getInstance().extraInfo = reqId;
                                    RewardReporter.reportReward(reqId, ad.getPositionid());
                                    KsRewardVideoLoader.this.reportEvent(activity, "adreward", ad, adInfo, "", "", reqId, extraInfo);
                                    notifyRewardVerify(true, callback);
                                    reportAdAction(activity, aid, appId, adPositionId, positionId, reqId, price, "", 6);
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    AdLog.log(true, "快手激励视频广告 onVideoComplete");
                                    notifyVideoComplete(callback);
                                    KsRewardVideoLoader.this.reportEvent(activity, "exadvs", ad, adInfo, "", "", reqId, extraInfo);
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    AdLog.log(true, "快手激励视频广告 onAdError：" + i1);
                                    // Playback errors always go to the listener, using the first
                                    // SDK value as the code and the second in the message.
                                    KsRewardVideoLoader.this.notifyAdError(i, "onVideoPlayError：" + i1, callback);
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    AdLog.log(true, "快手激励视频广告 onAdShow");
                                    adInteracted = true;
                                    notifyAdShow(callback);
                                    // Unlike the GroMore report, this union record has platform
                                    // type "1" and union platform id "7", and no eCPM. It is sent
                                    // with event type 10.
                                    DnUnionBean unionBean = new DnUnionBean();
                                    unionBean.setPlatFormType("1");
                                    unionBean.setUnionPlatFormId("7");
                                    unionBean.setPositionId(adPositionId);
                                    unionBean.setCurrentPostionId(positionId);
                                    unionBean.setReqId(reqId);
                                    unionBean.setAppId(appId);
                                    reportUnion(unionBean, 10, callback);
                                    KsRewardVideoLoader.this.reportEvent(activity, "exads", ad, adInfo, "", "", reqId, extraInfo);

                                    // A play start is reported as action 2, after the "exads"
                                    // event.
                                    reportAdAction(activity, aid, appId, adPositionId, positionId, reqId, price, "", 2);
                                }

                                @Override
                                public void onVideoSkipToEnd(long l) {
                                    AdLog.log(true, "快手激励视频广告 onVideoSkipToEnd");

                                }
                            });

                            // The preload callback hears success before the ad is shown, and the
                            // fixed value 16 is passed.
                            if (preloadCallback != null) {
                                preloadCallback.onSuccess(16);
                            }

                            //横屏时使用横向播放配置
                            KsVideoPlayConfig videoPlayConfig = null;
                            // A null config leaves playback to the SDK default. Only an
                            // orientation of 2 forces landscape.
                            if (ad != null && ad.getOrientation() == 2) {
                                videoPlayConfig = new KsVideoPlayConfig.Builder()
                                        .showLandscape(true)
                                        .build();
                            }

                            // Showing happens inside the load callback, so a loaded ad is never
                            // held for later; "rads" is reported once show has been called.
                            rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
                            KsRewardVideoLoader.this.reportEvent(activity, "rads", ad, adInfo, "", "", reqId, extraInfo);

                        } else {
                            if (preloadCallback != null) {
                                preloadCallback.onError(position, 10001, "list 为null");
                            }
                            KsRewardVideoLoader.this.reportEvent(activity, "rade", ad, adInfo, 10001 + "", "list 为null", reqId, extraInfo);
                        }

                    } else {
                        // Same handling as a disabled ad: code 10001 goes to the preload callback
                        // and is reported as "rade".
                        if (preloadCallback != null) {
                            preloadCallback.onError(position, 10001, "list 为null");
                        }
                        KsRewardVideoLoader.this.reportEvent(activity, "rade", ad, adInfo, 10001 + "", "list 为null", reqId, extraInfo);
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();

            // getMessage can be null, and that null is passed on unchanged to both the callback
            // and the report.
            String msg = e.getMessage();
            if (preloadCallback != null) {
                preloadCallback.onError(position, 10002, msg);
            }
            reportEvent(activity, "rade", ad, adInfo, 10002 + "", msg, reqId, extraInfo);
        }
    }

}
