/*
 * Wraps a mediated splash ad built by reflection from an Activity and a position id, adding event
 * reporting around its load, display and teardown. A load call stores a new request id in netId,
 * reports the request and maps the SDK's success, failure and timeout callbacks onto the caller's
 * SplashLoadListener plus reporter uploads. Display goes through setSplashListener with showAd
 * into a container, or through showWindow into a rectangle. showAd is the only place preEcpm and
 * adNetworkRitId are captured, and the display and load reports read them.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.msdk.api.splash.TTSplashMinWindowListener;
import com.obvadex.ad.listener.AdEventListener;
import com.obvadex.ad.listener.SplashLoadListener;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.sdk.mediation.SdkInitializer;
import com.obvadex.sdk.reflect.ReflectionUtils;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.ad.adapter.DeviceInfo;

import java.util.List;

public class SplashAdWrapper {

    /**
     * Null if reflective construction failed; the getters then return fixed defaults (empty
     * string, 0, null, false or "100") instead of throwing.
     */
    public TTSplashAd splashAd;
    private String posId;
    private Activity activity;
    public  String netId = "";
    private Class[] paramTypes = null;
    /**
     * Matches the (Activity, String) constructor looked up reflectively.
     */
    private Class[] ctorParamTypes = {Activity.class, String.class};
    /**
     * Set only by showAd; until then it stays empty, and load and display reports carry that empty
     * value.
     */
    public String adNetworkRitId =  "";
    /**
     * Set only by showAd from the SDK's estimated price; null until showAd has run.
     */
    public String preEcpm;


    public SplashAdWrapper(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
        SdkInitializer.initialize(activity);
        paramTypes = ctorParamTypes;
        // Failure is printed and swallowed, leaving splashAd null.
        try {
            splashAd = (TTSplashAd) ReflectionUtils.newInstance(TTSplashAd.class, paramTypes, activity, posId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 广告位id
     */
    public String getRitId(){
        if(splashAd != null) return splashAd.getAdNetworkRitId();
        return "";
    }

    /**
     * 平台id
     */
    public int getPlatformId(){
        if(splashAd != null) return splashAd.getAdNetworkPlatformId();
        return 0;
    }
    public int[] getMinWindowSize(){
        if(splashAd != null) return splashAd.getMinWindowSize();
        return null;
    }

    /**
     * 得到预估价格
     */
    public String getPreEcpm(){
        // Without an ad the fallback estimate is the string "100", not an empty value.
        if(splashAd != null){
            return splashAd.getPreEcpm();
        }
        return "100";
    }

    /**
     * 广告图片
     */
    public Bitmap getSplashBitmap(){
        if(splashAd != null) return splashAd.getSplashBitMap();
        return null;
    }

    /**
     * 平台权限
     */
    public boolean hasPlatformPermission(){
        if(splashAd != null) return splashAd.hasPlatFormPermission();
        return false;
    }

    /**
     * The min-window calls reach the SDK only when an ad exists and are otherwise ignored.
     */
    public  void finishMinWindowAnimation(){
        if(splashAd != null) splashAd.splashMinWindowAnimationFinish();
    }

    public void setMinWindowListener(TTSplashMinWindowListener listener){
        if(splashAd != null) splashAd.setMinWindowListener(listener);
    }

    public List<AdLoadInfo> getAdLoadInfoList(){
        if(splashAd != null) return splashAd.getAdLoadInfoList();
        return null;
    }

    /**
     * Returns what showWindowDirect reports, or false when no ad exists. This listener is separate
     * from the one set by setSplashListener and reports less: no status updates, no binding report
     * and no close report.
     */
    public boolean  showWindow(Rect r, AdEventListener adListener){
        if(splashAd != null){
            return splashAd.showWindowDirect(r, new TTSplashAdListener() {
                @Override
                public void onAdShow() {
                    if(adListener != null){
                        adListener.onAdShow();
                    }
                    AdEventReporter.reportEvent(activity, "exads", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    if(adListener != null){
                        adListener.onAdShowFail(adError);
                    }
                    AdEventReporter.reportEvent(activity, "rade", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
                }

                @Override
                public void onAdClicked() {
                    if(adListener != null){
                        adListener.onAdClicked();
                    }
                    AdEventReporter.reportEvent(activity, "ckads", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
                }

                @Override
                public void onAdDismiss() {
                    if(adListener != null){
                        adListener.onAdDismiss();
                    }
                }

                @Override
                public void onAdSkip() {
                    if(adListener != null){
                        adListener.onAdSkip();
                    }
                    AdEventReporter.reportEvent(activity, "adskip", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
                }
            });
        }
        return false;
    }

    public void destroy(){
        if (splashAd != null){
            // Release is posted 5000 ms later on the shared main handler, so the SDK object is
            // destroyed after this method has returned.
            SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAd.destroy();
                }
            },5000L);
        }
    }

    /**
     * Loads with extra network request info and a timeout. Unlike loadAd it also initialises the
     * app id and sends a status report before the null check, so a request is reported even when
     * no ad object exists. The listener hears of success before the success report is sent.
     */
    public void loadAdWithInfo(AdSlot adSlot, TTNetworkRequestInfo info, SplashLoadListener loadListener, int timeout){
        netId = DeviceInfo.generateRequestId(activity);
        SdkInitializer.initAppId();
        AdEventReporter.reportAdStatus(activity, posId, "", netId, "", 1, 1);
        AdEventReporter.reportEvent(activity, "radfac", posId, "", 1, netId, "", "", "0");
        if (splashAd != null){
            splashAd.loadAd(adSlot, info, new TTSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadSuccess() {
                    if(loadListener != null){
                        loadListener.onSplashAdLoadSuccess();
                    }
                    AdEventReporter.reportEvent(activity, "radfs", posId, "", 1, netId, "", "", "0");
                    // adNetworkRitId here is still the value from the last showAd, empty on a
                    // fresh wrapper.
                    AdUploadHelper.reportDelayedAdSuccess(activity, splashAd, posId, adNetworkRitId, netId, 1);
                }

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    if (loadListener != null){
                        loadListener.onSplashAdLoadFail(adError);
                    }
                    // A null error is reported as code 0 with an empty message, while the listener
                    // receives the original, possibly null, error.
                    int errCode = 0;
                    String errMsg = "";
                    if (adError != null) {
                        errCode = adError.code;
                        errMsg = adError.message + "";
                    }
                    AdEventReporter.reportEvent(activity, "radfe", posId, "", 1, netId, errCode + "", errMsg, "0");
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, splashAd, posId, netId, 1);
                }

                @Override
                public void onAdLoadTimeout() {
                    if (loadListener != null){
                        loadListener.onAdLoadTimeout();
                    }
                    // Timeouts use the failure label with the fixed code 10004 and an empty price
                    // field, where the failure path sends "0".
                    AdEventReporter.reportEvent(activity, "radfe", posId, "", 1, netId, "10004", "广告请求超时!", "");
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, splashAd, posId, netId, 1);
                }
            }, timeout);
        } else if (loadListener != null) {
            loadListener.onSplashAdLoadFail(new AdError(10002, "开屏广告创建失败"));
        }
    }

    /**
     * Same flow as loadAdWithInfo but without request info, app-id initialisation or the status
     * report. The request event is still sent when splashAd is null. Success is reported before
     * the listener is told, and failures and timeouts use the "rade" label instead of "radfe".
     */
    public void loadAd(AdSlot adSlot, SplashLoadListener loadListener, int timeout){
        netId = DeviceInfo.generateRequestId(activity);
        AdEventReporter.reportEvent(activity, "radfac", posId, "", 1, netId, "", "", "");
        if (splashAd != null){
            splashAd.loadAd(adSlot, new TTSplashAdLoadCallback() {
                @Override
                public void onSplashAdLoadSuccess() {
                    AdEventReporter.reportEvent(activity, "radfs", posId, "", 1, netId, "", "", "0");
                    if(loadListener != null){
                        loadListener.onSplashAdLoadSuccess();
                    }
                    AdUploadHelper.reportDelayedAdSuccess(activity, splashAd, posId, adNetworkRitId, netId, 1);

                }

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    if (loadListener != null){
                        loadListener.onSplashAdLoadFail(adError);
                    }
                    int errCode = 0;
                    String errMsg = "";
                    if (adError != null) {
                        errCode = adError.code;
                        errMsg = adError.message + "";
                    }
                    AdEventReporter.reportEvent(activity, "rade", posId, "", 1, netId, errCode + "", errMsg, "");
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, splashAd, posId, netId, 1);
                }

                @Override
                public void onAdLoadTimeout() {
                    if (loadListener != null){
                        loadListener.onAdLoadTimeout();
                    }
                    AdEventReporter.reportEvent(activity, "rade", posId, "", 1, netId, "10004", "广告请求超时!", "0");
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, splashAd, posId, netId, 1);
                }
            }, timeout);
        } else if (loadListener != null) {
            loadListener.onSplashAdLoadFail(new AdError(10002, "开屏广告创建失败"));
        }
    }

    /**
     * Builds the full display listener; shows, show failures and clicks also update status with
     * codes 2, 5 and 3, and a show also calls reportBindingFailure. Without an ad the listener is
     * built but discarded.
     */
    public void setSplashListener(AdEventListener adListener){
        TTSplashAdListener splashAdListener = new TTSplashAdListener() {
            @Override
            public void onAdShow() {
                if(adListener != null){
                    adListener.onAdShow();
                }
                AdEventReporter.reportAdStatus(activity, posId, adNetworkRitId, netId, preEcpm, 2, 1);
                AdEventReporter.reportEvent(activity, "exads", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
                AdUploadHelper.reportBindingFailure(activity, splashAd, posId, adNetworkRitId, preEcpm, netId, 1);
            }

            @Override
            public void onAdShowFail(AdError adError) {
                if(adListener != null){
                    adListener.onAdShowFail(adError);
                }
                AdEventReporter.reportAdStatus(activity, posId, adNetworkRitId, netId, preEcpm, 5, 1);
                AdEventReporter.reportEvent(activity, "rade", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
            }

            @Override
            public void onAdClicked() {
                if(adListener != null){
                    adListener.onAdClicked();
                }
                AdEventReporter.reportEvent(activity, "ckads", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
                AdEventReporter.reportAdStatus(activity, posId, adNetworkRitId, netId, preEcpm, 3, 1);
            }

            @Override
            public void onAdDismiss() {
                if(adListener != null){
                    adListener.onAdDismiss();
                }
                AdEventReporter.reportEvent(activity, "adclose", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
            }

            @Override
            public void onAdSkip() {
                if(adListener != null){
                    adListener.onAdSkip();
                }
                AdEventReporter.reportEvent(activity, "adskip", posId, adNetworkRitId, 1, netId, "", "", preEcpm);
            }
        };
        if(splashAd != null){
            splashAd.setTTAdSplashListener(splashAdListener);
        }
    }

    /**
     * Captures preEcpm and adNetworkRitId right after showing; later display events and
     * load-success uploads report these values.
     */
    public void showAd(ViewGroup container){
        if (splashAd != null){
            splashAd.showAd(container);
            preEcpm = splashAd.getPreEcpm();
            adNetworkRitId = splashAd.getAdNetworkRitId();
        }
    }
}
