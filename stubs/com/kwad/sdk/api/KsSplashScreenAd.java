// Stand-in for a Kuaishou splash ad: a labelled view with a "skip" button; the show ends 5 s after
// it starts.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StubAds;

public class KsSplashScreenAd {
    private final String label;
    private boolean ended;

    KsSplashScreenAd(String label) {
        this.label = label;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return StubAds.view(context, label, () -> {
            listener.onAdShowStart();
            StubAds.postDelayed(() -> {
                if (!ended) {
                    ended = true;
                    listener.onAdShowEnd();
                }
            }, 5000);
        }, listener::onAdClicked, "skip", () -> {
            if (!ended) {
                ended = true;
                listener.onSkippedAd();
            }
        });
    }
}
