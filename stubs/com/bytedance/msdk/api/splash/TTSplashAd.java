// Stand-in for a GroMore splash ad: showAd puts a labelled view with a "skip" button in the
// container; dismissed on skip or 5 s after it is shown; no mini window.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTLoadBase;
import com.bytedance.msdk.api.TTNetworkRequestInfo;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.f;
import stubads.StubAds;

public class TTSplashAd extends TTLoadBase {
    private TTSplashAdListener listener;
    private boolean ended;

    public TTSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, new f());
    }

    public void loadAd(AdSlot slot, TTNetworkRequestInfo info, TTSplashAdLoadCallback callback, int timeout) {
        loadAd(slot, callback, timeout);
    }

    /**
     * The timeout is ignored, so onAdLoadTimeout is never called, unlike GroMore, which calls it
     * when loading runs past the timeout.
     */
    public void loadAd(AdSlot slot, TTSplashAdLoadCallback callback, int timeout) {
        load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!markShown()) {
            if (listener != null) {
                listener.onAdShowFail(new AdError(AdError.ERROR_CODE_SHOW_FAIL, "ad not ready"));
            }
            return;
        }
        container.addView(StubAds.view(context, "GroMore splash ad " + adUnitId, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
            StubAds.postDelayed(() -> end(false), 5000);
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, "skip", () -> end(true)));
    }

    private void end(boolean skipped) {
        if (ended || listener == null) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdDismiss();
        }
    }

    public boolean showWindowDirect(Rect rect, TTSplashAdListener listener) {
        return false;
    }

    public int[] getMinWindowSize() {
        return null;
    }

    public Bitmap getSplashBitMap() {
        return null;
    }

    public void setMinWindowListener(TTSplashMinWindowListener listener) {
    }

    public void splashMinWindowAnimationFinish() {
    }
}
