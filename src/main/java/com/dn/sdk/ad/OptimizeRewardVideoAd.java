/*
 * Holds a reward video native ad with its activity, loading flags and load time. isReady requires
 * a live activity, a load no older than 30 minutes and a native ad. isValid checks the same
 * activity and ad but ignores age. showAd does nothing without a native ad.
 */
package com.dn.sdk.ad;

import android.app.Activity;

import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;

public class OptimizeRewardVideoAd {
    private Activity activity;
    private volatile boolean rewardVideoLoaded = false;
    private ObvaDexAdNative mObvaDexNative;
    /**
     * Public and volatile, so it can be written directly as well as through
     * setRewardVideoAdLoading.
     */
    public volatile boolean rewardVideoAdLoading = false;
    //广告缓存时间
    private static final long CACHE_VALIDITY = 1800 * 1000;
    //广告加载成功时间
    private long adLoadTime;
    //广告请求信息
    private RequestInfo requestInfo;

    /**
     * Load time is set only when a native ad is given. Otherwise it stays 0, and isReady is false
     * anyway because mObvaDexNative is null.
     */
    public OptimizeRewardVideoAd(Activity activity, RequestInfo requestInfo, ObvaDexAdNative mObvaDexNative) {
        this.activity = activity;
        this.requestInfo = requestInfo;
        this.mObvaDexNative = mObvaDexNative;
        if (mObvaDexNative != null) {
            adLoadTime = System.currentTimeMillis();
        }
    }

    /**
     * There is no setter for mObvaDexNative, so once destroyed the instance is never ready or valid
     * again.
     */
    public void destroy() {
        activity = null;
        adLoadTime = 0L;
        mObvaDexNative = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isLoading() {
        return rewardVideoAdLoading && activity != null && !activity.isFinishing();
    }

    public boolean isReady() {
        if (activity != null && !activity.isFinishing()) {
            long cacheDuration = System.currentTimeMillis() - adLoadTime;
            // Uses greater-than, so at exactly 1,800,000 ms the ad still counts as ready. If
            // setActivity restores an activity after destroy, the zero adLoadTime makes the age
            // huge, so this returns false.
            if (cacheDuration > CACHE_VALIDITY) {
                return false;
            }
            return mObvaDexNative != null;
        }
        return false;
    }

    public boolean isValid() {
        return activity != null && !activity.isFinishing() && mObvaDexNative != null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoAdLoading(boolean rewardVideoAdLoading) {
        this.rewardVideoAdLoading = rewardVideoAdLoading;
    }

    public void setRewardVideoLoaded(boolean rewardVideoLoaded) {
        this.rewardVideoLoaded = rewardVideoLoaded;
        // Restarts the cache window on every call, including calls with false.
        adLoadTime = System.currentTimeMillis();
    }

    public void showAd() {
        if (mObvaDexNative != null) {
            mObvaDexNative.showRewardAd();
        }
    }
}
