/*
 * Starts the CSJ ad SDK through TTAdSdk and then hands out its ad manager. init builds a
 * TTAdConfig, starts the SDK with a callback and passes the result on to a DnCsjInitCallBack. The
 * static initialized flag is set only in the success callback, so getAdManager throws until that
 * callback has run.
 */
package com.obvadex.ad.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;

public class CsjSdkManager {
    /**
     * Shared by all callers; it starts false and is only ever set to true, in the success
     * callback.
     */
    private static boolean initialized;

    public static TTAdManager getAdManager() {
        if (initialized) {
            return TTAdSdk.getAdManager();
        }
        throw new RuntimeException("TTAdSdk is not init, please check.");
    }

    public static void init(Context context, String appId, boolean downloadTip, final DnCsjInitCallBack dnCsjInitCallBack) {
        TTAdSdk.init(context, buildConfig(context, appId, downloadTip), new TTAdSdk.InitCallback() {
            @Override
            public void fail(int code, String message) {
                AdLog.log("CSJ init fail:" + message);
                // The numeric failure code is neither logged nor forwarded; only the message
                // reaches the callback.
                dnCsjInitCallBack.initFail(message);
            }

            @Override
            public void success() {
                CsjSdkManager.initialized = true;
                dnCsjInitCallBack.initSuccesss();
            }
        });
        // Logs the SDK version right after the init call through TTAdSdk directly, so it does not
        // wait for success or check initialized.
        AdLog.log(true, "穿山甲版本号：" + TTAdSdk.getAdManager().getSDKVersion());
    }

    private static TTAdConfig buildConfig(Context context, String appId, boolean downloadTip) {
        // When downloadTip is true, the no-argument download network type form is used. Otherwise 4 and 5
        // are passed.
        if (downloadTip) {
            // Both builders share debug mode, texture view, notifications, title bar theme 1 and
            // the multi-process setting read from SdkConfig2.
            return new TTAdConfig.Builder().appId(appId).useTextureView(true).appName(PackageUtils.getAppName(context)).titleBarTheme(1).allowShowNotify(true).debug(true).directDownloadNetworkType().supportMultiProcess(SdkConfig2.getInstance().supportCSJMultiProcess).build();
        }
        return new TTAdConfig.Builder().appId(appId).useTextureView(true).appName(PackageUtils.getAppName(context)).titleBarTheme(1).allowShowNotify(true).debug(true).directDownloadNetworkType(4, 5).supportMultiProcess(SdkConfig2.getInstance().supportCSJMultiProcess).build();
    }
}
