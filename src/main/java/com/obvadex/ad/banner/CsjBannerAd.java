/*
 * Loads one express banner through the bytedance openadsdk (穿山甲) for the entry at index in a list
 * of ad configs and places it into the container held by obvaDexAd. The constructor copies the
 * entry's union app id, position id, price and report fields. requestAd reports a request event,
 * initializes the SDK through CsjSdkManager and, only on init success, calls loadAd. loadAd
 * requests the banner, attaches interaction and dislike callbacks and renders it; render success
 * attaches the view and reports success. The adShown and errorCallbackSent flags, shared by the
 * callbacks, decide whether a load error still reaches the preload callback.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.sdk.config.MediationConfig;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import java.util.List;

/**
 * 穿山甲Banner广告
 *
 */
public class CsjBannerAd extends AdLoader {
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    private List<NewAdInfo.DataBean> adInfoList;
    /**
     * Position of this entry in adInfoList; it is passed back in every onPreloadListener.onError
     * so the caller can tell which entry failed.
     */
    private int index = 0;
    private TTAdNative adNative;
    /**
     * Most recently loaded banner; it is released by a dislike selection or by destroyAd.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Set by a click, an exposure or a render success; once true, later load errors are no longer
     * forwarded to the preload callback.
     */
    private boolean adShown;
    /**
     * Keeps the load-error forward to the preload callback to at most one per instance.
     */
    private boolean errorCallbackSent;
    private String reqId;
    private String extraInfo;
    private int downloadTip;
    /**
     * Only assigned and logged in requestAd; nothing else in this class reads it.
     */
    private String currentAppId;
    private String unionAppId;
    private String unionPositionId;
    private NewAdInfo.DataBean dataBean;
    private String aid;
    private String price;
    private String positionId;

    /**
     * Reads every per-entry value up front, so adInfoList.get(index) must be in range and the
     * entry's union info must be present, or construction throws.
     */
    public CsjBannerAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvaDexBannerADListener bannerListener,
                       List<NewAdInfo.DataBean> adInfoList, int index, String reqId) {
        this.bannerListener = bannerListener;
        this.adInfoList = adInfoList;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        dataBean = adInfoList.get(index);
        extraInfo = dataBean.getExtra_info();
        downloadTip = dataBean.getDownload_tip();
        unionAppId = dataBean.getUnionInfo().getAppId();
        unionPositionId = dataBean.getUnionInfo().getPositionId();
        aid = dataBean.getAid();
        price = dataBean.getPrice();
        positionId = obvaDexAd.getPositionid();
    }

    /**
     * Must run after the SDK is initialized; requestAd calls it from initSuccesss. Each call
     * creates a fresh TTAdNative from the shared ad manager.
     */
    public void loadAd(final DnPreloadAdCallBack onPreloadListener) {
        adNative = CsjSdkManager.getAdManager().createAdNative(activity);
        // The slot requests one express banner sized by obvaDexAd's express view width and height,
        // keyed by the union position id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(unionPositionId)
                .setSupportDeepLink(SdkConfig2.getInstance().supportDeepLink)
                .setExpressViewAcceptedSize(obvaDexAd.getExpressViewWidth(), obvaDexAd.getExpressViewHeight())
                .setAdCount(1).build();
        // Results arrive asynchronously: onError on request failure, otherwise
        // onNativeExpressAdLoad, whose render later ends in onRenderSuccess or onRenderFail.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log(true, "穿山甲Banner广告 onError: " + message);
                // The forward is skipped once the ad has shown or an error was already sent, but
                // the "rade" event below is still reported for every error.
                if (!adShown && !errorCallbackSent) {
                    errorCallbackSent = true;
                    if (null != onPreloadListener) {
                        //请求广告失败
                        onPreloadListener.onError(index, code, message);
                    }
                }
                //加载出错
                reportEvent(activity, "rade", obvaDexAd, dataBean,
                        code + "", message + "",
                        reqId, extraInfo);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the slot's count of one; an empty list would
                // make get(0) throw.
                expressAd = ads.get(0);
                //轮播的时间
                if (SdkConfig2.getInstance().csjRefreshTime != 0) {
                    expressAd.setSlideIntervalTime(SdkConfig2.getInstance().csjRefreshTime);
                }
                if (expressAd != null) {
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLog.log(true, "穿山甲Banner广告 点击事件");
                            // A click also counts as shown, so a late load error will not reach
                            // the preload callback.
                            adShown = true;
                            //点击
                            notifyAdClicked(bannerListener);
                            //点击信息流
                            reportEvent(activity, "ckads", obvaDexAd, dataBean,
                                    "", "",
                                    reqId, extraInfo);
                            //点击联盟广告
                            reportAdAction(activity, aid, unionAppId, positionId, unionPositionId, reqId, price, "", 3);
                        }

                        @Override
                        public void onAdDismiss() {
                            AdLog.log(true, "穿山甲Banner广告 关闭事件");
                            // Dismissal only notifies the banner listener; the ad is not destroyed
                            // here, unlike the dislike path.
                            notifyAdClosed(bannerListener);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdLog.log(true, "穿山甲Banner广告 曝光事件");
                            adShown = true;
                            // Exposure is reported twice: a "exads" event for the position and a
                            // union action carrying the price.
                            notifyAdExposed(bannerListener);
                            //曝光信息流
                            reportEvent(activity, "exads", obvaDexAd, dataBean,
                                    "", "",
                                    reqId, extraInfo);
                            reportAdAction(activity, aid, unionAppId, positionId, unionPositionId, reqId, price, "", 2);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // Render failure goes straight to bannerListener.onAdError and never
                            // to onPreloadListener, so the preload caller gets no error for it.
                            AdLog.log(true, "穿山甲Banner广告 onRenderFail: s:" + msg);
                            if (null != bannerListener) {
                                bannerListener.onAdError(msg);
                            }
                            //渲染失败，加载失败
                            reportEvent(activity, "rade", obvaDexAd, dataBean,
                                    code + "", msg + "",
                                    reqId, extraInfo);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            AdLog.log(true, "穿山甲Banner广告 onAdShow:" + System.currentTimeMillis());
                            AdLog.log(true, "穿山甲Banner广告 onAdShow ");
                            adShown = true;
                            // Preload success is signalled only here, after rendering, not when
                            // the ad data arrives.
                            if (onPreloadListener != null) {
                                onPreloadListener.onSuccess(3);
                            }

                            // Clearing the container first leaves only this banner in it; with no
                            // container the ad still renders and reports but is never attached.
                            if (obvaDexAd.getView() != null) {
                                obvaDexAd.getView().removeAllViews();
                                obvaDexAd.getView().addView(view);
                            }
                            // Bundles the outer position id with the union app and position ids
                            // and the request id for reportUnion.
                            DnUnionBean dnUnionBean = new DnUnionBean();
                            dnUnionBean.setPlatFormType("1");
                            dnUnionBean.setUnionPlatFormId("1");
                            dnUnionBean.setPositionId(positionId);
                            dnUnionBean.setCurrentPostionId(unionPositionId);
                            dnUnionBean.setReqId(reqId);
                            dnUnionBean.setAppId(unionAppId);
                            reportUnion(dnUnionBean, 10, bannerListener);
                            notifyAdShown(bannerListener);
                            //渲染成功，加载成功
                            reportEvent(activity, "rads", obvaDexAd, dataBean,
                                    "", "",
                                    reqId, extraInfo);
                        }
                    });
                }
                // Starts rendering; the outcome comes back through onRenderSuccess or onRenderFail
                // set above.
                expressAd.render();
                // Choosing a dislike reason closes the banner, reports "adclose" and destroys the
                // ad; showing or cancelling the dialog does nothing.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        AdLog.log(true, "穿山甲Banner广告 关闭时候 选择了" + position + " 内容为：" + value);
                        notifyAdClosed(bannerListener);
                        reportEvent(activity, "adclose", obvaDexAd, dataBean,
                                "", "",
                                reqId, extraInfo);
                        if (expressAd != null) {
                            expressAd.destroy();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Entry point for one entry: it always reports the "radac" request event first, before
     * initialization is attempted.
     */
    public void requestAd(final DnPreloadAdCallBack onPreloadListener) {
        AdLog.log(true, "CSJ appid:" + unionAppId);
        AdLog.log(true, "CSJ position:" + unionPositionId);
        //CSJ 开始请求
        reportEvent(activity,
                "radac", obvaDexAd, dataBean,
                "", "",
                reqId, extraInfo);
        try {
            //获取当前的app appId
            currentAppId = MediationConfig.appId;
            AdLog.log(true, "CSJ 当前App正在使用的appID:" + currentAppId);
            // The two branches differ only in the boolean passed to init: false when downloadTip
            // is 0, true for any other value.
            if (downloadTip == 0) {
                CsjSdkManager.init(activity, unionAppId, false, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String s) {
                        // An init failure reaches the preload callback as code 10003 and is
                        // reported in the event as 10018; it does not go through the adShown or
                        // errorCallbackSent guard.
                        AdLog.log(true, "穿山甲初始化失败：onError:" + s);
                        if (null != onPreloadListener) {
                            //初始化失败 走融合错误
                            onPreloadListener.onError(index, 10003, s);
                        }
                        //初始化失败
                        reportEvent(activity, "rade", obvaDexAd, dataBean,
                                "10018", "" + s,
                                reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        // Loading starts only from here, so the banner is never requested before
                        // init succeeds.
                        loadAd(onPreloadListener);
                    }
                });
            } else {
                CsjSdkManager.init(activity, unionAppId, true, new DnCsjInitCallBack() {
                    @Override
                    public void initFail(String s) {
                        AdLog.log(true, "穿山甲初始化失败：onError:" + s);
                        if (null != onPreloadListener) {
                            //初始化失败 走融合错误
                            onPreloadListener.onError(index, 10003, s);
                        }
                        //初始化失败
                        reportEvent(activity, "rade", obvaDexAd, dataBean,
                                "10018", "" + s,
                                reqId, extraInfo);
                    }

                    @Override
                    public void initSuccesss() {
                        AdLog.log(true, "穿山甲初始化成功");
                        loadAd(onPreloadListener);
                    }
                });
            }
        } catch (Throwable throwable) {
            // Catches anything thrown synchronously while starting init and handles it like
            // initFail, with code 10003 to the listener and 10018 in the event.
            throwable.printStackTrace();
            AdLog.log(true, "穿山甲初始化失败：onError:" + throwable.getMessage());
            if (null != onPreloadListener) {
                //初始化失败 走融合错误
                onPreloadListener.onError(index, 10003, throwable.getMessage());
            }
            //初始化失败
            reportEvent(activity, "rade", obvaDexAd, dataBean,
                    "10018", "" + throwable.getMessage(),
                    reqId, extraInfo);
        }
    }

    /**
     * Does nothing if no ad has loaded yet; it does not clear expressAd or the container view.
     */
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
