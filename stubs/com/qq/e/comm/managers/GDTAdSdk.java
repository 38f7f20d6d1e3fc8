// Stand-in for the GDT ad SDK entry: init starts following the app's activities for full-screen ads.
package com.qq.e.comm.managers;

import android.content.Context;

import stubads.StubAds;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
        StubAds.track(context);
    }
}
