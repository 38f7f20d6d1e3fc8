/*
 * Loads one GroMore feed template ad and turns it into a View for the template listener.
 * loadGroMoreAd sets up the Pangle SDK unless debug mode is on. It then calls loadAd at once if
 * the mediation config is ready, or registers configCallback so that loadAd runs when the config
 * arrives. A loaded ad is kept in currentAd, and renderAd wires its dislike and interaction
 * listeners before rendering it. Load errors, empty results, dislike selection and render failure
 * each unregister the config callback, and load errors and dislike selection also destroy the ad.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PangleAdInitializer;
import com.obvadex.ad.adapter.VideoOptionFactory;
import com.obvadex.ads.msdk.NativeAdWrapper;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.nativead.AdInteractionListener;
import com.obvadex.ad.nativead.AdLoadListener;
import com.obvadex.ad.nativead.NativeAdData;

import java.util.ArrayList;
import java.util.List;

public class GroMoreTemplateAd extends BaseAd {

    /**
     * Replaced with a new wrapper on every loadAd call; the load callbacks read it to log
     * per-network load info.
     */
    private NativeAdWrapper nativeAdLoader;
    private Activity activity;
    private GroMoreBean groMoreBean;
    private ObvaDexAD obvaDexAd;
    private String appId, unionPositionId;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private int expressWidth, expressHeight;
    /**
     * Null until onAdLoaded receives a non-empty list, so renderAd must only run after that
     * assignment; destroyAd and onAdShow guard against null.
     */
    private NativeAdData currentAd;

    public GroMoreTemplateAd(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean, ObvaDexAdNative.ObvaDexTemplateListener templateListener) {
        this.groMoreBean = groMoreBean;
        this.obvaDexAd = obvaDexAd;
        this.activity = activity;
        this.templateListener = templateListener;
        this.appId = groMoreBean.getAppId();
        this.unionPositionId = groMoreBean.getUnionPositionId();
        // The float sizes are truncated to int, e.g. 320.7 becomes 320, and are later used as the
        // requested image size.
        this.expressWidth = (int) obvaDexAd.getExpressViewWidth();
        this.expressHeight = (int) obvaDexAd.getExpressViewHeight();
    }


    //渲染广告
    private void renderAd() {
        // The dislike callback is attached only when the ad reports dislike support.
        if (currentAd.hasDislike()) {
            AdLog.log("GroMore 信息流模板广告 存在dilike");
            currentAd.setDislikeCallback(activity, new TTDislikeCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value) {
                    // Choosing a dislike reason closes the ad for the listener, stops waiting for
                    // config and releases the ad.
                    AdLog.log("GroMore 信息流模板广告 onSelected:" + value);
                    notifyClose(templateListener);
                    removeConfigCallback();
                    destroyAd();
                }

                @Override
                public void onCancel() {
                    AdLog.log("GroMore 信息流模板广告 onCancel:");
                }

                @Override
                public void onRefuse() {

                }
            });
        }

        currentAd.setExpressAdListener(new AdInteractionListener() {
            @Override
            public void onAdClick() {
                AdLog.log(true, "GroMore 信息流模板广告 点击事件 onAdClick");
                notifyClick(templateListener);
            }

            @Override
            public void onAdShow() {
                AdLog.log(true, "GroMore 信息流模板广告 曝光事件 onAdShow");
                notifyExposure(templateListener);
                //上报
                if (currentAd != null) {
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    // The report names the serving network and its rit, that network's pre-bid
                    // eCPM and the ad's extra info as request id, next to this app and position
                    // ids, and is sent with code 10.
                    dnUnionBean.setPlatFormType("2");
                    dnUnionBean.setUnionPlatFormId(String.valueOf(currentAd.getPlatformId()));
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(obvaDexAd.getPositionid());
                    dnUnionBean.setGroMorePostionId(unionPositionId);
                    dnUnionBean.setCurrentPostionId(currentAd.getRitId());
                    dnUnionBean.setCurrentEcpm(currentAd.getPreEcpm());
                    dnUnionBean.setReqId(currentAd.getExtraInfo());
                    reportUnion(dnUnionBean, 10, templateListener);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdLog.log(true, "GroMore 信息流模板广告 渲染失败 onRenderFail：" + msg);
                notifyRenderFail(msg, templateListener);
                removeConfigCallback();
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                AdLog.log(true, "GroMore 信息流模板广告 渲染成功 onRenderSuccess");
                List<View> viewList = new ArrayList<>();
                // One ad is requested, so the listener always gets a single-view list.
                viewList.add(currentAd.getExpressView());
                if (templateListener != null) {
                    templateListener.onADLoaded(viewList);
                }

            }
        });
        // Listeners are set first so that render results reach onRenderSuccess or onRenderFail.
        currentAd.render();
    }

    /**
     * 加载GroMore信息流模板广告
     */
    private void loadAd() {
        nativeAdLoader = new NativeAdWrapper(activity, unionPositionId);
        //构造广告请求参数AdSlot,请结合具体广告位信息和产品需求
        TTVideoOption videoOption = VideoOptionFactory.create();
        // Asks for exactly one ad of style type 1, sized to the express width and height taken in
        // the constructor.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(1)
                .setImageAdSize(expressWidth, expressHeight)
                .setAdCount(1)
                .build();
        //加载信息流模板广告，结果监听回调
        nativeAdLoader.loadAd(adSlot, new AdLoadListener() {

            @Override
            public void onAdLoadedFial(AdError adError) {
                AdLog.e("GroMore 信息流模板 加载广告失败 : " + adError.code + ", " + adError.message);
                if (nativeAdLoader != null) {
                    AdLog.log("GroMore 信息流模板 加载失败的联盟信息: " + nativeAdLoader.getAdLoadInfoList().toString());
                }

                if (templateListener != null) {
                    templateListener.onAdError(adError.message);
                }
                removeConfigCallback();
                destroyAd();

            }

            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                // Unregistered before the empty check, so both the empty branch and the success
                // path are already cleaned up.
                removeConfigCallback();
                if (list == null || list.isEmpty()) {
                    AdLog.log(true, "GroMore 信息流模板加载广告: 返回的信息流列表 is null!");
                    if (templateListener != null) {
                        templateListener.onAdError("GroMore信息流模板广告获取到的list为null");
                    }
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 in the request.
                currentAd = list.get(0);
                AdLog.log(true, "GroMore  信息流模板广告 adNetworkPlatformId: " + currentAd.getPlatformId() + "   adNetworkRitId：" + currentAd.getRitId() + "   preEcpm: " + currentAd.getPreEcpm());
                renderAd();
                if (nativeAdLoader != null) {
                    AdLog.log("GroMore 信息流模板 加载失败的联盟信息: " + nativeAdLoader.getAdLoadInfoList().toString());
                }
            }
        });
    }


    private void removeConfigCallback() {
        // configCallback is set when the object is built, so this check passes whether or not it
        // was ever registered.
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }

    /**
     * Registered only when the config is not ready yet; when configLoad fires, the same loadAd
     * path runs as for a ready config.
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            AdLog.log(true, "GroMore 信息流模板 开始加载广告 在config 回调中加载广告");
            loadAd();
        }
    };

    /**
     * 加载广告入口
     */
    public void loadGroMoreAd() {
        // With the debug flag set, SDK setup is skipped and loading goes straight to the config
        // check.
        if (!SdkConfig2.debugFlag) {
            // The stored "gromoreDownLoadTip" value, 0 when absent, is passed to SDK setup as the
            // download notice setting.
            int downloadNotice = (int) PrefsCache.get(activity, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(activity, downloadNotice, appId);
        }

        // 在加载广告之前，需要先注册加载成功回调，展示条件是 config 配置加载成功
        //判断config配置是否存在
        if (TTMediationAdSdk.configLoadSuccess()) {
            // The config is already loaded, so no callback is registered and the request starts
            // now.
            AdLog.log(true, "GroMore 信息流模板 开始加载广告 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            AdLog.log(true, "GroMore 信息流模板 开始加载广告 当前config配置不存在，正在请求config配置....");
            // Loading waits here until configCallback is invoked; nothing is requested before
            // then.
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void destroyAd() {
        // Safe to call before any ad loads; currentAd is not cleared afterwards.
        if (currentAd != null) {
            currentAd.destroy();
        }
    }
}
