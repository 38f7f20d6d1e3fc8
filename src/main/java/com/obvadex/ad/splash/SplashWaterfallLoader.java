/*
 * Runs the splash waterfall. It preloads one splash ad, either through a GroMore configuration or
 * by trying an ordered list of ad sources. Later it shows whichever loader succeeded. Each list
 * source receives this object as its DnLoadAdListener: loadFail pops the next entry through
 * onAdLoaded, and loadSuccess records the adNum that showPreloadedAd switches on. loadMode records
 * which path ran last, and the per-source fields keep the loader instances to show.
 */
package com.obvadex.ad.splash;

import android.app.Activity;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.base.AdRequester;
import com.obvadex.adkit.config.SdkConfig2;

public class SplashWaterfallLoader extends AdRequester implements DnLoadAdListener {

    /**
     * Handed to every source loader and used for onNoAD when no source is left.
     */
    private ObvaDexAdNative.SplashListener splashListener;

    /**
     * One field per source kind; trying a kind again replaces its instance, so only the latest
     * loader of each kind can be shown.
     */
    private GroMoreSplashAd groMoreLoader;
    private GroMoreSplashAd2 optGroMoreLoader;
    private SplashAdLoader optLoader;
    private KsSplashAd ksLoader;
    private GdtSplashAd gdtLoader;
    private PangleSplashAd csjLoader;
    private SplashAd directLoader;

    /**
     * Set only in loadSuccess and never cleared in this class.
     */
    public boolean loaded = false;

    private int adType;
    private String loadMode = "1"; //1gromore  2优选


    /**展示预加载成功的开屏广告*/
    public void showPreloadedAd() {
        // spareIntTwo holds the adNum from loadSuccess: a Pangle load reports 3, so case 3 shows
        // csjLoader. Empty cases and values with no case show nothing.
        if (loadMode.equals("2")) { //优选
            switch (spareIntTwo) {
                case 0: //直客
                    if (directLoader != null) { //可直接展示
                        AdLog.log(true, "Splash preload Zk show,adNum:" + spareIntTwo);
                        directLoader.showSplash();
                    }
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3: //穿山甲
                    if (csjLoader != null) { //可直接展示
                        AdLog.log(true, "Splash preload CSJ show,adNum:" + spareIntTwo);
                        csjLoader.showSplash();
                    }
                    break;
                case 4:
                    break;
                case 5://广点通
                    if (gdtLoader != null) { //可直接展示
                        AdLog.log(true, "Splash preload GDT show,adNum:" + spareIntTwo);
                        gdtLoader.showSplash();
                    }
                    break;
                case 6:
                    break;
                case 8:
                    break;
                case 9:
                    break;
                case 10:
                    break;
                case 11:
                case 12:
                case 17:
                    if (optLoader != null) { //可直接展示
                        AdLog.log(true, "Splash preload Opt show,adNum:" + spareIntTwo);
                        optLoader.showSplash();
                    }
                    break;
                case 13:
                    break;
                case 14:
                    break;
                case 15:
                    break;
                case 16:
                    if (ksLoader != null) { //可直接展示
                        AdLog.log(true, "Splash preload KS show,adNum:" + spareIntTwo);
                        ksLoader.showSplash();
                    }
                    break;
                case 18:
                    break;

            }
        } else if (loadMode.equals("1")) { //1gromore
            // Any adNum other than 30 picks the plain GroMore loader.
            if (spareIntTwo == 30) { //优选引流到gromore
                if (optGroMoreLoader != null) { //可直接展示
                    AdLog.log(true, "Splash preload OptGroMore show,adNum:" + spareIntTwo);
                    optGroMoreLoader.showSplash();
                }
            } else { //gromore瀑布流
                if (groMoreLoader != null) { //可直接展示
                    AdLog.log(true, "Splash preload GroMore show,adNum:" + spareIntTwo);
                    groMoreLoader.showSplash();
                }
            }

        }


    }


    @Override
    public void loadFail(int errCode, String errMsg) { //回传错误码
        // The message is kept so that, once the list runs out, onNoAD reports the last failure's
        // text.
        spareIntOne = errCode;
        errorMessage = errMsg;
        AdLog.log(true, "Splash preload loadFail, start waterfalll, errMsg:"+errMsg);
        onAdLoaded(); //该流程内继续预加载下个数据源
    }

    @Override
    public void loadSuccess(int adNum) { //回传adNum
        // This is the value showPreloadedAd later switches on to find the loader.
        spareIntTwo = adNum;
        loaded = true;
        AdLog.log(true, "Splash preload success,adNum:"+adNum);
    }

    public void startSplash(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.SplashListener splashListener) {
        this.splashListener = splashListener;
        // The listener is stored before loadAd because every callback below reads the field.
        loadAd(activity, obvaDexAd, 1, 2, 1);
    }


    @Override
    public void onGroMoreConfig(GroMoreBean groMoreBean) {
        AdLog.log(true, "groMoreBean："+groMoreBean.toString());
        loadMode = "1";
        adType = groMoreBean.getAdType();
        if (adType == 1) { //gromore广告
            AdLog.log(true, "groMore 开屏，adType："+adSource);
            // Both GroMore loaders receive this object. If either reports loadFail, onAdLoaded
            // runs, switches loadMode to 2 and continues with adList.
            groMoreLoader = new GroMoreSplashAd(activity, ad, groMoreBean, splashListener, this);
            groMoreLoader.preload();
        } else if (adType == 2) { //opt的类型
            AdLog.log(true, "opt groMore 开屏，adType："+adSource);
            optGroMoreLoader = new GroMoreSplashAd2(activity, ad, groMoreBean, splashListener,this);
            optGroMoreLoader.loadSplash();
        }

    }

    /*用于预加载广告*/
    @Override
    public void onAdLoaded() {
        // Mode 2 is set before the list check, so even an exhausted list leaves showPreloadedAd on
        // the list path.
        loadMode = "2";
        if (adList == null || adList.size() == 0) {
            // Posted to the main handler with errorMessage from the last loadFail, or its earlier
            // value if nothing failed.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (splashListener != null) {
                        splashListener.onNoAD(errorMessage);
                    }

                }
            });
        } else {
            // Entries are consumed from the head, so each source is tried at most once, in list
            // order.
            currentAd = adList.get(0);
            adList.remove(0);
            int adFrom = currentAd.getAd_from();
            // Supported ad_from values start a loader and return to wait for its loadSuccess or
            // loadFail; ad_from 5, for example, creates a GdtSplashAd. Unsupported values fall
            // through to a recursive call, one stack level per skipped entry.
            switch (adFrom) {
                case 0:
                    AdLog.log(true, "DnSplashAd 执行直客开屏调用");
                    directLoader = new SplashAd();
                    directLoader.loadSplash(activity, currentAd, ad, splashListener, sessionId, this);
                    return;
                case 1:
                    break;
                case 2:
                    break;
                case 3: //穿山甲
                    AdLog.log(true, "DnSplashAd 执行穿山甲开屏调用");
                    csjLoader = new PangleSplashAd();
                    csjLoader.loadSplash(activity, currentAd, ad, splashListener,sessionId, this);
                    return;
                case 4:
                    break;
                case 5: //优量汇
                    AdLog.log(true, "DnSplashAd 执行优量汇开屏调用");
                    gdtLoader = new GdtSplashAd();
                    gdtLoader.loadSplash(activity, currentAd, ad, splashListener,sessionId, this);
                    return;
                case 6:
                   break;
                case 7:
                    break;
                case 8:
                    break;
                case 9:
                    break;
                case 10:
                    break;
                case 11:
                case 12:
                case 17:
                    AdLog.log(true, "DnSplashAd 执行Opt开屏调用");
                    optLoader = new SplashAdLoader();
                    optLoader.loadSplash(activity, currentAd, ad, splashListener,sessionId, this);
                    return;
                case 13:
                    break;
                case 14:
                    break;
                case 15:
                    break;
                case 16://快手
                    AdLog.log(true, "DnSplashAd 执行快手开屏调用");
                    ksLoader = new KsSplashAd();
                    ksLoader.loadSplash(activity, currentAd, ad, splashListener, sessionId, this);
                    return;
                case 18:
                    break;
                case 27:
                    break;

            }
            // This source starts no loader, so move on to the next entry.
            onAdLoaded();
        }

    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {
        AdLog.log(true, "Splash preload requestServerFail:" + errorMsg);
        if (splashListener != null) {
            splashListener.onNoAD(errorMsg);
        }

    }

}
