// Stand-in for a GroMore full-screen video ad: shown over the activity, the video counts as played
// at once; clicking the label reports a click, its "close" button closes it.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdConstant;
import com.bytedance.msdk.api.TTLoadBase;

import java.util.Map;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.c;
import stubads.StubAds;

public class TTFullVideoAd extends TTLoadBase {
    public TTFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, new c());
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        load(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity, Map<TTAdConstant.GroMoreExtraKey, Object> extra, TTFullVideoAdListener listener) {
        showFullAd(activity, listener);
    }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        if (!markShown()) {
            listener.onFullVideoAdShowFail(new AdError(AdError.ERROR_CODE_SHOW_FAIL, "ad not ready"));
            return;
        }
        StubAds.showFullScreen(activity, "GroMore full-screen video ad " + adUnitId, () -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
        }, listener::onFullVideoAdClick, listener::onFullVideoAdClosed);
    }
}
