package com.dn.sdk.ad;

import android.app.Activity;

import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;

/**
 * A hot-start splash ad held in AdCache: loading while its request runs, ready once loaded while
 * the activity that loaded it is alive.
 */
public class OptimizeSplashAd {
    private final Activity activity;
    private final ObvaDexAdNative adNative;
    private boolean loading;
    private boolean loaded;

    public OptimizeSplashAd(Activity activity, RequestInfo requestInfo, ObvaDexAdNative adNative) {
        this.activity = activity;
        this.adNative = adNative;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLoading() {
        return loading && activity != null && !activity.isFinishing();
    }

    public boolean isReady() {
        return loaded && activity != null && !activity.isFinishing();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The request has answered, with an ad (true) or without one (false).
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        this.loading = false;
    }

    public void showAd() {
        adNative.showSplash();
    }
}
