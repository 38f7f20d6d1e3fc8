/*
 * Fluent wrapper over one ImmersionBar: each setter records an option on it and returns this, and
 * nothing reaches the window until apply calls init. Each with call starts a new builder, so
 * options do not carry over between chains.
 */
package com.ads.optimize;

import android.app.Activity;
import android.app.Dialog;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 状态栏/导航栏设置（ImmersionBar），设置完调用 apply
 */
public class StatusBarHelper {
    private final ImmersionBar bar;

    private StatusBarHelper(ImmersionBar bar) {
        this.bar = bar;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(ImmersionBar.with(activity));
    }

    /**
     * Forwards to ImmersionBar.destroy for the given activity and dialog.
     */
    public static void destroy(Activity activity, Dialog dialog) {
        ImmersionBar.destroy(activity, dialog);
    }

    public StatusBarHelper statusBarColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public StatusBarHelper navigationBarColor(int colorRes) {
        bar.navigationBarColor(colorRes);
        return this;
    }

    public StatusBarHelper statusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    public StatusBarHelper navigationBarDarkFont(boolean dark) {
        // Sets dark navigation-bar icons through navigationBarDarkIcon.
        bar.navigationBarDarkIcon(dark);
        return this;
    }

    public StatusBarHelper hideBar(BarHide barHide) {
        bar.hideBar(barHide);
        return this;
    }

    public StatusBarHelper fitsSystemWindows(boolean fits) {
        bar.fitsSystemWindows(fits);
        return this;
    }

    public void apply() {
        // Without this call the chained settings have no effect.
        bar.init();
    }
}
