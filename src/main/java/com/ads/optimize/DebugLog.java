/*
 * Writes debug messages under one tag, framed by separator lines, when debugEnabled is set or
 * Android reports DEBUG as loggable for that tag.
 */
package com.ads.optimize;

import android.util.Log;

public final class DebugLog {

    public static boolean debugEnabled = false;

    private static final String TAG = "sdk_optimize";

    public static void logDebug( String message) {
        boolean debug = debugEnabled || Log.isLoggable(TAG, Log.DEBUG);
        if (debug) {
            Log.d(TAG, "-------------------------------");
            Log.d(TAG, message + "", null);
            Log.d(TAG, "-------------------------------");
        }
    }
}
