/*
 * Forwards analytics events to MobclickAgent, but only once start has set the initialized flag;
 * init only stores the Application, so events logged between init and start are silently dropped.
 * Both logEvent overloads fall back to the stored Application when they are handed a null context.
 */
package com.ads.optimize;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计（友盟）：用户同意协议并 start 之后才上报
 */
public class EventLogger {
    /**
     * True once start has run; events before that are dropped.
     */
    public static boolean initialized;

    /**
     * Fallback context for events logged with a null context; both init and start set it.
     */
    private static Application application;

    /**
     * 预初始化：只记下 Application，不上报
     */
    public static void init(Application app) {
        // Leaves initialized untouched, so events are still dropped until start runs.
        application = app;
    }

    /**
     * 开始上报
     */
    public static void start(Application app) {
        application = app;
        initialized = true;
    }

    public static void logEvent(Context context, String eventId) {
        if (initialized) {
            MobclickAgent.onEvent(context != null ? context : application, eventId);
        }
    }

    /**
     * 上报带应用信息的事件（下载、安装、激活等）
     */
    public static void logEvent(Context context, String eventName, String url, String icon, String pkg,
                                int status, String title, String deeplink, String source) {
        if (!initialized) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("url", url);
        values.put("icon", icon);
        values.put("pkg", pkg);
        // status is boxed to an Integer; the other attributes are put as given, null included.
        values.put("status", status);
        values.put("title", title);
        values.put("deeplink", deeplink);
        values.put("source", source);
        MobclickAgent.onEventObject(context != null ? context : application, eventName, values);
    }
}
