/*
 * Starts the GDT ad SDK through a lazily created singleton that records the start. Static helpers
 * read the SDK version strings and warn when the integrated version is not the one this adapter
 * expects.
 */
package com.obvadex.ad.adapter;

import android.content.Context;

import com.obvadex.sdk.reflect.ReflectionUtils;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

public class GdtSdkManager {
    public boolean initialized = false;

    private GdtSdkManager() {
    }

    static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class.
         */
        private static final GdtSdkManager INSTANCE = new GdtSdkManager();

        private SingletonHolder() {
        }
    }

    public static String getSdkVersion() {
        return SDKStatus.getSDKVersion();
    }

    public static String getIntegrationSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    public static GdtSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String appId) {
        GDTAdSdk.init(context, appId);
        // Set as soon as GDTAdSdk.init returns; no callback is awaited, so it records that init
        // was called.
        this.initialized = true;
    }

    public static void checkSdkVersion() {
        // The class check makes this do nothing when SDKStatus is absent; a mismatch only logs a
        // warning and does not stop anything.
        if (ReflectionUtils.classExists("com.qq.e.comm.managers.status.SDKStatus")) {
            if (getIntegrationSdkVersion().equals("4.391.1261")) {
                return;
            }
            AdLog.log("DnLogMsg", "您正在使用的优量汇SDK的版本不是星河匹配的优量汇4.391.1261版本，请按照文档要求使用对应的版本进行接入，如果你准备通过我们SDK来展示优量汇的广告，请务必换成优量汇SDK4.391.1261的版本");
        }
    }
}
