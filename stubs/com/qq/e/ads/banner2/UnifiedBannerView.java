// Stand-in for a GDT banner view: loadAD() fills it with a labelled view (exposure once it is in a
// window); clicking the label reports a click, its "close" button closes it; no fill when
// stub.ads.nofill names "gdt".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stubads.StubAds;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            final UnifiedBannerADListener l = listener;
            if (l == null) {
                return;
            }
            if (StubAds.noFill("gdt")) {
                l.onNoAD(new AdError(AdError.NO_FILL, StubAds.NO_FILL));
                return;
            }
            removeAllViews();
            addView(StubAds.view(getContext(), "GDT banner ad " + posId, l::onADExposure, l::onADClicked, "close", () -> {
                removeAllViews();
                l.onADClosed();
            }));
            l.onADReceive();
        });
    }

    public int getECPM() {
        return -1;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
