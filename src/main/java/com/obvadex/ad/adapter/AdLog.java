/*
 * Thin wrapper over android.util.Log. It writes info logs under the ObvaDexAd tag, gated either by
 * an explicit flag or by SdkConfig2's openLog, and error logs with no gate; d and print are
 * aliases that forward to log.
 */
package com.obvadex.ad.adapter;

import android.util.Log;

import com.obvadex.adkit.config.SdkConfig2;

/**
 * 聚合 SDK 的日志。带开关的调用按开关输出，其余按服务端下发的 openLog 输出。
 */
public class AdLog {

    private static final String TAG = "ObvaDexAd";

    public static void log(boolean show, String msg) {
        if (show) {
            // Prefixing with "" turns a null message into the text "null" instead of passing null
            // to Log.
            Log.i(TAG, "" + msg);
        }
    }

    public static void log(String msg) {
        // Only openLog equal to 1 enables output; any other value silences these calls.
        log(SdkConfig2.getInstance().openLog == 1, msg);
    }

    /**
     * This overload has no gate and uses the caller's tag.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void d(boolean show, String msg) {
        log(show, msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void print(boolean show, String msg) {
        log(show, msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
