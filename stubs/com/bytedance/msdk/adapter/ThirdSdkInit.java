// Stand-in for the GroMore adapter init info: the app id GroMore was initialized with.
package com.bytedance.msdk.adapter;

import com.bytedance.msdk.api.TTMediationAdSdk;

public class ThirdSdkInit {
    public static String getTTPangleAppId() {
        return TTMediationAdSdk.getAppId();
    }
}
