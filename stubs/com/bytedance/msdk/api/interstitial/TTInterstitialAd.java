// Stand-in for a GroMore interstitial: shown over the activity; clicking the label reports a
// click, its "close" button closes it.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTLoadBase;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.a_2;
import stubads.StubAds;

public class TTInterstitialAd extends TTLoadBase {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, new a_2());
    }

    /**
     * The slot is ignored here, while GroMore builds its request from it.
     */
    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        load(callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!markShown()) {
            if (listener != null) {
                listener.onInterstitialShowFail(new AdError(AdError.ERROR_CODE_SHOW_FAIL, "ad not ready"));
            }
            return;
        }
        StubAds.showFullScreen(activity, "GroMore interstitial ad " + adUnitId, () -> {
            if (listener != null) {
                listener.onInterstitialShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialAdClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onInterstitialClosed();
            }
        });
    }
}
