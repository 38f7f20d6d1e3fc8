// Stand-in for a CSJ full-screen video ad: shown over the activity, the video counts as played at
// once; clicking the label reports a click, its "close" button closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubads.StubAds;

public class TTFullScreenVideoAd {
    private final String label;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String label) {
        this.label = label;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StubAds.showFullScreen(activity, label, () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoComplete();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        showFullScreenVideoAd(activity);
    }
}
