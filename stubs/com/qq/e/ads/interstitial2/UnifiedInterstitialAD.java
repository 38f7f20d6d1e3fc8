// Stand-in for a GDT interstitial: shown over the activity; clicking the label reports a click,
// its "close" button closes it; no fill when stub.ads.nofill names "gdt".
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import stubads.StubAds;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (StubAds.noFill("gdt")) {
                listener.onNoAD(new AdError(AdError.NO_FILL, StubAds.NO_FILL));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        final UnifiedInterstitialADListener l = listener;
        StubAds.showFullScreen(activity, "GDT interstitial ad " + posId, () -> {
            l.onADOpened();
            l.onADExposure();
        }, l::onADClicked, l::onADClosed);
    }

    public void showAsPopupWindow() {
        show();
    }

    public void destroy() {
        listener = null;
    }
}
