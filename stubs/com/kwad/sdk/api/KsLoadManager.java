// Stand-in for the Kuaishou ad loader: answers each load on the main thread with ads, or with
// error 40003 (no fill) when stub.ads.nofill names "ks".
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubads.StubAds;

public class KsLoadManager {
    static final int NO_FILL = 40003;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("ks")) {
                // No-fill is the only error this stub ever reports; the SDK can also fail on
                // network or configuration errors.
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd("KS splash ad " + scene.posId));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("ks")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            // This stub always answers with exactly adNum ads; the SDK may fill fewer than were
            // requested.
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd("KS feed ad " + scene.posId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("ks")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsNativeAd("KS native ad " + scene.posId));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("ks")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsDrawAd("KS draw ad " + scene.posId));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("ks")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd("KS full-screen video ad " + scene.posId)));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.noFill("ks")) {
                listener.onError(NO_FILL, StubAds.NO_FILL);
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd("KS reward video ad " + scene.posId)));
        });
    }
}
