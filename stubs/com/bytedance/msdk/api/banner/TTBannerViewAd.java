// Stand-in for a GroMore banner: after a load, getBannerView is a labelled view (shown once it is
// in a window); clicking the label reports a click, its "close" button (when allowed) closes it.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTLoadBase;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.b;
import stubads.StubAds;

public class TTBannerViewAd extends TTLoadBase {
    private TTAdBannerListener listener;
    private boolean allowClose;
    private View view;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, new b());
    }

    /**
     * Ignored in this stub, so the banner never rotates, while GroMore uses this interval to
     * refresh the banner.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowClose = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callback) {
        load(callback::onAdLoaded, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        if (view == null && markShown()) {
            view = StubAds.view(context, "GroMore banner ad " + adUnitId, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, "close", !allowClose ? null : () -> {
                StubAds.remove(view);
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        StubAds.remove(view);
        listener = null;
    }
}
