// Stand-in for a GDT express ad view: render() fills it with a labelled view; exposure once it is
// in a window; clicking the label reports a click, its "close" button closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import stubads.StubAds;

public class NativeExpressADView extends FrameLayout {
    private final String label;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String label, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.label = label;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void preloadVideo() {
    }

    public void render() {
        StubAds.post(() -> {
            removeAllViews();
            addView(StubAds.view(getContext(), label, () -> listener.onADExposure(this),
                    () -> listener.onADClicked(this), "close", () -> listener.onADClosed(this)));
            listener.onRenderSuccess(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
