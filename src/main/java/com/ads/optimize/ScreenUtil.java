/*
 * Converts between dp and px with the application's current density; px2dp uses the given
 * context's density instead.
 */
package com.ads.optimize;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算（按应用当前的 density）
 */
public class ScreenUtil {
    private static DisplayMetrics metrics() {
        // Read fresh on each call, so any later change to the application's metrics is seen.
        return AppHolder.getInstance().getApplication().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 is 4.5, which rounds to 5.
        return Math.round(dp * metrics().density);
    }

    public static float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
