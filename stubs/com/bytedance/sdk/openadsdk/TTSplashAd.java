// Stand-in for a CSJ splash ad: a labelled view with a "skip" button; unless the app runs its own
// countdown, it times over 5 s after it is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubads.StubAds;

public class TTSplashAd {
    private View view;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;
    private boolean ended;

    TTSplashAd(Context context, String label) {
        view = StubAds.view(context, label, this::shown, () -> {
            if (listener != null) {
                // The click always reports type 2 here; the SDK passes the ad's own interaction
                // type.
                listener.onAdClicked(view, 2);
            }
        }, "skip", () -> end(true));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow(view, 2);
        }
        if (sdkCountdown) {
            StubAds.postDelayed(() -> end(false), 5000);
        }
    }

    private void end(boolean skipped) {
        if (ended || listener == null) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
