// Stand-in for the CSJ ad SDK manager: version and ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public String getSDKVersion() {
        return "4.0.1.1";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
