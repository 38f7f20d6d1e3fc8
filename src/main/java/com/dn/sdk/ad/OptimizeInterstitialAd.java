/*
 * Keeps a loaded interstitial together with the activity and task id it was loaded for, and
 * decides whether it can still be shown. isReady requires a live activity, a non-null native ad, a
 * matching task id and a load time under 30 minutes old. showAd refuses when the activity is an
 * OptimizeAssistActivity, while realShowAd shows whenever the native ad is set.
 */
package com.dn.sdk.ad;

import android.app.Activity;

import com.ads.optimize.DebugLog;
import com.dn.sdk.loadAd.OptimizeAssistActivity;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;

public class OptimizeInterstitialAd {
    private ObvaDexAdNative mObvaDexNative;
    private boolean isReady = false;
    private boolean adLoading = false;
    private final Activity activity;
    private int loadAdTaskId;
    //广告缓存时间
    private static final long CACHE_VALIDITY = 1800 * 1000;
    //广告加载成功时间
    private long adLoadTime;
    //广告请求信息
    private RequestInfo requestInfo;

    public void showAd() {
        if (activity instanceof OptimizeAssistActivity) {
            return;
        } else if (mObvaDexNative != null) {
            mObvaDexNative.showInterstitialAd();
        }
    }

    private OptimizeInterstitialAd() {
        activity = null;
    }

    public OptimizeInterstitialAd(Activity loadActivity, ObvaDexAdNative obvaDexNative, RequestInfo requestInfo, int loadAdTaskId) {
        this.mObvaDexNative = obvaDexNative;
        this.requestInfo = requestInfo;
        activity = loadActivity;
        this.loadAdTaskId = loadAdTaskId;
        // The cache window starts at construction; setObvaDexNative and setAdLoadTime restart it.
        adLoadTime = System.currentTimeMillis();
    }


    private boolean checkIsReady() {
        DebugLog.logDebug("OptimizePreLoadInterstitialAd   checkIsReady loadActivity    " + activity);
        if (activity != null){
            DebugLog.logDebug("OptimizePreLoadInterstitialAd   activity isFinish    "+activity.isFinishing() +" isDestroy: "+activity.isDestroyed());
        }
        // The activity null check comes first so getTaskId is never called on null. For example,
        // if the ad was loaded in task 12 but the activity now reports task 15, the ad is not
        // ready.
        return activity != null && !activity.isFinishing() && mObvaDexNative != null && loadAdTaskId == activity.getTaskId() && interstitialCacheValid();
    }

    private boolean interstitialCacheValid() {
        // Strict less-than: at 1,799,999 ms the cache is still valid, and at exactly 1,800,000 ms
        // it has expired.
        long cacheDuration = System.currentTimeMillis() - adLoadTime;
        return cacheDuration < CACHE_VALIDITY;
    }

    public void destroy() {
        // Only the native ad is cleared, so isReady stays false until setObvaDexNative supplies a
        // new one.
        this.mObvaDexNative = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isAdLoading() {
        // The loading flag counts only while the activity exists and is not finishing.
        return adLoading && activity != null && !activity.isFinishing();
    }

    public boolean isReady() {
        return checkIsReady();
    }

    public void realShowAd() {
        DebugLog.logDebug(" OptimizePreLoadInterstitialAd realShowAd  : " + mObvaDexNative);
        if (mObvaDexNative != null) {
            mObvaDexNative.showInterstitialAd();
        }
    }

    public void setAdLoadTime(long adLoadTime) {
        this.adLoadTime = adLoadTime;
    }

    public void setAdLoading(boolean adLoading) {
        this.adLoading = adLoading;
    }


    public void setObvaDexNative(ObvaDexAdNative obvaDexNative) {
        this.mObvaDexNative = obvaDexNative;
        adLoadTime = System.currentTimeMillis();
    }

    public void setLoadAdTaskId(int loadAdTaskId) {
        this.loadAdTaskId = loadAdTaskId;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
}
