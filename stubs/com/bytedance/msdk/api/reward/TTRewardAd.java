// Stand-in for a GroMore reward video ad: shown over the activity, the video counts as played at
// once and the reward is verified; clicking the label reports a click, its "close" button closes it.
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTLoadBase;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.e;
import stubads.StubAds;

public class TTRewardAd extends TTLoadBase {
    public TTRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId, new e());
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        if (!markShown()) {
            listener.onRewardedAdShowFail(new AdError(AdError.ERROR_CODE_SHOW_FAIL, "ad not ready"));
            return;
        }
        StubAds.showFullScreen(activity, "GroMore reward video ad " + adUnitId, () -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem() {
            });
        }, listener::onRewardClick, listener::onRewardedAdClosed);
    }
}
