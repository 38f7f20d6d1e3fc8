/*
 * Loads and shows a full-screen video for one entry of a mediation data list through the
 * TTAdNative loader. load() sends a request event and initializes the SDK through CsjSdkManager,
 * passing false when the entry's download tip is 0 and true otherwise. The request itself is made
 * only on init success. A loaded ad is stored in fullScreenAd, and the preload callback reports
 * success only once the video is cached. show() must come after that: it attaches the interaction
 * listener and plays the stored ad. The interacted and errorReported flags decide whether a load
 * error goes to the preload callback or to the listener.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.adkit.config.SdkConfig2;

import java.util.List;

public class FullScreenVideoAdLoader extends BaseFullVideoAd {

    private Activity activity;
    private int index = 0;
    /**
     * Set to true on show, click, video completion or skip (but not close); once true, later load
     * errors go to the listener instead of the preload callback.
     */
    private boolean interacted;
    private ObvaDexAdNative.FullSreenVideoListener listener;
    private List<NewAdInfo.DataBean> dataList;

    public ObvaDexAD obvaDexAd;
    private String reqId;
    /**
     * Holds the ObvaDexAD orientation, with 0 replaced by 1 in the constructor before it is used
     * in the request.
     */
    private int orientation; //视频广告的方向
    private NewAdInfo.DataBean adData;


    private String extraInfo;
    private int downloadTip;

    private String appId;
    private String positionId;
    private String aid;
    private String price;
    private String adPositionId;

    public FullScreenVideoAdLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.FullSreenVideoListener adListener,
                                   List<NewAdInfo.DataBean> data, int index, String reqId) {
        listener = adListener;
        dataList = data;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // Throws if index is outside the list; the union info of the chosen entry must be non-null
        // for the calls that follow.
        this.adData = data.get(index);
        extraInfo = adData.getExtra_info();
        // Read once here; load() only checks whether it is 0 to choose the flag passed to
        // CsjSdkManager.init.
        downloadTip = adData.getDownload_tip();
        appId = adData.getUnionInfo().getAppId();
        positionId = adData.getUnionInfo().getPositionId();
        aid = adData.getAid();
        price = adData.getPrice();
        adPositionId = obvaDexAd.getPositionid();

        orientation = obvaDexAd.getOrientation();
        // Example: getOrientation() returns 0, so the request asks for 1; a value of 2 is kept as
        // 2.
        if (orientation == 0) {
            orientation = 1;
        }
    }

    //csj
    private TTAdNative adNative;
    /**
     * Assigned by both onFullScreenVideoAdLoad and the cached callback, and read by show(); it
     * stays null until a load succeeds.
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * Set by the first load error that reaches the preload callback, so that callback receives at
     * most one error from this loader.
     */
    private boolean errorReported;

    @Override
    public void load(final DnPreloadAdCallBack callback) {
        reportEvent(activity, "radac",
                obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            // The two init branches are identical except for the boolean passed to init.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, appId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String message) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + message);
                        if (callback != null) {
                            // Init failures use code 10003 for the callback and "10018" in the
                            // event report.
                            callback.onError(index, 10003, message);
                        }
                        reportEvent(activity, "rade",
                                obvaDexAd, adData, "10018", message + "",
                                reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        // The ad request is made only after a successful init, inside the init
                        // callback.
                        loadFullScreenAd(callback);
                    }
                });
            } else {
                CsjSdkManager.init(activity, appId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String message) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + message);
                        if (callback != null) {
                            callback.onError(index, 10003, message);
                        }
                        reportEvent(activity, "rade",
                                obvaDexAd, adData, "10018", message + "",
                                reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadFullScreenAd(callback);
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (callback != null) {
                // A throw during init reports 10002 to both the callback and the event report,
                // unlike the banner loader's 10003 for the callback.
                callback.onError(index, 10002, msg);
            }
            reportEvent(activity, "rade",
                    obvaDexAd, adData, "10002", msg + "",
                    reqId, extraInfo);
        }
    }

    @Override
    public void show() {
        // Does nothing when no ad has been loaded yet, so calling show() too early shows nothing
        // and raises no error.
        if (fullScreenAd != null) {
            // 在获取到广告后展示
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    AdLog.log(true, "穿山甲全屏视频广告 onAdShow");
                    interacted = true;
                    notifyAdShown(listener);
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    // Union platform id "1" here, where the banner loader sends "0"; the other
                    // bean fields are filled the same way.
                    dnUnionBean.setUnionPlatFormId("1");
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setCurrentPostionId(positionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    reportUnion(dnUnionBean, 10, listener);

                    reportEvent(activity, "exads",
                            obvaDexAd, adData, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, adPositionId,
                            positionId, reqId, price, "", 2);
                }

                @Override
                public void onAdVideoBarClick() {
                    AdLog.log(true, "穿山甲全屏视频广告 onAdClick");
                    interacted = true;
                    notifyAdClicked(listener);
                    reportEvent(activity, "ckads",
                            obvaDexAd, adData, "", "", reqId, extraInfo);
                    reportAdAction(activity, aid, appId, adPositionId,
                            positionId, reqId, price, "", 3);
                }

                @Override
                public void onAdClose() {
                    AdLog.log(true, "穿山甲全屏视频广告 onAdClose");
                    notifyAdClosed(listener);
                    reportEvent(activity, "adclose",
                            obvaDexAd, adData, "", "", reqId, extraInfo);
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    AdLog.log(true, "穿山甲全屏视频广告 onVideoComplete");
                    interacted = true;
                    notifyVideoComplete(listener);
                    reportEvent(activity, "exadvs",
                            obvaDexAd, adData, "", "", reqId, extraInfo);
                }

                @Override
                public void onSkippedVideo() {
                    AdLog.log(true, "穿山甲全屏视频广告 onSkippedVideo");
                    interacted = true;
                    notifyVideoSkipped(listener);
                    reportEvent(activity, "adskip",
                            obvaDexAd, adData, "", "", reqId, extraInfo);
                }
            });
            // The interaction listener is set before playback so that onAdShow and the later
            // events are delivered to it.
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void release() {
    }

    /**
     * 穿山甲
     */
    private void loadFullScreenAd(final DnPreloadAdCallBack callback) {
        // 创建TTAdNative对象
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(SdkConfig2.getInstance().rewardVideoExpressVideSizeV1,
                        SdkConfig2.getInstance().rewardVideoExpressVideSizeV2)
                .setOrientation(orientation) // 期望视频的播放方向
                .build();
        // 请求广告，对请求回调的广告作处理
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "穿山甲全屏视频广告 onError: s:" + message + "  code值为：" + code + "");
                // Example: the first error before any interaction sets errorReported and goes to
                // callback.onError; a second error, or one after onAdShow, goes to notifyAdError.
                // Every error is still sent as a "rade" event below.
                if (interacted || errorReported) {
                    notifyAdError(code, message, listener);
                } else {
                    errorReported = true;
                    if (callback != null) {
                        callback.onError(index, code, message);
                    }
                }
                reportEvent(activity, "rade",
                        obvaDexAd, adData, code + "", message, reqId, extraInfo);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.log(true, "穿山甲全屏视频广告 ：onFullScreenVideoAdLoad ");
                fullScreenAd = ad;
                // Loading alone notifies the listener but not the preload callback; callback
                // success waits for the cached callback.
                notifyAdLoaded(listener);

                reportEvent(activity, "rads",
                        obvaDexAd, adData, "", "", reqId, extraInfo);
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.log(true, "穿山甲全屏视频广告：onFullScreenVideoCached ");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                AdLog.log(true, "穿山甲全屏视频广告：onFullScreenVideoCached new");
                fullScreenAd = ad;
                if (callback != null) {
                    // Only the cached callback that receives the ad calls onSuccess(3); the
                    // no-argument variant above only logs.
                    callback.onSuccess(3);
                }

                notifyVideoCached(listener);
            }
        });
    }
}
