/*
 * Hooks the activity lifecycle to start ad preloads and to record state in the
 * OptimizeAdLoadManager singleton. Every non-assist activity that starts or resumes becomes
 * topActivity. A configured main activity gets an invisible full-screen splash container on its
 * decor view, and the first one also gets a delayed splash and reward-video preload. Video ad
 * activities may trigger an interstitial preload and a delayed fallback onAdShow. When a video
 * assist activity is destroyed while its reward video was shown but never reported as played, the
 * reward and close callbacks are sent by hand. firstActivity gates a one-off preload when an
 * activity stops.
 */
package com.ads.optimize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dn.sdk.R;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.OptimizeAssistActivity;
import com.dn.sdk.loadAd.RequestInfo;

/**
 * Activity 生命周期回调：预加载广告，并在主 Activity 上添加开屏容器
 */
public class PreloadActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Cleared by the first non-assist activity that passes through onActivityCreated or
     * onActivityStopped; the stop-time preload runs only while it is still true.
     */
    public boolean firstActivity = true;
    /**
     * Overlay added to the main activity's decor view. Once it is non-null, later main-activity
     * creations do not repeat the delayed preload; a new main-activity instance gets its own container.
     */
    public FrameLayout splashContainer;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Assist activities are skipped here, so they never clear firstActivity, never count as
        // the main activity and never start video-activity work.
        if (activity instanceof OptimizeAssistActivity) {
            return;
        }
        if (firstActivity) {
            synchronized (OptimizeAssistActivity.class) {
                // 首次访问OptimizeAssistActivity中的静态变量
                int instanceCount = OptimizeAssistActivity.instanceCount;
            }
            firstActivity = false;
        }

        // For a video ad activity, an interstitial is preloaded when
        // rewardVideoAfterLoadInterstitial is on and an interstitial position is configured, sized
        // 360 by 360 with a null listener.
        if (AdActivityChecker.isVideoAdActivity(activity)) {
            String interstitialPositionId = OptimizeAdLoadManager.getInstance().interstitialPositionId;
            if (OptimizeAdLoadManager.getInstance().rewardVideoAfterLoadInterstitial
                    && !TextUtils.isEmpty(interstitialPositionId)) {
                RequestInfo requestInfo = new RequestInfo(interstitialPositionId);
                requestInfo.setHeight(360);
                requestInfo.setWidth(360);
                InterstitialAdPreloader.SingletonHolder.INSTANCE.loadAd(activity, requestInfo, false, null);
            }
            // If a preloaded reward video has been asked to show, notifyRewardVideoShow runs 10
            // 000 ms later on the manager's handler; it does nothing if played has been set by
            // then.
            if (PreLoadRewardVideoAd.SingletonHolder.INSTANCE.showing) {
                OptimizeAdLoadManager.getInstance().mHandler.postDelayed(PreloadActivityCallbacks::notifyRewardVideoShow, 10 * 1000L);
            }
        }

        //判断是不是特定类型的主activity
        String className = activity.getClass().getSimpleName();
        // Only the simple class name, not the package-qualified one, is checked against
        // mainActivityName.
        if (OptimizeAdLoadManager.getInstance().mainActivityName.contains(className)) {
            OptimizeAdLoadManager.getInstance().mainActivity = activity;
            // First main activity: the container is built now, and 200 ms later it is published to
            // the manager and the splash (6000) and reward-video (15 000) preloads start for
            // whichever position ids are non-empty.
            if (null == splashContainer) {
                //添加容器
                addSplashLayout(activity);
                OptimizeAdLoadManager.getInstance().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the runnable runs, so the manager gets whatever container this
                        // field holds 200 ms later.
                        OptimizeAdLoadManager.getInstance().splashContainer = splashContainer;
                        String splashPositionId = OptimizeAdLoadManager.getInstance().splashPositionId;
                        if (!TextUtils.isEmpty(splashPositionId)) {
                            RequestInfo requestInfo = new RequestInfo(splashPositionId, 6000);
                            OptimizeAdLoadManager.getInstance().hotBootLoadSplash(requestInfo, false, null);
                        }

                        String rewardVideoPositionId = OptimizeAdLoadManager.getInstance().rewardVideoPositionId;
                        if (!TextUtils.isEmpty(rewardVideoPositionId)) {
                            RequestInfo requestInfo = new RequestInfo(rewardVideoPositionId, 15 * 1000);
                            OptimizeAdLoadManager.getInstance().preLoadRewardVideo(requestInfo);
                        }
                    }
                }, 200);
            } else if (splashContainer.getContext() != activity) {
                addSplashLayout(activity);
                OptimizeAdLoadManager.getInstance().splashContainer = splashContainer;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 记录当前运行的 Activity 对象
        if (!(activity instanceof OptimizeAssistActivity)) {
            // Both started and resumed set topActivity; only started records the task id.
            OptimizeAdLoadManager.getInstance().topActivity = activity;
            DebugLog.logDebug(String.format("*************************\u300ataskId: %s\u300b*****************************", activity.getTaskId()));
            OptimizeAdLoadManager.getInstance().taskId = activity.getTaskId();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof OptimizeAssistActivity)) {
            OptimizeAdLoadManager.getInstance().topActivity = activity;
            // Only resume, not start, passes the activity to AdManager3.
            AdManager3.getInstance().setLoadActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 首个 Activity 停止时开始预加载广告
        if (!(activity instanceof OptimizeAssistActivity) && firstActivity) {
            // Unlike the main-activity path, this preload passes 10 000 for the reward video and
            // also preloads a 360 by 360 interstitial with 6000.
            DebugLog.logDebug("**************** FirstActivity stopped, start PreLoad: " + activity);
            firstActivity = false;
            String splashPositionId = OptimizeAdLoadManager.getInstance().splashPositionId;
            String rewardVideoPositionId = OptimizeAdLoadManager.getInstance().rewardVideoPositionId;
            String interstitialPositionId = OptimizeAdLoadManager.getInstance().interstitialPositionId;
            if (!TextUtils.isEmpty(splashPositionId)) {
                OptimizeAdLoadManager.getInstance().hotBootLoadSplash(new RequestInfo(splashPositionId, 6000), false, null);
            }
            if (!TextUtils.isEmpty(rewardVideoPositionId)) {
                OptimizeAdLoadManager.getInstance().preLoadRewardVideo(new RequestInfo(rewardVideoPositionId, 10 * 1000));
            }
            if (!TextUtils.isEmpty(interstitialPositionId)) {
                RequestInfo requestInfo = new RequestInfo(interstitialPositionId, 6000);
                requestInfo.setWidth(360);
                requestInfo.setHeight(360);
                OptimizeAdLoadManager.getInstance().preLoadInterstitial(requestInfo);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without a registered destroyListener, the reward-video bookkeeping below is skipped as
        // well.
        if (activity instanceof OptimizeAssistActivity
                && OptimizeAdLoadManager.getInstance().destroyListener != null) {
            OptimizeAdLoadManager.getInstance().destroyListener.onDestroy();
            boolean isRewardVideo = AdActivityChecker.isVideoAdActivity(activity);
            if (isRewardVideo) {
                PreLoadRewardVideoAd preLoadRewardVideoAd = PreLoadRewardVideoAd.SingletonHolder.INSTANCE;
                DebugLog.logDebug("OptimizePreLoadRewardVideoAd manual isRewardVideo: " + isRewardVideo + " isAlreadyCallShowAd :" + preLoadRewardVideoAd.showing + " isShow: " + preLoadRewardVideoAd.played);
                // 已调用展示但尚未回调展示时，手动补发奖励和关闭回调
                if (preLoadRewardVideoAd.showing && !preLoadRewardVideoAd.played) {
                    // Clearing showing first stops a later destroy from sending the same reward
                    // and close again for this show.
                    preLoadRewardVideoAd.showing = false;
                    DebugLog.logDebug("OptimizePreLoadRewardVideoAd manual call: onRewardVerify() onAdClose()");
                    DnOptimizeRewardVideoListener listener = preLoadRewardVideoAd.listener;
                    if (listener != null) {
                        // Reward verification is delivered before the close, matching the order of
                        // a normal playback.
                        listener.onRewardVerify(true);
                        preLoadRewardVideoAd.listener.onAdClose();
                    }
                }
                // played is reset for every destroyed video assist activity, ready for the next
                // show.
                preLoadRewardVideoAd.played = false;
            }
        }
    }

    //在topActivity上添加容器
    public final void addSplashLayout(Activity topActivity) {
        // Casts the decor view to FrameLayout; a decor view of another type throws
        // ClassCastException.
        FrameLayout contentParent = (FrameLayout) topActivity.getWindow().getDecorView();
        FrameLayout splashContainer = new FrameLayout(topActivity);
        splashContainer.setId(R.id.optimize_splash_id);
        ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        splashContainer.setLayoutParams(adParams);
        // Starts invisible, and any click on it hides it again.
        splashContainer.setVisibility(View.INVISIBLE);

        // The field is replaced on every call, so only the newest container is tracked; older ones
        // stay in their own activities' decor views.
        this.splashContainer = splashContainer;
        this.splashContainer.setOnClickListener(v -> splashContainer.setVisibility(View.INVISIBLE));

        contentParent.addView(splashContainer, adParams);
    }

    /**
     * 激励视频尚未回调展示时，手动回调 onAdShow()
     */
    public static void notifyRewardVideoShow() {
        // Fallback for a reward video that has not reported playing: onAdShow is sent to the
        // preloaded ad's listener unless played is set, and the listener is skipped if null.
        PreLoadRewardVideoAd preLoadRewardVideoAd = PreLoadRewardVideoAd.SingletonHolder.INSTANCE;
        if (preLoadRewardVideoAd.played) {
            return;
        }
        DebugLog.logDebug("OptimizePreLoadRewardVideoAd manual call: onAdShow()");
        DnOptimizeRewardVideoListener listener = preLoadRewardVideoAd.listener;
        if (listener != null) {
            listener.onAdShow();
            String ksPositionId = OptimizeAdLoadManager.getInstance().splashPositionId;

        }
    }
}
