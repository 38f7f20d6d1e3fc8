/*
 * Drives a splash waterfall: showSplash2 stores the app listener and starts a request through the
 * inherited loadAd, and the results come back through the overridden callbacks. onAdLoaded takes
 * the head of adList and builds the matching platform adapter, passing itself as that adapter's
 * DnPreloadAdCallBack. When the adapter fails, onError records the failure and calls onAdLoaded
 * again for the next entry. The app receives onNoAD once the list is empty or the request fails,
 * and onGroMoreConfig instead builds one of two GroMore splash classes chosen by adType.
 */
package com.obvadex.splash;

import android.app.Activity;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.base.AdRequester;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

public class SplashWaterfallAd extends AdRequester implements DnPreloadAdCallBack {


    private ObvaDexAdNative.SplashListener splashListener;

    private KsSplashAd quickSplash;//快手开屏广告.
    private ZkSplashAd directSplash;//直客开屏.
    private SplashAdLoader optSplash;//Opt开屏
    private CsjSplashAd pangleSplash;//穿山甲开屏
    private GdtSplashAd gdtSplash;//广点通开屏

    private GroMoreSplashAd groMoreSplash;//groMore开屏
    private GroMoreSplashAd2 optGroMoreSplash;//OptgroMore开屏


    @Override
    public void onError(int ad_from, int err, String errMsg) {
        AdLog.log(true, "DnSplash Error start waterfall " + " errMsg:" + errMsg);
        // The latest failure's code and message are kept, and errorMessage is what the app gets in
        // onNoAD once the list runs out.
        spareIntOne = err;
        errorMessage = errMsg;
        // Moves on to the next source; e.g. with adList holding entries 5 then 3, a GDT onNoAD
        // lands here and onAdLoaded then builds CsjSplashAd for 3.
        onAdLoaded();
    }

    @Override
    public void onSuccess(int ad_from) {
        AdLog.log(true, "Splash load success " + "adFrom：" + ad_from);

        // Records the source id reported on success; no further source is tried from here.
        spareIntTwo = ad_from;
    }

    public void showSplash2(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.SplashListener splashListener) {
        this.splashListener = splashListener;
        loadAd(activity, obvaDexAd, 1, 2, 1);
    }

    /**
     * 根据 adType 展示 groMore 开屏
     *
     * @param groMoreBean groMore 配置
     */
    @Override
    public void onGroMoreConfig(GroMoreBean groMoreBean) {
        AdLog.log(true, "groMoreBean：" + groMoreBean.toString());
        int adType = groMoreBean.getAdType();
        // An adType other than 1 or 2 builds no splash at all, so only the config line is logged.
        if (adType == 1) {//老版本groMore开屏
            AdLog.log(true, "groMore 开屏，adType：" + adType);
            groMoreSplash = new GroMoreSplashAd(this.activity, this.ad, groMoreBean, this.splashListener);
            groMoreSplash.showSplash();
        } else if (adType == 2) {//Opt groMore开屏
            AdLog.log(true, "opt groMore 开屏，adType：" + adType);
            optGroMoreSplash = new GroMoreSplashAd2(this.activity, this.ad, groMoreBean, this.splashListener);
            optGroMoreSplash.showSplash();
        }
    }

    @Override
    public void onAdLoaded() {
        // adList is consumed head-first, so each entry is tried at most once and list order is
        // priority order.
        if (adList != null && adList.size() != 0) {
            currentAd = adList.get(0);
            adList.remove(0);
            int fromId = currentAd.getAd_from();
            switch (fromId) {
                case 0://直客资源
                    AdLog.log(true, "DnSplashAd" + " 执行直客开屏调用");
                    // Every adapter gets retryCount 0 and the shared ad, so all of them render
                    // into the same container.
                    this.directSplash = new ZkSplashAd(activity, ad, splashListener, currentAd, 0, sessionId);
                    this.directSplash.loadAndShow(this);
                    break;
                case 11:
                case 12:
                case 17:
                    //Opt开屏
                    AdLog.log(true, "DnSplashAd" + " 执行Opt开屏调用");
                    this.optSplash = new SplashAdLoader(activity, ad, splashListener, currentAd, 0, sessionId);
                    this.optSplash.preload(this);
                    break;
                case 3://穿山甲资源
                    AdLog.log(true, "DnSplashAd" + " 执行穿山甲开屏调用");
                    this.pangleSplash = new CsjSplashAd(activity, ad, splashListener, currentAd, 0, sessionId);
                    this.pangleSplash.loadAd(this);
                    break;
                case 5://优量汇资源
                    AdLog.log(true, "DnSplashAd" + " 执行优量汇开屏调用");
                    this.gdtSplash = new GdtSplashAd(activity, ad, splashListener, currentAd, 0, sessionId);
                    this.gdtSplash.loadAndShow(this);
                    break;
                case 16://快手资源
                    AdLog.log(true, "DnSplashAd" + " 执行快手开屏调用");
                    this.quickSplash = new KsSplashAd(activity, ad, splashListener, currentAd, 0, sessionId);
                    this.quickSplash.loadSplashAd(this);
                    break;
                // An unknown source id is skipped by recursing to the next entry, and each such
                // skip adds one nested call to the stack.
                default:
                    onAdLoaded();
                    break;
            }


        } else {//没有广告数据
            // The final onNoAD is posted through SdkConfig2's mainHandler rather than called
            // inline, so it does not run inside the failing adapter's callback.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (splashListener != null) {
                        splashListener.onNoAD(errorMessage);
                    }
                }
            });


        }
    }

    /**
     * 向服务端请求广告，请求失败。
     */
    @Override
    public void onAdFailed(int code, String errMsg) {
        AdLog.log(true, "Splash requestServerFail：" + errMsg);
        // Unlike the empty-list path, this calls the listener directly on the thread that delivers
        // the failure, and no source is tried.
        if (splashListener != null) {
            splashListener.onNoAD(errMsg);
        }
    }

}
