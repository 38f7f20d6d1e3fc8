/*
 * Loads one GroMore-mediated banner into the ObvaDexAD container and forwards its events.
 * startLoad initialises the SDK unless SdkConfig2.debugFlag is set. It then loads at once if the
 * mediation config is already loaded, or registers configCallback and loads when configLoad fires.
 * loadBannerAd creates the BannerAd with this object as its listener, so show, click and close
 * come back here and go out through the AdLoader notify helpers and reportUnion. Load failure,
 * show failure and close each unregister the config callback; load failure and close also destroy
 * the BannerAd.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PangleAdInitializer;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ads.msdk.BannerAd;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.ad.callback.BannerAdCallback;
import com.obvadex.ad.callback.BannerLoadCallback;

/**
 * GroMore-mediated banner. It waits for the mediation config if needed, then loads into the
 * ObvaDexAD container and reports show, click and close events.
 */
public class GroMoreBannerAd extends AdLoader implements BannerAdCallback {

    /**
     * Null until loadBannerAd runs; onAdShow reads its network id, request id and ecpm for the
     * union report.
     */
    private BannerAd mediationLoader;
    /**
     * activity 对象
     */
    private Activity activity;
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    /**
     * 传入的广告类
     */
    private ObvaDexAD ad;
    /**
     * gromore 广告位
     */
    private String unionPositionId;
    /**
     * GroMore 广告 app id;
     */
    private String appId;
    /**
     * 刷新时间
     */
    private int refreshTimeSec = 30;

    /**
     * The sizes are copied from the ad in the constructor, so later changes to the ad do not reach
     * the slot.
     */
    private GroMoreBean gromoreBean;
    private int expressWidth;
    private int expressHeight;

    public GroMoreBannerAd(Activity activity, ObvaDexAD dnAd, GroMoreBean gromoreBean, ObvaDexAdNative.ObvaDexBannerADListener
            bannerADListener) {
        // The constructor only stores values; nothing loads until startLoad.
        this.gromoreBean = gromoreBean;
        this.ad = dnAd;
        this.activity = activity;
        this.listener = bannerADListener;
        this.appId = gromoreBean.getAppId();
        this.unionPositionId = gromoreBean.getUnionPositionId();
        this.expressWidth = (int) ad.getExpressViewWidth();
        this.expressHeight = (int) ad.getExpressViewHeight();
        // Replaces the default 30 with the config's value, which is later passed to
        // setRefreshTime.
        this.refreshTimeSec = gromoreBean.getBannerRefreshTime();
    }


    @Override
    public void onAdClicked() {
        AdLog.log(true, "GroMore Banner onAdClicked 点击事件");
        notifyAdClicked(listener);
    }

    @Override
    public void onAdClosed() {
        AdLog.log(true, "GroMore Banner onAdClosed 关闭事件");
        // The listener is notified first, then the config callback is removed and the BannerAd
        // destroyed.
        notifyAdClosed(listener);
        removeConfigCallback();
        destroyBanner();
    }

    @Override
    public void onAdLeftApplication() {
        AdLog.log(true, "GroMore Banner onAdLeftApplication 打开其他应用！");
    }

    @Override
    public void onAdOpened() {
        AdLog.log(true, "GroMore Banner onAdOpened 打开浮层！");
    }

    @Override
    public void onAdShow() {
        AdLog.log(true, "GroMore Banner onAdShow 曝光事件");
        //曝光上报
        notifyAdShown(listener);

        //曝光回调
        notifyAdExposed(listener);
        //统计分析回调
        DnUnionBean dnUnion = new DnUnionBean();
        /*这里默认上报类型给2*/
        dnUnion.setPlatFormType(2 + "");
        dnUnion.setUnionPlatFormId(mediationLoader.getAdNetworkPlatformId() + "");
        dnUnion.setPositionId(ad.getPositionid());
        dnUnion.setGroMorePostionId(unionPositionId);
        dnUnion.setCurrentPostionId(mediationLoader.adNetworkId);
        dnUnion.setReqId(mediationLoader.requestId);
        dnUnion.setAppId(appId);
        dnUnion.setCurrentEcpm(mediationLoader.ecpm);
        reportUnion(dnUnion, 10, listener);
    }

    @Override
    public void onAdShowFail(AdError adError) {
        String msg = adError.message;
        AdLog.log(true, "GroMore Banner onAdShowFail  展示出现错误：" + msg);
        // A show failure reaches the listener and removes the callback, but the BannerAd is not
        // destroyed.
        notifyAdError(msg, listener);
        removeConfigCallback();
    }


    /**
     * 配置拉取完成的回调
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog.log(true, "GroMore Banner 开始加载广告 在config 回调中加载广告");
            // Unregistering first means one registration triggers at most one load.
            removeConfigCallback();
            loadBannerAd();
        }
    };


    private void removeConfigCallback() {
        /*移除config 监听*/
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }

    private void loadBannerAd() {
        // A new BannerAd is created on each call. setBannerListener(this) routes its events to the
        // callbacks above.
        mediationLoader = new BannerAd(activity, unionPositionId);
        mediationLoader.setRefreshTime(refreshTimeSec);
        mediationLoader.setAllowShowCloseBtn(true);
        mediationLoader.setBannerListener(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setBannerSize(6)
                .setImageAdSize(expressWidth, expressHeight)
                .build();
        mediationLoader.loadBannerAd(adSlot, new BannerLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                String msg = adError.message;
                AdLog.e("GroMore 加载Banner广告 出现错误 : " + adError.code + ", " + adError.message);
                // On failure the listener gets the SDK message, then the callback is removed and
                // the BannerAd destroyed.
                if (listener != null) {
                    listener.onAdError(msg);
                }
                if (mediationLoader != null) {
                    AdLog.log(true, "GroMore  加载Banner广告失败信息 adLoadInfo:" + mediationLoader.getAdLoadInfoList().toString());
                }
                //移除config 监听
                removeConfigCallback();
                //销毁
                destroyBanner();
            }

            @Override
            public void onAdLoaded() {
                AdLog.log(true, "GroMore Banner 广告加载成功");
                // The container is cleared before the new view is added. If getBannerView returns
                // null, the container is left empty.
                ad.getView().removeAllViews();
                if (mediationLoader != null) {
                    View bannerView = mediationLoader.getBannerView();
                    if (bannerView != null) {
                        ad.getView().addView(bannerView);
                    }
                    AdLog.log(true, "GroMore 加载Banner广告详细信息 adNetworkPlatformId: " + mediationLoader.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + mediationLoader.getAdNetworkRitId() + "   preEcpm: " + mediationLoader.getPreEcpm());
                }
                if (mediationLoader != null) {
                    AdLog.log("GroMore Banner广告加载失败的联盟信息 adLoadInfo:" + mediationLoader.getAdLoadInfoList().toString());
                }
            }
        });

    }

    public void destroyBanner() {
        if (mediationLoader != null) {
            mediationLoader.destroy();
        }
    }

    public void startLoad() {
        if (!SdkConfig2.debugFlag) {
            // The download-tip flag defaults to 0 when nothing is stored; the SDK init is skipped
            // entirely in debug mode.
            int flag = (int) PrefsCache.get(activity, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(activity, flag, appId);
        }
        //判断config是否已加载，没有加载调用registerConfigCallback等待config加载完成之后再进行广告加载
        if (TTMediationAdSdk.configLoadSuccess()) {
            AdLog.log(true, "GroMore Banner 开始加载广告 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            /*注册加载监听*/
            AdLog.log(true, "GroMore Banner 开始加载广告 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }
}
