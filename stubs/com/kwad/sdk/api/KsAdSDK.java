// Stand-in for the Kuaishou ad SDK entry: init and the ad loader.
package com.kwad.sdk.api;

import android.content.Context;

import stubads.StubAds;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static boolean init(Context context, SdkConfig config) {
        StubAds.track(context);
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
