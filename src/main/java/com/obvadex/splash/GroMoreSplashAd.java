/*
 * Loads a splash ad through the GroMore mediation SDK and forwards its events to the host's
 * SplashListener. showSplash optionally initializes the Pangle SDK, then loads at once if the
 * mediation config is ready, or else registers configCallback to load when the config arrives.
 * loadSplashAd builds a SplashAdWrapper with this object as its event listener, picks a network
 * request info from adType3 and, on success, shows the ad in the ObvaDexAD container. Dismiss,
 * skip, show failure, load failure and load timeout all unregister configCallback, so a later
 * config load does not start another request.
 */
package com.obvadex.splash;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PangleAdInitializer;
import com.obvadex.ad.adapter.VideoOptionFactory;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.listener.AdEventListener;
import com.obvadex.ad.listener.SplashLoadListener;
import com.obvadex.ads.msdk.SplashAdWrapper;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.utils.DnSpUtils;

/**
 * 聚合开屏
 * splash ad
 */
public class GroMoreSplashAd extends AdBase implements AdEventListener {
    /**
     * Null until loadSplashAd runs; onAdShow checks it before reading the filling network's id and
     * eCPM.
     */
    private SplashAdWrapper loader;
    //开屏监听
    private ObvaDexAdNative.SplashListener splashListener;
    private int timeout;//超时时间
    private String unionCodeId;//第三方代码位ID
    private String unionAppId;
    private int adType3;//1 穿山甲 2 广点通 3 快手

    /**
     * A timeout of 0 means unset and falls back to the global splash timeout from SdkConfig2.
     */
    public GroMoreSplashAd(Activity activity, ObvaDexAD obvaDexAD, GroMoreBean groMoreBean, ObvaDexAdNative.SplashListener listener) {
        this.splashListener = listener;
        initWithGroMore(activity, obvaDexAD, groMoreBean, adTag, 1);
        adType3 = groMoreBean.getBaseAdType();
        unionAppId = groMoreBean.getBaseUnionAppId();
        unionCodeId = groMoreBean.getBaseUnionCodeId();
        timeout = obvaDexAD.getTimeOut();
        if (timeout == 0) {
            timeout = SdkConfig2.getInstance().ttSplashRequestTimeOut;
        }
    }


    @Override
    public void onAdClicked() {
        AdLog.log(true, "GroMore 开屏点击事件 onAdClicked！");
        dispatchSplashClick(splashListener);
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdDismiss() {
        AdLog.log(true, "GroMore 开屏关闭事件 onAdSkip！");
        dispatchSplashDismissed(splashListener);
        // Unregistering here stops a pending config callback from loading a second ad after this
        // one has closed.
        unregisterConfigCallback();
    }

    /**
     * 曝光
     */
    @Override
    public void onAdShow() {
        AdLog.log(true, "GroMore 开屏曝光事件 onAdShow！");
        dispatchSplashPresent(splashListener);
        // When no wrapper exists, exposure is still signalled but no status bean is sent.
        if (null != loader) {
            DnUnionBean dnUnionBean = new DnUnionBean();
            // Platform type 2 marks a mediated fill; the union platform id and current position
            // come from the network that actually filled, and currentEcpm carries its price.
            dnUnionBean.setPlatFormType("2");
            dnUnionBean.setUnionPlatFormId(String.valueOf(loader.getPlatformId()));
            dnUnionBean.setAppId(appId);
            dnUnionBean.setPositionId(adPositionId);
            dnUnionBean.setGroMorePostionId(positionId);
            dnUnionBean.setCurrentPostionId(loader.currentPositionId);
            dnUnionBean.setCurrentEcpm(loader.currentEcpm);
            dnUnionBean.setReqId(adTag);
            dispatchSplashStatus(dnUnionBean, 10, splashListener);
        }
    }

    @Override
    public void onAdShowFail(AdError addError) {
        String errorMsg = addError.message;
        AdLog.log(true, "GroMore 开屏展示失败事件 onAdShowFail：" + errorMsg);
        dispatchSplashNoAd(splashListener, errorMsg);
        unregisterConfigCallback();
    }

    /**
     * 跳过
     */
    @Override
    public void onAdSkip() {
        AdLog.log(true, "GroMore 开屏跳过事件 onAdSkip！");
        dispatchSplashDismissed(splashListener);
        unregisterConfigCallback();
    }

    public void showSplash() {
        AdLog.d("GroMore 开屏 splashTimeOut : " + timeout);
        //load pangleSdk
        if (!SdkConfig2.debugFlag) {
            int tip = (Integer) DnSpUtils.get(activity, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(activity, tip, appId);
        }
        // If the config is not loaded yet, loading waits for configCallback.configLoad; the
        // callback stays registered until an outcome method unregisters it.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadSplashAd();
        } else {
            //如果需要监听gromore准备是否加载完毕，请实现这个回调，否则不需要注册
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }

    }

    private void loadSplashAd() {
        //开始进行广告加载，GroMore会根据这里传入的ID，从运营平台的配置中拉取当前适合的广告平台广告。
        loader = new SplashAdWrapper(activity, unionPositionId);
        loader.setSplashListener(this);
        //创建广告位，设置广告参数
        TTVideoOption videoOption = VideoOptionFactory.create();
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setImageAdSize(1080, 1920)
                .build();
        //发起广告请求
        TTNetworkRequestInfo requestInfo = null;
        // Values 1, 2 and 3 pick Pangle, Gdt or Ks request info for the given union app and code
        // ids; any other value leaves requestInfo null, and the request is made without it.
        if (adType3 == 1) {
            requestInfo = new PangleNetworkRequestInfo(unionAppId, unionCodeId);
        } else if (adType3 == 2) {
            requestInfo = new GdtNetworkRequestInfo(unionAppId, unionCodeId);
        } else if (adType3 == 3) {
            requestInfo = new KsNetworkRequestInfo(unionAppId, unionCodeId);
        }

        loader.loadAdWithInfo(adSlot, requestInfo, new SplashLoadListener() {
            @Override
            public void onAdLoadTimeout() {
                AdLog.d("GroMore 开屏广告加载超时.......");
                dispatchSplashNoAd(splashListener, "广告请求超时!");
                if (null != loader) {
                    AdLog.d("GroMore 开屏 超时时加载失败的联盟的具体信息: " + loader.getAdLoadInfoList());
                }
                unregisterConfigCallback();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                String errorMsg = adError.message;
                AdLog.e("GroMore 开屏加载广告失败 : " + adError.code + ", " + adError.message);
                // Load failure calls onNoAD directly when the listener is set, while timeout and
                // show failure go through dispatchSplashNoAd.
                if (splashListener != null) {
                    splashListener.onNoAD(errorMsg);
                }
                if (null != loader) {
                    Log.d("DnLogMsg", "GroMore 开屏加载失败联盟的信息: " + loader.getAdLoadInfoList());
                }
                unregisterConfigCallback();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                AdLog.d("GroMore 加载开屏成功！");
                if (null != loader) {
                    // Load is signalled before the ad is placed in the host container, and show
                    // right after showAd returns; exposure arrives later through onAdShow.
                    dispatchSplashLoad(splashListener);
                    loader.showAd(obvaDexAd.getView());
                    AdLog.d("GroMore 开屏 联盟ID: " + loader.getPlatformId() + "   代码位ID：" + loader.getRitId()
                            + "   preEcpm: " + loader.getPreEcpm());
                    // The load info list is logged only when it is non-empty.
                    if (loader != null && loader.getAdLoadInfoList().size() > 0) {
                        AdLog.d("GroMore 开屏 加载失败的联盟具体信息: " + loader.getAdLoadInfoList());
                    }
                    dispatchSplashShow(splashListener);
                }
            }


        }, timeout);

    }


    /**
     * The field initializer runs when the object is built, so the callback already exists when
     * showSplash registers it. The same instance is what unregisterConfigCallback removes.
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            //配置加载完毕的监听
            AdLog.log(true, "GroMore 开屏 load ad 在config 回调中加载广告");
            loadSplashAd();
        }
    };


    /**
     * 当不再需要配置数据时，需要调用该方法取消 {@link TTSettingConfigCallback} 接口的注册
     */
    public void unregisterConfigCallback() {
        if (null != configCallback) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }


}
