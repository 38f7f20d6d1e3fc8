/*
 * Wraps a mediated full-screen video ad. The constructor sets up the SDK and builds the ad through
 * reflection, loadAd requests an ad, and showAd displays it. Each SDK callback is first forwarded
 * to the caller's listener and then followed by tracking reports. Shared state lives in public
 * fields: loadAd sets trackingId, and showAd fills ecpm and adNetworkSlotId, which later reports
 * carry. The expected order is construct, loadAd, then showAd once loaded. The getters and destroy
 * work at any time and return fixed fallbacks when fullVideoAd is null.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ads.listener.AdLoadCallback;
import com.obvadex.ads.listener.AdShowListener;
import com.obvadex.sdk.mediation.SdkInitializer;
import com.obvadex.sdk.reflect.ReflectionUtils;

import java.util.List;
import java.util.Map;

public class FullVideoAd {
    private Activity activity;

    private String placementId;
    public TTFullVideoAd fullVideoAd;

    /**
     * Starts null and is pointed at ctorParamTypes in the constructor before reflection uses it,
     * so both fields then refer to the same array.
     */
    private Class[] constructorParamTypesCache = null;

    private Class[] ctorParamTypes = new Class[]{Activity.class, String.class};

    /**
     * Null until loadAd runs. Each loadAd call replaces it, so the reports from a later show carry
     * the id from the most recent load.
     */
    public String trackingId;
    /**
     * Stays "0" (and adNetworkSlotId stays "") until showAd copies the SDK's values in. The show
     * callbacks read these fields when they fire, not when showAd was called.
     */
    public String ecpm = "0";
    public String adNetworkSlotId = "";

    public FullVideoAd(Activity activity, String placementId) {
        this.placementId = placementId;
        this.activity = activity;
        // Runs before the reflective construction below, so SDK setup happens first even if
        // construction then fails.
        SdkInitializer.initialize(activity);
        constructorParamTypesCache = ctorParamTypes;
        // If reflection throws, fullVideoAd stays null. Every method below then does nothing,
        // returns a fallback value, or reports a load failure.
        try {
            // the SDK ad is created through its (Activity, String) constructor
            fullVideoAd = (TTFullVideoAd) ReflectionUtils.newInstance(TTFullVideoAd.class, constructorParamTypesCache, activity, placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAdNetworkRitId() {
        if (fullVideoAd != null) {
            return fullVideoAd.getAdNetworkRitId();
        }
        // Empty string when no ad exists; callers cannot tell this apart from an SDK ad that
        // reports an empty id.
        return "";
    }

    public int getAdNetworkPlatformId() {
        if (fullVideoAd != null) {
            return fullVideoAd.getAdNetworkPlatformId();
        }
        return 0;
    }

    public String getPreEcpm() {
        if (fullVideoAd != null) {
            return fullVideoAd.getPreEcpm();
        }
        // The fallback here is "100", unlike the "0" that the ecpm field starts with.
        return "100";
    }

    public boolean hasPlatformPermission() {
        if (fullVideoAd != null) {
            return fullVideoAd.hasPlatFormPermission();
        }
        return false;
    }

    public boolean isReady() {
        if (fullVideoAd != null) {
            return fullVideoAd.isReady();
        }
        return false;
    }

    public void destroy() {
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        if (fullVideoAd != null) {
            return fullVideoAd.getAdLoadInfoList();
        }
        // Returns null, not an empty list, when the ad was not created, so callers must
        // null-check.
        return null;
    }


    public void loadAd(final AdSlot mAdSlot, final AdLoadCallback adLoadCallback) {
        // A fresh id is generated before any report, so the two request reports and every load
        // callback of this call share it.
        trackingId = DeviceInfo.generateRequestId(activity);
        // Called on every load, not only in the constructor.
        SdkInitializer.initAppId();
        //拉取广告
        AdEventReporter.reportAdStatus(activity, placementId, "", trackingId, "", 1, 3);
        AdEventReporter.reportEvent(activity, "radfac", placementId, "", 3, trackingId, "", "", "0");


        // If construction failed, the two request reports above are still sent, and
        // adLoadCallback receives a load failure.
        if (fullVideoAd != null) {
            // The anonymous callback reads the fields fullVideoAd, trackingId and adNetworkSlotId
            // when it fires, not when loadAd was called.
            fullVideoAd.loadFullAd(mAdSlot, new TTFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    // When the SDK passes a null error, code 0 and an empty message are reported,
                    // but the null adError itself is still forwarded to the caller.
                    int adErrorCode = 0;
                    String adErrorMessage = "";
                    if (adError != null) {
                        adErrorCode = adError.code;
                        // Appending to "" means a null message is reported as the text "null".
                        adErrorMessage = adErrorMessage + adError.message;
                    }
                    if (adLoadCallback != null) {
                        // The caller is notified before the reports are sent, so an exception
                        // thrown from the caller's callback skips both reports.
                        adLoadCallback.onFullVideoLoadFail(adError);
                    }
                    AdEventReporter.reportEvent(activity, "radfe", placementId, "", 3, trackingId, "" + adErrorCode, "" + adErrorMessage, "0");
                    //广告加载失败上报
                    AdUploadHelper.reportGroMoreFailedAdsV2(activity, fullVideoAd, placementId, trackingId, 3);
                }

                @Override
                public void onFullVideoCached() {
                    if (adLoadCallback != null) {
                        adLoadCallback.onFullVideoCached();
                    }
                }

                @Override
                public void onFullVideoAdLoad() {
                    if (adLoadCallback != null) {
                        adLoadCallback.onFullVideoAdLoad();
                    }
                    // The success event carries an empty slot id. The upload below uses the
                    // adNetworkSlotId field, which is "" unless an earlier showAd set it.
                    AdEventReporter.reportEvent(activity, "radfs", placementId, "", 3, trackingId, "", "", "0");
                    //广告预缓存成功上报
                    AdUploadHelper.reportDelayedAdSuccess(activity, fullVideoAd, placementId, adNetworkSlotId, trackingId, 3);
                }
            });
        } else if (adLoadCallback != null) {
            // The code and message are built here because the SDK never ran, so no SDK error
            // exists to forward.
            adLoadCallback.onFullVideoLoadFail(new AdError(10002, "全屏视频广告创建失败"));
        }
    }

    /**
     * Same as the two-argument overload, except that the extra map is passed through to
     * showFullAd.
     */
    public void showAd(final Activity showActivity, Map<TTAdConstant.GroMoreExtraKey, Object> map, final AdShowListener showListener) {
        if (fullVideoAd != null) {
            fullVideoAd.showFullAd(showActivity, map, new TTFullVideoAdListener() {
                @Override
                public void onFullVideoAdShowFail(AdError adError) {
                    if (null != showListener) {
                        showListener.onFullVideoAdShowFail(adError);
                    }
                    // A show failure and a video error send identical status and event reports, so
                    // the two cannot be told apart in the reports.
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 5, 3);

                    AdEventReporter.reportEvent(activity, "rade", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onVideoError() {
                    if (null != showListener) {
                        showListener.onVideoError();
                    }

                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 5, 3);
                    AdEventReporter.reportEvent(activity, "rade", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onFullVideoAdShow() {
                    if (null != showListener) {
                        showListener.onFullVideoAdShow();
                    }
                    //广告曝光成功上报、埋点统计
                    AdEventReporter.reportEvent(activity, "exads", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                    //广告展示成功上报
                    AdUploadHelper.reportBindingFailure(activity, fullVideoAd, placementId, adNetworkSlotId, ecpm, trackingId, 3);
                    // A show sends three reports in this order: the exposure event, the
                    // upload-helper call, then the status report.
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 2, 3);

                }

                @Override
                public void onFullVideoAdClick() {
                    if (null != showListener) {
                        showListener.onFullVideoAdClick();
                    }
                    //广告点击成功上报、埋点统计
                    AdEventReporter.reportEvent(activity, "ckads", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                    //广告点击成功上报
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 3, 3);
                }

                @Override
                public void onFullVideoAdClosed() {
                    if (null != showListener) {
                        showListener.onFullVideoAdClosed();
                    }
                    // Closing sends only an event and no status report.
                    AdEventReporter.reportEvent(activity, "adclose", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onVideoComplete() {
                    if (null != showListener) {
                        showListener.onVideoComplete();
                    }
                    //广告视频播放完成埋点统计
                    AdEventReporter.reportEvent(activity, "exadvs", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onSkippedVideo() {
                    if (null != showListener) {
                        showListener.onSkippedVideo();
                    }
                    //广告跳过埋点统计
                    AdEventReporter.reportEvent(activity, "adskip", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);

                }
            });

            // These assignments run after showFullAd returns. Callbacks that fire later report the
            // new values, while any that fired during showFullAd used the previous ones ("0" and
            // "" on the first show).
            ecpm = fullVideoAd.getPreEcpm();
            adNetworkSlotId = fullVideoAd.getAdNetworkRitId();
        }
    }

    /**
     * Calls the SDK's showFullAd without the extra map. The reports match the map overload, apart
     * from the click ordering noted below.
     */
    public void showAd(final Activity showActivity, final AdShowListener showListener) {
        if (fullVideoAd != null) {
            fullVideoAd.showFullAd(showActivity, new TTFullVideoAdListener() {
                @Override
                public void onFullVideoAdShowFail(AdError adError) {
                    if (null != showListener) {
                        showListener.onFullVideoAdShowFail(adError);
                    }
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 5, 3);

                    AdEventReporter.reportEvent(activity, "rade", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onVideoError() {
                    if (null != showListener) {
                        showListener.onVideoError();
                    }
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 5, 3);

                    AdEventReporter.reportEvent(activity, "rade", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onFullVideoAdShow() {
                    if (null != showListener) {
                        showListener.onFullVideoAdShow();
                    }
                    //广告曝光成功上报、埋点统计
                    AdEventReporter.reportEvent(activity, "exads", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);

                    //广告展示成功上报
                    AdUploadHelper.reportBindingFailure(activity, fullVideoAd, placementId, adNetworkSlotId, ecpm, trackingId, 3);
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 2, 3);
                }

                @Override
                public void onFullVideoAdClick() {
                    if (null != showListener) {
                        showListener.onFullVideoAdClick();
                    }
                    //广告点击成功上报
                    AdEventReporter.reportAdStatus(activity, placementId, adNetworkSlotId, trackingId, ecpm, 3, 3);
                    //广告点击成功上报、埋点统计
                    AdEventReporter.reportEvent(activity, "ckads", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onFullVideoAdClosed() {
                    if (null != showListener) {
                        showListener.onFullVideoAdClosed();
                    }
                    // As in the other overload, a close sends only the event.
                    AdEventReporter.reportEvent(activity, "adclose", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onVideoComplete() {
                    if (null != showListener) {
                        showListener.onVideoComplete();
                    }
                    //广告视频播放完成埋点统计
                    AdEventReporter.reportEvent(activity, "exadvs", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }

                @Override
                public void onSkippedVideo() {
                    if (null != showListener) {
                        showListener.onSkippedVideo();
                    }
                    //广告跳过埋点统计
                    AdEventReporter.reportEvent(activity, "adskip", placementId, adNetworkSlotId, 3, trackingId, "", "", ecpm);
                }
            });

            // Assigned after showFullAd returns, exactly as in the map overload, so early
            // callbacks see the previous values.
            ecpm = fullVideoAd.getPreEcpm();
            adNetworkSlotId = fullVideoAd.getAdNetworkRitId();
        }
    }

}
