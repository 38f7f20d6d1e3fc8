/*
 * Wraps one native ad data object from the ad SDK, forwarding binding, lifecycle calls and field
 * reads to it, and returning fixed defaults when it is null. The exposure and click callbacks
 * first send "adShow" and "adClick" events through the supplied tracker, then reach the caller's
 * listener.
 */
package com.dn.sdk.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ads.optimize.AdTrackingTask;
import com.ads.optimize.Trackable;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;

import java.util.List;

public class DnOptimizeAdNativeData {
    private Trackable optimizeITrack;
    private ObvaDexAdNativeData mAdNativeData;

    /**
     * Either argument may be null. A null ad data object turns every method into a no-op or a
     * default return, and the tracker is only touched from the exposure and click callbacks.
     */
    public DnOptimizeAdNativeData(Trackable optimizeITrack, ObvaDexAdNativeData mAdNativeData) {
        this.mAdNativeData = mAdNativeData;
        this.optimizeITrack = optimizeITrack;
    }

    public void bindImageViews(List<ImageView> imageViews, int videoPosition) {
        if (mAdNativeData != null) {
            mAdNativeData.bindImageViews(imageViews, videoPosition);
        }
    }

    public void bindView(Context context, ViewGroup container, FrameLayout dnPortraitVideoViewContainer, List<View> vList, DnOptimizeNativeListener listener) {
        if (mAdNativeData != null) {
            // Adapts the SDK's NativeAdListener to DnOptimizeNativeListener. The caller's listener
            // may be null, and tracking for exposure and click still runs in that case.
            mAdNativeData.bindView(context, container, dnPortraitVideoViewContainer, vList, new NativeAdListener() {
                @Override
                public void onADError(String error) {
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }

                @Override
                public void onADExposed() {
                    ((AdTrackingTask) optimizeITrack).sendTrackEvent("adShow");
                    if (listener != null) {
                        listener.onAdExposure();
                    }
                }

                @Override
                public void onAdStatus(int status, Object obj) {
                    if (listener != null) {
                        listener.onAdStatus(status, obj);
                    }
                }

                @Override
                public void onADClicked() {
                    ((AdTrackingTask) optimizeITrack).sendTrackEvent("adClick");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
    }

    public void countDownOver() {

    }

    public void destroy() {
        if (mAdNativeData != null) {
            mAdNativeData.destroy();
        }
    }

    /**
     * 那个平台或渠道的视频
     */
    public int getAdFrom() {
        // All getters below follow this pattern: a null ad data object yields 0, false or an empty
        // string, so callers need no null check on the result.
        if (mAdNativeData == null) {
            return 0;
        }
        return mAdNativeData.getAdFrom();
    }

    /**
     * 本地广告类型
     */
    public int getAdPatternType() {
        if (mAdNativeData == null) {
            return 0;
        }
        return mAdNativeData.getAdPatternType();
    }

    /**
     * 广告描述
     */
    public String getDesc() {
        if (mAdNativeData == null) {
            return "";
        }
        // The underlying SDK getter is named getDese, and its value is passed through unchanged.
        return mAdNativeData.getDese();
    }

    /**
     * 广告图标地址
     */
    public String getIconUrl() {
        if (mAdNativeData == null) {
            return "";
        }
        return mAdNativeData.getIconUrl();
    }

    public List<String> getImgList() {
        if (mAdNativeData == null) {
            // Unlike the string getters, this returns null rather than an empty value when there
            // is no ad data, so callers must check before iterating.
            return null;
        }
        return mAdNativeData.getImgList();
    }

    /**
     * 广告图片地址
     */
    public String getImgUrl() {
        if (mAdNativeData == null) {
            return "";
        }
        return mAdNativeData.getImgUrl();
    }

    /**
     * 广告logo地址
     */
    public String getLogoUrl() {
        if (mAdNativeData == null) {
            return "";
        }
        return mAdNativeData.getLogoUrl();
    }

    public String getTitle() {
        if (mAdNativeData == null) {
            return "";
        }
        return mAdNativeData.getTitle();
    }

    /**
     * 视频时长
     */
    public int getVideoDuration() {
        if (mAdNativeData == null) {
            return 0;
        }
        return mAdNativeData.getVideoDuration();
    }

    /**
     * 该广告是否为APP应用广告
     */
    public boolean isAPP() {
        if (mAdNativeData == null) {
            return false;
        }
        return mAdNativeData.isAPP();
    }

    public void resume() {
        if (mAdNativeData != null) {
            mAdNativeData.resume();
        }
    }

}
