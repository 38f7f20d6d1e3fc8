/*
 * Sends one named event to the Umeng analytics agent, to EventLogger, or to both. Each tag is
 * checked on its own, so an empty or null tag skips only its target.
 */
package com.ads.optimize;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class EventTracker {
    public static void logEvent(Context context, String umengTag, String loggerTag) {
        if (!TextUtils.isEmpty(umengTag)) {
            MobclickAgent.onEvent(context, umengTag);
        }
        if (!TextUtils.isEmpty(loggerTag)) {
            EventLogger.logEvent(context, loggerTag);
        }
    }

    /**
     * Passes an empty Umeng tag, so only EventLogger records the event.
     */
    public static void logEvent(Context context, String loggerTag) {
        logEvent(context, "", loggerTag);
    }
}
