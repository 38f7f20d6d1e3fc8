// Stand-in for a Kuaishou full-screen video ad: shown over the activity, the video counts as played
// at once; clicking the label reports a click, its "close" button dismisses it.
package com.kwad.sdk.api;

import android.app.Activity;

import stubads.StubAds;

public class KsFullScreenVideoAd {
    private final String label;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(String label) {
        this.label = label;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StubAds.showFullScreen(activity, label, () -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, () -> {
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }
}
