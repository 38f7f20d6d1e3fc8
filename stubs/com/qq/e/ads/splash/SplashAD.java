// Stand-in for a GDT splash ad: a labelled view with a "skip" button, dismissed on skip or 5 s
// after it is shown; no fill when stub.ads.nofill names "gdt".
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import stubads.StubAds;

public class SplashAD {
    private static final long COUNTDOWN = 5000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StubAds.post(() -> {
            if (StubAds.noFill("gdt")) {
                listener.onNoAD(new AdError(AdError.NO_FILL, StubAds.NO_FILL));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        View view = StubAds.view(context, "GDT splash ad " + posId, () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(COUNTDOWN);
            StubAds.postDelayed(() -> dismiss(0), COUNTDOWN);
        }, listener::onADClicked, "skip", () -> dismiss(COUNTDOWN));
        container.addView(view);
    }

    public void fetchAndShowIn(ViewGroup container) {
        StubAds.post(() -> {
            if (StubAds.noFill("gdt")) {
                listener.onNoAD(new AdError(AdError.NO_FILL, StubAds.NO_FILL));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            showAd(container);
        });
    }

    private void dismiss(long millisLeft) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (millisLeft == 0) {
            listener.onADTick(0);
        }
        listener.onADDismissed();
    }
}
