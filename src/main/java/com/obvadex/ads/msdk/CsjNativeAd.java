/*
 * Wraps one native feed ad from the bytedance msdk (TTNativeAd) behind the app's NativeAdData
 * interface. Most methods forward directly to the wrapped ad and return a fixed fallback (0, "",
 * null or false) when it is null. The listener setters install adapters on the wrapped ad that
 * first notify the caller's listener. For click and show callbacks, the adapters then re-read the
 * ad's ecpm and rit id and report them through AdEventReporter, and show callbacks also pass the
 * unified loader to AdUploadHelper. Those reports only happen for callbacks that fire after
 * setNativeAdListener or setExpressAdListener has been called.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdatperCallback;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.nativead.NativeAdData;
import com.obvadex.ad.nativead.NativeAdListener2;
import com.obvadex.ad.nativead.AdInteractionListener;
import com.obvadex.ad.nativead.VideoAdListener;

import java.util.List;

/**
 * Holds the context, the loader, the ad and the slot data needed for reporting. nativeAd is
 * assigned only in the constructor, so a null ad makes every forwarding method a no-op or a
 * fallback for the object's whole life.
 */
public class CsjNativeAd implements NativeAdData {
    private Context context;
    /**
     * Used only when a show is reported, where it is handed to
     * AdUploadHelper.reportDelayedBindingFailure; nothing else here reads it.
     */
    private TTUnifiedNativeAd unifiedAd;
    private TTNativeAd nativeAd;
    /**
     * Slot index passed unchanged into every status and event report.
     */
    private int position;
    private String adCode;
    /**
     * Public and not final, so outside code can replace it. Reports read the field when each
     * callback fires, so a value set after construction is what gets reported.
     */
    public String extraInfo;
    /**
     * Cache of the wrapped ad's pre-ecpm, overwritten on each click or show callback just before
     * reporting. getPreEcpm does not read this field; it asks the wrapped ad directly.
     */
    private String preEcpm;
    /**
     * Starts as "" and holds the network rit id read at the most recent click or show callback.
     */
    private String adRitId = "";

    /**
     * Stores the references without checks. A null nativeAd is accepted and turns later calls into
     * fallbacks rather than failures.
     */
    public CsjNativeAd(Context context, TTUnifiedNativeAd unifiedAd, TTNativeAd nativeAd, int position, String adCode, String extraInfo) {
        this.context = context;
        this.unifiedAd = unifiedAd;
        this.nativeAd = nativeAd;
        this.position = position;
        this.adCode = adCode;
        this.extraInfo = extraInfo;
    }

    @Override
    public int getPlatformId() {
        if (nativeAd != null) {
            return nativeAd.getAdNetworkPlatformId();
        }
        // Returns 0 when there is no wrapped ad, so callers cannot tell a missing ad from a
        // platform id of 0.
        return 0;
    }

    @Override
    public View getExpressView() {
        if (nativeAd != null) {
            AdLog.log("CSJ聚合 信息流模板 getExpressView");
            return nativeAd.getExpressView();
        }
        return null;
    }

    @Override
    public int getImageMode() {
        if (nativeAd != null) {
            return nativeAd.getAdImageMode();
        }
        return 0;
    }

    @Override
    public String getAdPackageName() {
        if (nativeAd != null) {
            return nativeAd.getPackageName();
        }
        return "";
    }

    @Override
    public String getRitId() {
        if (nativeAd != null) {
            return nativeAd.getAdNetworkRitId();
        }
        return "";
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public boolean isExpressAd() {
        if (nativeAd != null) {
            AdLog.log("CSJ聚合 信息流 isExpressAd：" + nativeAd.isExpressAd());
            return nativeAd.isExpressAd();
        }
        return false;
    }

    @Override
    public String getActionText() {
        if (nativeAd != null) {
            return nativeAd.getActionText();
        }

        return "";
    }

    @Override
    public String getImageUrl() {
        if (nativeAd != null) {
            return nativeAd.getImageUrl();
        }
        return "";
    }

    @Override
    public int getSdkNumType() {
        if (nativeAd != null) {
            return nativeAd.getSdkNumType();
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        if (nativeAd != null) {
            return nativeAd.getImageHeight();
        }
        return 0;
    }

    /**
     * Only forwards to the wrapped ad. The field stays set afterwards, so later calls still reach
     * the same ad object.
     */
    @Override
    public void unregisterView() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    @Override
    public View getAdLogoView() {
        if (nativeAd != null) {
            return nativeAd.getAdLogoView();
        }
        return null;
    }

    @Override
    public boolean isServerBidding() {
        if (nativeAd != null) {
            return nativeAd.isServerBidding();
        }
        return false;
    }

    @Override
    public int getImageWidth() {
        if (nativeAd != null) {
            return nativeAd.getImageWidth();
        }
        return 0;
    }

    /**
     * Forwards destroy but keeps the reference, so getters called afterwards still go to the
     * destroyed ad instead of the null fallbacks.
     */
    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null) {
            return nativeAd.getIconUrl();
        }
        return "";
    }

    @Override
    public int getInteractionType() {
        if (nativeAd != null) {
            return nativeAd.getInteractionType();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (nativeAd != null) {
            return nativeAd.getTitle();
        }
        return "";
    }

    @Override
    public void onPause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    /**
     * The log line is written only after render returns, and only when an ad exists.
     */
    @Override
    public void render() {
        if (nativeAd != null) {
            nativeAd.render();
            AdLog.log("CSJ聚合 信息流 render");
        }
    }

    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public boolean isHasShown() {
        if (nativeAd != null) {
            return nativeAd.isHasShown();
        }
        return false;
    }

    @Override
    public String getDescription() {
        if (nativeAd != null) {
            return nativeAd.getDescription();
        }
        return "";
    }

    @Override
    public boolean hasDislike() {
        if (nativeAd != null) {
            return nativeAd.hasDislike();
        }
        return false;
    }

    /**
     * Reads the live value from the wrapped ad each time, independent of the preEcpm field cached
     * by the callbacks.
     */
    @Override
    public String getPreEcpm() {
        if (nativeAd != null) {
            return nativeAd.getPreEcpm();
        }
        return "";
    }

    /**
     * Falls back to null rather than an empty list, so callers must null-check before iterating.
     */
    @Override
    public List<String> getImageList() {
        if (nativeAd != null) {
            return nativeAd.getImageList();
        }
        return null;
    }

    @Override
    public String getSource() {
        if (nativeAd != null) {
            return nativeAd.getSource();
        }
        return "";
    }

    /**
     * Returns 0 as a double when there is no ad, which is indistinguishable from a real rating of
     * zero.
     */
    @Override
    public double getStarRating() {
        if (nativeAd != null) {
            return nativeAd.getStarRating();
        }
        return 0;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        if (nativeAd != null) {
            AdLog.log("CSJ聚合 信息流 setDnDislikeCallback");
            nativeAd.setDislikeCallback(activity, callback);
        }
    }

    /**
     * Returns null without an ad, so the caller must check before showing the dialog.
     */
    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        if (nativeAd != null) {
            return nativeAd.getDislikeDialog(activity);
        }
        return null;
    }


    /**
     * Installs a self-rendered listener on the wrapped ad. setExpressAdListener hands its adapter
     * to the same setTTNativeAdListener method, so both paths feed the same reporting.
     */
    @Override
    public void setNativeAdListener(final NativeAdListener2 adListener) {
        if (nativeAd != null) {
            AdLog.log("CSJ聚合 信息流 setTTNativeAdListener：");
            nativeAd.setTTNativeAdListener(new TTNativeAdListener() {
                @Override
                public void onAdClick() {
                    AdLog.log("CSJ聚合 信息流自渲染 setTTNativeAdListener：onAdClick");
                    // The caller is notified before reporting. A null listener is skipped, but the
                    // click is still reported.
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                    // Values are re-read at callback time rather than captured at construction, so
                    // the report carries whatever the wrapped ad holds when the click happens.
                    preEcpm = nativeAd.getPreEcpm();
                    adRitId = nativeAd.getAdNetworkRitId();
                    // A click is reported with status 3 and a show with status 2. The other
                    // arguments are the slot data stored by the constructor.
                    AdEventReporter.reportAdStatus(context, adCode, adRitId, extraInfo, preEcpm, 3, position);
                    // Click event name "ckads"; the two empty strings and "0" are passed
                    // identically in every event report in this class.
                    AdEventReporter.reportEvent(context, "ckads", adCode, adRitId, position, extraInfo, "", "", "0");
                }

                @Override
                public void onAdShow() {
                    AdLog.log("CSJ聚合 信息流自渲染 setTTNativeAdListener：onAdShow");
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                    // The order differs from the click path only after the status report: a show
                    // also goes through AdUploadHelper before its event is sent.
                    preEcpm = nativeAd.getPreEcpm();
                    adRitId = nativeAd.getAdNetworkRitId();
                    AdEventReporter.reportAdStatus(context, adCode, adRitId, extraInfo, preEcpm, 2, position);
                    // Receives the unified loader, which is the only use of that field, along with
                    // the freshly read ecpm and rit id.
                    AdUploadHelper.reportDelayedBindingFailure(context, unifiedAd, adCode, adRitId, preEcpm, extraInfo, position);
                    // Show event name "exads"; the remaining arguments mirror the click event.
                    AdEventReporter.reportEvent(context, "exads", adCode, adRitId, position, extraInfo, "", "", "0");
                }
            });
        }
    }

    /**
     * Template (express) variant. Click and show are reported exactly as in setNativeAdListener;
     * render results are only forwarded.
     */
    @Override
    public void setExpressAdListener(final AdInteractionListener adListener) {
        if (nativeAd != null) {
            AdLog.log("CSJ聚合 信息流模板 setTTNativeAdListener：");
            // The adapter is an AdInteractionListener, so it also receives render callbacks on top
            // of click and show.
            nativeAd.setTTNativeAdListener(new AdInteractionListener() {
                @Override
                public void onAdClick() {
                    AdLog.log("CSJ聚合 信息流模板 setTTNativeAdListener：onAdClick");
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                    preEcpm = nativeAd.getPreEcpm();
                    adRitId = nativeAd.getAdNetworkRitId();
                    AdEventReporter.reportAdStatus(context, adCode, adRitId, extraInfo, preEcpm, 3, position);
                    AdEventReporter.reportEvent(context, "ckads", adCode, adRitId, position, extraInfo, "", "", "0");
                }

                @Override
                public void onAdShow() {
                    AdLog.log("CSJ聚合 信息流模板 setTTNativeAdListener：onAdShow");
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                    preEcpm = nativeAd.getPreEcpm();
                    adRitId = nativeAd.getAdNetworkRitId();
                    // Same status 2 report as the self-rendered show path, so both ad styles
                    // produce identical show reporting.
                    AdEventReporter.reportAdStatus(context, adCode, adRitId, extraInfo, preEcpm, 2, position);
                    AdUploadHelper.reportDelayedBindingFailure(context, unifiedAd, adCode, adRitId, preEcpm, extraInfo, position);
                    AdEventReporter.reportEvent(context, "exads", adCode, adRitId, position, extraInfo, "", "", "0");
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    AdLog.log("CSJ聚合 信息流模板 setTTNativeAdListener：onRenderFail");
                    if (adListener != null) {
                        adListener.onRenderFail(view, s, i);
                    }
                }

                @Override
                public void onRenderSuccess(float v, float v1) {
                    AdLog.log("CSJ聚合 信息流模板 setTTNativeAdListener：onRenderSuccess");
                    if (adListener != null) {
                        adListener.onRenderSuccess(v, v1);
                    }
                }
            });
        }
    }


    /**
     * The video adapter only logs and forwards each callback. Nothing in the video path touches
     * preEcpm, adRitId or the reporters.
     */
    @Override
    public void setVideoAdListener(final VideoAdListener adListener) {
        if (nativeAd != null) {
            AdLog.log("CSJ聚合 信息流 setTTVideoListener：");
            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoCompleted() {
                    AdLog.log("CSJ聚合 信息流 setTTNativeAdListener：onVideoCompleted");
                    if (adListener != null) {
                        adListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    AdLog.log("CSJ聚合 信息流 setTTNativeAdListener：onVideoError");
                    if (adListener != null) {
                        adListener.onVideoError(error);
                    }
                }

                @Override
                public void onVideoPause() {
                    AdLog.log("CSJ聚合 信息流 setTTNativeAdListener：onVideoPause");
                    if (adListener != null) {
                        adListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    AdLog.log("CSJ聚合 信息流 setTTNativeAdListener：onVideoResume");
                    if (adListener != null) {
                        adListener.onVideoResume();
                    }
                }

                @Override
                public void onVideoStart() {
                    AdLog.log("CSJ聚合 信息流 setTTNativeAdListener：onVideoStart");
                    if (adListener != null) {
                        adListener.onVideoStart();
                    }
                }
            });
        }
    }

    /**
     * Hands the callback straight to the wrapped ad, dropping it silently when there is no ad.
     */
    @Override
    public void setAdapterCallback(ITTAdatperCallback callback) {
        if (nativeAd != null) {
            nativeAd.setTTAdatperCallback(callback);
        }
    }

    /**
     * Registers views without an Activity. registerViewInActivity is the same call with an extra
     * Activity argument, selecting the other registerView overload on the wrapped ad.
     */
    @Override
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
        if (nativeAd != null) {
            nativeAd.registerView(container, clickViews, creativeViews, viewBinder);
        }
    }

    @Override
    public void registerViewInActivity(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
        if (nativeAd != null) {
            nativeAd.registerView(activity, container, clickViews, creativeViews, viewBinder);
        }
    }

    /**
     * Writes the shown flag on the wrapped ad itself, so isHasShown reflects this value whenever
     * an ad exists.
     */
    @Override
    public void setHasShown(boolean isShown) {
        if (nativeAd != null) {
            nativeAd.setHasShown(isShown);
        }
    }
}
