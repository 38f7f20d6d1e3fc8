/*
 * Writes SDK logs under the tag "ZkAd": d logs only when show is true or is called without it,
 * while w and e always log.
 */
package com.obvadex.zkad.nomixutils;

import android.util.Log;

/**
 * 直客 SDK 日志。
 */
public class ZkLogUtils {

    private static final String TAG = "ZkAd";

    public static void d(boolean show, String msg) {
        if (show) {
            // Prepending "" turns a null message into the text "null", so Log never receives a
            // null string.
            Log.d(TAG, "" + msg);
        }
    }

    public static void d(String msg) {
        d(true, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
