/*
 * Wraps a mediated banner ad so that each load result, show, click, close and show failure reaches
 * the caller's callback and is also reported through AdEventReporter and AdUploadHelper. The
 * constructor prepares the SDK and creates the TTBannerViewAd. loadBannerAd creates the requestId
 * that every later report for that load carries, and setBannerListener wires the display events.
 * The fields requestId, adNetworkId and ecpm are shared by these callbacks: a load sets requestId,
 * onAdShow and onAdClicked refresh adNetworkId and ecpm from the ad, and the close and
 * show-failure reports reuse the last captured values.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.callback.BannerAdCallback;
import com.obvadex.ad.callback.BannerLoadCallback;
import com.obvadex.sdk.mediation.SdkInitializer;
import com.obvadex.sdk.reflect.ReflectionUtils;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;

import java.util.List;

public class BannerAd {

    /**
     * Used as the context for every report and for generating request ids, for the lifetime of
     * this wrapper.
     */
    private Activity activity;

    /**
     * Public and possibly null, which is why every delegate below checks it before forwarding.
     */
    public TTBannerViewAd bannerAd;
    private Class[] constructorTypes = null;
    /**
     * Matches the (activity, slotId) argument pair passed to the reflective creation in the
     * constructor.
     */
    private Class[] defaultConstructorTypes = new Class[]{Activity.class, String.class};
    private String slotId;
    public String requestId;
    /**
     * Starts at "0" and is overwritten only by onAdShow and onAdClicked; click, close and
     * show-failure reports send the current value.
     */
    public String ecpm = "0";
    public String adNetworkId = "";


    public BannerAd(Activity activity, String slotId) {
        this.slotId = slotId;
        this.activity = activity;
        SdkInitializer.initialize(activity);
        // Built directly first, so bannerAd is non-null even when the reflective creation below
        // throws; in that case the stack trace is printed and this instance is kept.
        bannerAd = new TTBannerViewAd(activity, slotId);
        try {
            constructorTypes = defaultConstructorTypes;
            // On success the reflectively created instance, built from the same activity and
            // slotId, replaces the direct one.
            bannerAd = (TTBannerViewAd) ReflectionUtils.newInstance(TTBannerViewAd.class, constructorTypes, activity,
                    slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**************msdk 暴露其他方法******************/
    public String getAdNetworkRitId() {
        // Each delegate in this block forwards to bannerAd and, when it is null, returns a fixed
        // fallback: "", 1, a null view, "100", false or a null list.
        if (bannerAd != null) {
            return bannerAd.getAdNetworkRitId();
        }
        return "";
    }

    public int getAdNetworkPlatformId() {
        if (bannerAd != null) {
            return bannerAd.getAdNetworkPlatformId();
        }
        return 1;
    }

    public View getBannerView() {
        if (bannerAd != null) {
            return bannerAd.getBannerView();
        }
        return null;
    }

    public String getPreEcpm() {
        if (bannerAd != null) {
            return bannerAd.getPreEcpm();
        }
        return "100";
    }

    public boolean hasPlatFormPermission() {
        if (bannerAd != null) {
            return bannerAd.hasPlatFormPermission();
        }
        return false;
    }


    public void destroy() {
        // bannerAd is not cleared here, so later calls on this wrapper still forward to the
        // destroyed instance.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        if (bannerAd != null) {
            return bannerAd.getAdLoadInfoList();
        }
        return null;
    }

    /**************msdk 暴露其他方法******************/

    public void setRefreshTime(int refreshTime) {
        // Forwarded unchanged; without a banner this is a no-op.
        if (bannerAd != null) {
            bannerAd.setRefreshTime(refreshTime);
        }
    }


    public void setAllowShowCloseBtn(boolean isAllowShow) {
        if (bannerAd != null) {
            bannerAd.setAllowShowCloseBtn(isAllowShow);
        }
    }

    public void loadBannerAd(AdSlot slot, final BannerLoadCallback callback) {
        // A new id on every call ties the request, result and later show and click reports
        // together; a second load replaces it, so callbacks of an earlier load report the newest
        // id.
        requestId = DeviceInfo.generateRequestId(activity);
        SdkInitializer.initAppId();
        // Status 1 and the "radfac" event are sent before any load attempt, even when bannerAd is
        // null and the load fails at once.
        AdEventReporter.reportAdStatus(activity, slotId, "", requestId, "", 1, 8);
        //上报广告请求状态
        AdEventReporter.reportEvent(activity, "radfac", slotId, "", 8, requestId, "", "", "0");
        if (bannerAd != null) {
            bannerAd.loadAd(slot, new TTAdBannerLoadCallBack() {
                @Override
                public void onAdFailedToLoad(AdError adError) {

                    // On failure the caller hears first and the reports follow; a null adError is
                    // reported as code 0 with an empty message, while a null message becomes the
                    // text "null" through the string concatenation.
                    if (callback != null) {
                        callback.onAdFailedToLoad(adError);
                    }
                    int errorCode = 0;
                    String errorMsg = "";
                    if (adError != null) {
                        errorCode = adError.code;
                        errorMsg = adError.message + "";
                    }
                    //上报广告失败请求状态
                    AdEventReporter.reportEvent(activity, "radfe", slotId, "", 8, requestId, errorCode + "", errorMsg + "", "0");
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, bannerAd, slotId, requestId, 8);
                }

                @Override
                public void onAdLoaded() {
                    //上报广告成功
                    AdEventReporter.reportEvent(activity, "radfs", slotId, "", 8, requestId, "", "", "0");
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                    AdUploadHelper.reportDelayedAdSuccess(activity, bannerAd, slotId, adNetworkId, requestId, 8);
                }
            });
        } else if (callback != null) {
            // A local error with code 10002 is delivered when no banner exists; with no callback
            // either, nothing further happens.
            callback.onAdFailedToLoad(new AdError(10002, "Banner广告创建失败"));
        }

    }

    public void setBannerListener(final BannerAdCallback callback) {
        // A listener is attached only when bannerAd exists; each call passes a new listener
        // wrapping the given callback.
        if (bannerAd != null) {
            TTAdBannerListener bannerListener = new TTAdBannerListener() {
                @Override
                public void onAdClicked() {
                    // Refreshing network id and ecpm before reporting makes the click event and
                    // status 3 carry the values of the ad actually clicked.
                    adNetworkId = bannerAd.getAdNetworkRitId();
                    ecpm = bannerAd.getPreEcpm();
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                    AdEventReporter.reportEvent(activity, "ckads", slotId, adNetworkId, 8, requestId, "", "", ecpm);
                    AdEventReporter.reportAdStatus(activity, slotId, adNetworkId, requestId, ecpm, 3, 8);
                }

                @Override
                public void onAdClosed() {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    // Close reuses the values captured by the last show or click.
                    AdEventReporter.reportEvent(activity, "adclose", slotId, adNetworkId, 8, requestId, "", "", ecpm);
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the application and opening are forwarded only and produce no
                    // reports.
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

                @Override
                public void onAdShow() {
                    // Captured before reporting so the "exads" event, the binding upload and
                    // status 2 all describe the shown network.
                    adNetworkId = bannerAd.getAdNetworkRitId();
                    ecpm = bannerAd.getPreEcpm();
                    if (callback != null) {
                        callback.onAdShow();
                    }
                    AdEventReporter.reportEvent(activity, "exads", slotId, adNetworkId, 8, requestId, "", "", ecpm);
                    AdUploadHelper.reportBindingFailure(activity, bannerAd, slotId, adNetworkId, ecpm, requestId, 8);
                    AdEventReporter.reportAdStatus(activity, slotId, adNetworkId, requestId, ecpm, 2, 8);
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    if (callback != null) {
                        callback.onAdShowFail(adError);
                    }
                    // Show failures report with whatever values an earlier show or click left, or
                    // "" and "0" if none happened.
                    AdEventReporter.reportAdStatus(activity, slotId, adNetworkId, requestId, ecpm, 5, 8);
                    AdEventReporter.reportEvent(activity, "rade", slotId, adNetworkId, 8, requestId, "", "", ecpm);
                }
            };
            bannerAd.setTTAdBannerListener(bannerListener);
        }

    }
}
