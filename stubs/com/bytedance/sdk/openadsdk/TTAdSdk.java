// Stand-in for the CSJ (Pangle) ad SDK entry: init answers success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubads.StubAds;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        StubAds.track(context);
        StubAds.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
