// Stand-in for the GroMore SDK entry: initialize loads the config on the main thread and then tells
// the registered config callbacks.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static boolean configLoaded;
    private static String appId;

    public static void initialize(Context context, TTAdConfig config) {
        appId = config.appId;
        StubAds.track(context);
        // The config counts as loaded on the next main-thread turn with no network request, unlike
        // GroMore, which fetches its settings remotely.
        StubAds.post(() -> {
            configLoaded = true;
            for (TTSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
                callback.configLoad();
            }
        });
    }

    public static void initUnityForBanner(Activity activity) {
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static String getSdkVersion() {
        return "2.9.1.1";
    }

    public static String getAppId() {
        return appId;
    }
}
