/*
 * Wraps a mediated interstitial ad so that load results, clicks, shows, closes and show failures
 * reach the caller's listener and are reported through AdEventReporter and AdUploadHelper. The
 * constructor prepares the SDK and creates the TTInterstitialAd. loadInterstitialAd sets the
 * requestId that later reports share, setInterstitialListener wires the display events, and showAd
 * displays the ad and captures ecpm and adNetworkId. Unlike the banner wrapper, the listener never
 * reads these values from the ad itself, so display reports depend on showAd having set them.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.listener.GroMoreInterstitialListener;
import com.obvadex.ad.listener.InterstitialAdListener2;
import com.obvadex.sdk.mediation.SdkInitializer;
import com.obvadex.sdk.reflect.ReflectionUtils;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;

import java.util.List;

public class InterstitialAd {
    private Activity activity;

    public TTInterstitialAd interstitialAd;
    private Class[] constructorTypes = null;
    private Class[] defaultConstructorTypes = new Class[]{Activity.class, String.class};
    private String slotId;
    public String requestId;
    /**
     * No initial value: stays null until showAd runs, so reports sent earlier carry null.
     */
    public String ecpm;
    public String adNetworkId = "";

    public InterstitialAd(Activity activity, String slotId) {
        this.slotId = slotId;
        this.activity = activity;
        SdkInitializer.initialize(activity);
        constructorTypes = defaultConstructorTypes;
        try {
            // There is no direct construction to fall back on, so if this throws, interstitialAd
            // stays null and loadInterstitialAd answers with error 10002.
            interstitialAd = (TTInterstitialAd) ReflectionUtils.newInstance(TTInterstitialAd.class, constructorTypes,
                    activity, slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************TTInterstitialAd 的其他暴露方法*************/
    public String getAdNetworkRitId() {
        // Each delegate in this block forwards to interstitialAd and, when it is null, returns a
        // fixed fallback: "", 0, "100", false, false or a null list.
        if (interstitialAd != null) {
            return interstitialAd.getAdNetworkRitId();
        }
        return "";
    }

    public int getAdNetworkPlatformId() {
        if (interstitialAd != null) {
            return interstitialAd.getAdNetworkPlatformId();
        }
        return 0;
    }

    public String getPreEcpm() {
        if (interstitialAd != null) {
            return interstitialAd.getPreEcpm();
        }
        return "100";
    }

    public boolean hasPlatFormPermission() {
        if (interstitialAd != null) {
            return interstitialAd.hasPlatFormPermission();
        }
        return false;
    }

    public boolean isReady() {
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        }
        return false;
    }


    public void destroy() {
        // interstitialAd is not cleared, so later calls still forward to the destroyed instance.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        if (interstitialAd != null) {
            return interstitialAd.getAdLoadInfoList();
        }
        return null;
    }

    /************TTInterstitialAd 的其他暴露方法*************/

    public void loadInterstitialAd(AdSlot slot, final GroMoreInterstitialListener loadCallback) {
        // A fresh id per load links the request, result and display reports; reloading replaces it
        // for all later callbacks.
        requestId = DeviceInfo.generateRequestId(activity);
        SdkInitializer.initAppId();
        // The request status 1 and "radfac" event are sent even when interstitialAd is null and
        // the load fails immediately.
        AdEventReporter.reportAdStatus(activity, slotId, "", requestId, "", 1, 9);
        //上报广告请求状态
        AdEventReporter.reportEvent(activity, "radfac", slotId, "", 9, requestId, "", "", "0");
        if (interstitialAd != null) {
            interstitialAd.loadAd(slot, new TTInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    // Here the caller hears of success before it is reported; adNetworkId is ""
                    // unless a previous showAd set it.
                    if (loadCallback != null) {
                        loadCallback.onInterstitialLoad();
                    }
                    //上报广告成功
                    AdEventReporter.reportEvent(activity, "radfs", slotId, "", 9, requestId, "", "", "0");
                    AdUploadHelper.reportDelayedAdSuccess(activity, interstitialAd, slotId, adNetworkId, requestId, 9);

                }

                @Override
                public void onInterstitialLoadFail(AdError adError) {
                    // The code and message are taken before notifying the caller; a null adError
                    // yields code 0 and "", and a null message becomes "null" by concatenation.
                    int errorCode = 0;
                    String errorMsg = "";
                    if (adError != null) {
                        errorCode = adError.code;
                        errorMsg = adError.message + "";
                    }

                    if (loadCallback != null) {
                        loadCallback.onInterstitialLoadFail(adError);
                    }

                    //上报广告失败请求状态
                    AdEventReporter.reportEvent(activity, "radfe", slotId, "", 9, requestId, errorCode + "", errorMsg + "", "0");
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, interstitialAd, slotId, requestId, 9);
                }
            });
        } else if (loadCallback != null) {
            // A local error with code 10002 stands in for a missing ad; with no listener either,
            // nothing happens.
            loadCallback.onInterstitialLoadFail(new AdError(10002, "插屏广告创建失败"));
        }

    }

    public void setInterstitialListener(final InterstitialAdListener2 callback) {
        if (interstitialAd != null) {
            interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                @Override
                public void onAdLeftApplication() {
                    if (callback != null) {
                        callback.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (callback != null) {
                        callback.onAdOpened();
                    }
                }

                /*点击回调*/
                @Override
                public void onInterstitialAdClick() {
                    if (callback != null) {
                        callback.onInterstitialAdClick();
                    }
                    // Click reports use the ecpm and adNetworkId captured by showAd, so a click
                    // not preceded by showAd on this wrapper reports null and "".
                    AdEventReporter.reportAdStatus(activity, slotId, adNetworkId, requestId, ecpm, 3, 9);
                    AdEventReporter.reportEvent(activity, "ckads", slotId, adNetworkId, 9, requestId, "", "", ecpm);
                }

                /*关闭广告回调*/
                @Override
                public void onInterstitialClosed() {
                    if (callback != null) {
                        callback.onInterstitialClosed();
                    }
                    AdEventReporter.reportEvent(activity, "adclose", slotId, adNetworkId, 9, requestId, "", "", ecpm);
                }

                @Override
                public void onInterstitialShow() {
                    // Show reports also rely on values from showAd, which are assigned only after
                    // showAd(activity) returns.
                    if (callback != null) {
                        callback.onInterstitialShow();
                    }
                    AdEventReporter.reportEvent(activity, "exads", slotId, adNetworkId, 9, requestId, "", "", ecpm);
                    AdUploadHelper.reportBindingFailure(activity, interstitialAd, slotId, adNetworkId, ecpm, requestId, 9);
                    AdEventReporter.reportAdStatus(activity, slotId, adNetworkId, requestId, ecpm, 2, 9);
                }

                @Override
                public void onInterstitialShowFail(AdError adError) {
                    if (callback != null) {
                        callback.onInterstitialShowFail(adError);
                    }
                    // Status 5 and the "rade" event carry the same captured values as the other
                    // display reports.
                    AdEventReporter.reportAdStatus(activity, slotId, adNetworkId, requestId, ecpm, 5, 9);
                    AdEventReporter.reportEvent(activity, "rade", slotId, adNetworkId, 9, requestId, "", "", ecpm);
                }
            });
        }
    }

    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Uses the activity passed here for display, while every report keeps using the
            // activity given to the constructor.
            interstitialAd.showAd(activity);
            // Any listener callback that runs before these assignments reports the values from the
            // previous showAd call, or null and "" on the first one.
            ecpm = interstitialAd.getPreEcpm();
            adNetworkId = interstitialAd.getAdNetworkRitId();
        }
    }
}
