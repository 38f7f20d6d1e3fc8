// Stand-in for the CSJ ad loader: answers each load on the main thread with ads, or with error
// 20001 when stub.ads.nofill names "csj".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public class TTAdNative {
    static final int NO_FILL = 20001;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "banner", listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "feed", listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "interstitial", listener);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, "draw feed", listener);
    }

    private void loadExpress(AdSlot slot, String type, NativeExpressAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("csj")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, "CSJ " + type + " ad " + slot.codeId));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("csj")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd("CSJ full-screen video ad " + slot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("csj")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd("CSJ reward video ad " + slot.codeId, slot.rewardAmount, slot.rewardName);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * The timeout is ignored, so onTimeout is never called, unlike CSJ, which calls it when the
     * splash load runs too long.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        StubAds.post(() -> {
            if (StubAds.noFill("csj")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context, "CSJ splash ad " + slot.codeId));
        });
    }
}
