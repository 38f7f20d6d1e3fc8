/*
 * Overrides density on both the Application's and the Activity's DisplayMetrics so that
 * designWidthDp dp span the full screen width.
 */
package com.ads.optimize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度（dp）重设 density，使设计稿宽度正好铺满屏幕宽度
 */
public class ScreenAdapter {
    public static void adapt(Activity activity, float designWidthDp) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // Reads the system metrics, which this class does not change, so repeated calls don't
        // build on an earlier override; a 1080 px screen with a 360 dp design gives 3.0.
        float density = system.widthPixels / designWidthDp;
        // Keeps the user's font scale.
        float scaledDensity = density * (system.scaledDensity / system.density);
        // Application and Activity resources are patched alike, so sizes agree whichever of them
        // resolves them.
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        // densityDpi follows density: 3.0 × 160 = 480, truncated to an int.
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
