// Stand-in for the GDT ad SDK version getters (the version the app checks for).
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "4.391";
    }

    public static String getIntegrationSDKVersion() {
        return "4.391.1261";
    }
}
