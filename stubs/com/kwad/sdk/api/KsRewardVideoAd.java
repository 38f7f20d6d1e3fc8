// Stand-in for a Kuaishou reward video ad: shown over the activity, the video counts as played at
// once and the reward is verified; clicking the label reports a click, its "close" button
// dismisses it.
package com.kwad.sdk.api;

import android.app.Activity;

import stubads.StubAds;

public class KsRewardVideoAd {
    private final String label;
    private boolean shown;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(String label) {
        this.label = label;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StubAds.showFullScreen(activity, label, () -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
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
