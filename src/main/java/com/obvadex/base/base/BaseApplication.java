/*
 * Application-wide setup: on process start it registers activity lifecycle tracking, stores itself
 * in AppHolder, opens the bzhyg_sp key-value store, initialises ARouter and the common module, and
 * starts EventLogger only when the stored agreement_first flag is true. The lifecycle callbacks
 * keep ActivityStack in step with created and destroyed activities. They also count started
 * activities, so that a return from the background can trigger AdFacade's splash load.
 */
package com.obvadex.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.ads.optimize.ActivityStack;
import com.ads.optimize.AdFacade;
import com.ads.optimize.AppHolder;
import com.ads.optimize.EventLogger;
import com.ads.optimize.KvStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.obvadex.common.CommonModuleInit;

/**
 * app application生命周期管理.
 */

public class BaseApplication extends Application {

    private static boolean initialized;
    /**
     * Set in registerActivityCallbacks during onCreate, so it is null before onCreate runs.
     */
    private static BaseApplication instance;
    /**
     * Activities started and not yet stopped; when it goes from 0 back to 1 the app has come back
     * from the background.
     */
    private int startedActivities;
    /**
     * True only after the last started activity stopped for a reason other than a configuration
     * change; it keeps that value until the next stop recomputes it.
     */
    private boolean inBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityCallbacks(this);
        AppHolder.getInstance().setApplication(this);
        // Opened before the agreement_first read below, which reads from this store.
        KvStore.openStore(this, "bzhyg_sp");
        ARouter.init(this);
        new CommonModuleInit().onInitAhead(this);
        // Analytics start only once the user has agreed to the agreement (SplashActivity2).
        if (KvStore.getBoolean("agreement_first", false)) {
            EventLogger.init(this);
            EventLogger.start(this);
        }
        setInitialized(false);
    }

    private void registerActivityCallbacks(BaseApplication a) {
        instance = a;
        a.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Back from the background: the hot-start splash preloaded for the main activity
                // shows over it.
                String splashId = OptimizeAdLoadManager.getInstance().splashPositionId;
                // The post-increment tests the count before it rises. With one activity, stopping
                // it leaves 0 and sets inBackground, so the next start sees 0 and loads the
                // splash. A second activity starting over the first sees 1 and does nothing. An
                // empty splashPositionId also skips the load.
                if (startedActivities++ == 0 && inBackground && !TextUtils.isEmpty(splashId)) {
                    AdFacade.getInstance().loadSplash(splashId);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A rotation stops and restarts the activity with isChangingConfigurations true,
                // so the count briefly reaches 0 without marking the app as backgrounded, and the
                // restart shows no splash.
                inBackground = --startedActivities == 0 && !activity.isChangingConfigurations();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
    }

    public void setInitialized(boolean initialized) {
        BaseApplication.initialized = initialized;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls this before onCreate, so the extra dex files are loadable before any of
        // the SDK classes used in onCreate.
        super.attachBaseContext(base);
        // 解决 dex64K限制 的问题
        MultiDex.install(this);
    }

}
