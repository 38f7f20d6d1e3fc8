package com.helper.adhelper.config.skipvideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ads.optimize.AdActivityChecker;
import com.ads.optimize.AdConfigCache;

/**
 * Records when a video ad page opens, as the last video ad time that the quick-skip rule of
 * AdInterceptor measures the video interval from.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (AdActivityChecker.isVideoAdActivity(activity)) {
            AdConfigCache.getInstance().setLastAdTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
