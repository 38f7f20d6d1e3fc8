/*
 * Starts the KsAdSDK through a lazily created singleton, with notifications and debug output on,
 * and records that the start call was made.
 */
package com.obvadex.ad.adapter;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsSdkManager {
    public boolean initialized = false;

    static class SingletonHolder {
        private static final KsSdkManager INSTANCE = new KsSdkManager();

        private SingletonHolder() {
        }
    }

    public static KsSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KsSdkManager() {
    }

    public void init(Context context, String appId) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).showNotification(true).debug(true).build());
        // Set once KsAdSDK.init returns without throwing; no success callback is awaited.
        this.initialized = true;
    }
}
