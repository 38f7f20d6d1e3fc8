/*
 * Loads a splash ad through the mediation SDK (TTMediationAdSdk) using SplashAdWrapper, with a
 * fallback network chosen from GroMoreBean's base ad type. preload starts the work: if the
 * mediation config is already loaded it calls loadAndShowAd at once; otherwise it registers
 * configCallback, which calls loadAndShowAd when the config arrives. The load results, and the
 * wrapper's show, click, skip and dismiss events received through AdEventListener, are forwarded
 * to the SplashListener through AdBase's dispatch helpers. showSplash displays the loaded ad in
 * obvaDexAd's view. Dismiss, skip, show failure, load failure and timeout all unregister
 * configCallback.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.ad.base.AdBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.listener.AdEventListener;
import com.obvadex.ad.listener.SplashLoadListener;
import com.obvadex.ads.msdk.SplashAdWrapper;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PangleAdInitializer;
import com.obvadex.ad.adapter.VideoOptionFactory;

/**
 * GroMore 开屏广告加载类
 *
 */
public class GroMoreSplashAd extends AdBase implements AdEventListener {
    /**
     * Created only in loadAndShowAd, so it stays null until the config is ready; showSplash and
     * onAdShow check for that.
     */
    private SplashAdWrapper gmAdLoader;
    /**
     * Load timeout passed to loadAdWithInfo, taken from the position or from the SDK config
     * default when the position gives 0.
     */
    private int timeout;
    //广告加载监听
    private DnLoadAdListener loadAdListener;
    private TTSettingConfigCallback configCallback;
    private ObvaDexAdNative.SplashListener splashListener;
    private TTNetworkRequestInfo networkRequestInfo = null;
    /**
     * Base ad type from GroMoreBean: 1, 2 and 3 select the Pangle, GDT and Ks request info. Any
     * other value leaves networkRequestInfo null when it is passed to loadAdWithInfo.
     */
    private int adType2;

    private String unionCodeId;
    private String unionAppId;//备用广告配置的参数
    private AdSlot adSlot;

    public GroMoreSplashAd(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean, ObvaDexAdNative.SplashListener splashListener,
                           DnLoadAdListener loadAdListener) {
        // Created before anything else, so it already exists when preload may register it.
        this.configCallback = new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
                AdLog.log(true,"GroMore 开屏 load ad 在config 回调中加载广告");
                loadAndShowAd();
            }
        };
        this.splashListener = splashListener;
        this.loadAdListener = loadAdListener;
        // activity, appId, the position ids and adTag used elsewhere in this class are AdBase
        // fields. This call passes them the activity, the ad, the bean and a freshly generated
        // request id.
        initWithGroMore(activity, obvaDexAd, groMoreBean, DeviceInfo.generateRequestId(activity), 1);

        this.adType2 = groMoreBean.getBaseAdType();
        this.unionAppId = groMoreBean.getBaseUnionAppId();
        this.unionCodeId = groMoreBean.getBaseUnionCodeId();

        this.timeout = obvaDexAd.getTimeOut();
        // A position timeout of 0 falls back to SdkConfig2's ttSplashRequestTimeOut; any other
        // value, even a negative one, is used as it is.
        if (timeout == 0) {
            timeout = SdkConfig2.getInstance().ttSplashRequestTimeOut;
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.log(true,"GroMore 开屏点击事件 onAdClicked！");
        dispatchSplashClick(splashListener);
    }

    @Override
    public void onAdDismiss() {
        AdLog.log(true,"GroMore 开屏关闭事件 onAdSkip！");
        dispatchSplashDismissed(splashListener);
        // Dismiss and skip both report "dismissed" to the listener, then unregister the config
        // callback.
        releaseConfigCallback();
    }

    @Override
    public void onAdShow() {
        AdLog.log(true,"GroMore 开屏曝光事件 onAdShow！");
        dispatchSplashShow(splashListener);
        // A show fires both the show and the present dispatches. When the wrapper exists it then
        // sends status 10, with the platform id, network rit id and pre-ECPM read from the wrapper
        // at show time.
        dispatchSplashPresent(splashListener);
        if (gmAdLoader != null) {
            DnUnionBean unionBean = new DnUnionBean();
            unionBean.setPlatFormType("2");
            unionBean.setUnionPlatFormId(String.valueOf(gmAdLoader.getPlatformId()));
            unionBean.setAppId(appId);
            unionBean.setPositionId(adPositionId);
            unionBean.setGroMorePostionId(positionId);
            unionBean.setCurrentPostionId(gmAdLoader.adNetworkRitId);
            unionBean.setCurrentEcpm(gmAdLoader.preEcpm);
            unionBean.setReqId(adTag);
            dispatchSplashStatus(unionBean, 10, splashListener);
        }
    }

    @Override
    public void onAdShowFail(AdError adError) {
        String message = adError.message;
        AdLog.log(true,"GroMore 开屏展示失败事件 onAdShowFail：" + message);
        dispatchSplashNoAd(splashListener, message);
        releaseConfigCallback();
    }

    @Override
    public void onAdSkip() {
        AdLog.log(true,"GroMore 开屏跳过事件 onAdSkip！");
        dispatchSplashDismissed(splashListener);
        releaseConfigCallback();
    }

    public void showSplash() {
        AdLog.log(true,"GroMore 调用SDKshow方法 showSplash");
        if (gmAdLoader!=null) {
            // Does nothing until loadAndShowAd has created the wrapper.
            gmAdLoader.showAd(obvaDexAd.getView());
        }
    }

    /**
     * 加载并展示广告
     */
    private void loadAndShowAd() {
        AdLog.log(true,"GroMore 开屏 loadAndShowAd");
        // Each call creates a new wrapper that replaces any earlier one, and registers this object
        // for its show, click, skip and dismiss events.
        gmAdLoader = new SplashAdWrapper(activity, unionPositionId);
        gmAdLoader.setSplashListener(this);
        TTVideoOption videoOption = VideoOptionFactory.create();
        adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setImageAdSize(1080, 1920) //根据广告平台选择的尺寸，传入同比例尺寸
                .build();
        if (adType2 == 1) {
            networkRequestInfo = new PangleNetworkRequestInfo(unionAppId, unionCodeId);
        } else if (adType2 == 2) {
            networkRequestInfo = new GdtNetworkRequestInfo(unionAppId, unionCodeId);
        } else if (adType2 == 3) {
            networkRequestInfo = new KsNetworkRequestInfo(unionAppId, unionCodeId);
        }
        // The result arrives through the listener below, bounded by timeout. Success only notifies
        // the listeners; the ad appears when showSplash is called.
        gmAdLoader.loadAdWithInfo(adSlot,networkRequestInfo, new SplashLoadListener() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                String message = adError.message;
                AdLog.e("GroMore 开屏加载广告失败 : " + adError.code + ", " + adError.message);
                dispatchSplashNoAd(splashListener, message);
                if (gmAdLoader != null) {
                    AdLog.log(true,"GroMore 开屏加载失败联盟的信息: " + gmAdLoader.getAdLoadInfoList());
                }
                releaseConfigCallback();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                AdLog.log(true,"GroMore 加载开屏成功！");
                if (gmAdLoader != null) {
                    // The fixed code 29 goes to loadSuccess before the splash-load dispatch.
                    loadAdListener.loadSuccess(29);
                }
                dispatchSplashLoad(splashListener);
            }

            @Override
            public void onAdLoadTimeout() {
                AdLog.log(true,"GroMore 开屏广告加载超时.......");
                // A timeout reaches the listener as "no ad" with a fixed message, the same path a
                // load failure takes.
                dispatchSplashNoAd(splashListener, "广告请求超时!");
                if (gmAdLoader != null) {
                    AdLog.log(true,"GroMore 开屏 超时时加载失败的联盟的具体信息: " + gmAdLoader.getAdLoadInfoList());
                }
                releaseConfigCallback();
            }
        },this.timeout);
    }

    private void releaseConfigCallback() {
        if (configCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(configCallback);
        }
    }

    public void preload() {
        AdLog.log(true,"GroMore 开屏 预加载 splashTimeOut：" + timeout);
        // Outside debug mode, the Pangle SDK is initialised first, with the cached
        // gromoreDownLoadTip value (default 0) and appId.
        if (!SdkConfig2.debugFlag) {
            Object o = PrefsCache.get(activity, "gromoreDownLoadTip", 0);
            int param = (int)o;
            PangleAdInitializer.initSdk(activity, param, appId);
        }
        // Loads immediately if the mediation config is ready; otherwise it waits for
        // configCallback to call loadAndShowAd.
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAndShowAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

}
