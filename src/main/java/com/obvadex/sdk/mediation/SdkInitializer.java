/*
 * Copies the mediation SDK's version and the app id from ThirdSdkInit into static MediationConfig
 * fields; initAppId has no guard and overwrites on each call.
 */
package com.obvadex.sdk.mediation;

import android.content.Context;

import com.bytedance.msdk.adapter.ThirdSdkInit;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.obvadex.sdk.config.MediationConfig;

public class SdkInitializer {
    private static boolean initialized ;

    // 初始化方法
    public static void initialize(Context context) {
        if (initialized) {
            return; // 如果已经初始化，则不再执行后续步骤
        }

        // 在这里执行 SDK 初始化逻辑
        recordSdkVersion(context);

        // 设置初始化标志为 true
        initialized = true;
    }

    private static void recordSdkVersion(Context context) {
        // 在这里记录 SDK 版本号
        String sdkVersion = TTMediationAdSdk.getSdkVersion(); // 获取 SDK 版本号
        MediationConfig.sdkVersion = sdkVersion;
    }

    public static void initAppId() {
        MediationConfig.appId = ThirdSdkInit.getTTPangleAppId();
    }
}
