/*
 * Hides the system bars on an activity once when init runs, then again on every resume by
 * registering itself as a lifecycle observer. Each get makes a new observer, so each init call
 * adds one more.
 */
package com.ads.optimize;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.immersionbar.BarHide;

/**
 * 全屏页面：隐藏状态栏和导航栏，每次回到页面时（广告、弹窗、其他页面让它们重新出现之后）再隐藏
 */
public class LifecycleRecover implements DefaultLifecycleObserver {
    private final Activity activity;

    private LifecycleRecover(Activity activity) {
        this.activity = activity;
    }

    public static LifecycleRecover get(Activity activity) {
        return new LifecycleRecover(activity);
    }

    public void init() {
        hideBars();
        // An activity that is not a LifecycleOwner has its bars hidden only once, here.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Reapplies the hidden bars on each return to the activity, after anything else has made
        // them show again.
        hideBars();
    }

    private void hideBars() {
        StatusBarHelper.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).apply();
    }
}
