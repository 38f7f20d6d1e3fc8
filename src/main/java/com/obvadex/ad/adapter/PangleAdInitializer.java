/*
 * Starts the TTMediationAdSdk unless it is already marked as started, and offers a separate
 * guarded Unity banner setup. initSdk wraps initializeSdk so no exception escapes to the caller.
 * initializeSdk returns early when the static initialized flag is set, turns on
 * SdkConfig2.debugFlag and passes a TTAdConfig whose download network types depend on downloadTip.
 */
package com.obvadex.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.obvadex.adkit.config.SdkConfig2;

public class PangleAdInitializer {
    /**
     * Set only after initialize returns normally, so a call that throws leaves it false and a
     * later call tries again.
     */
    private static boolean initialized;

    public static void initBannerUnity(Activity activity) {
        try {
            TTMediationAdSdk.initUnityForBanner(activity);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void initSdk(Context context, int downloadTip, String appId) {
        try {
            initializeSdk(context, downloadTip, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initializeSdk(Context context, int downloadTip, String appId) {
        if (initialized) {
            return;
        }
        try {
            // The debug flag stays raised even if initialize then fails.
            SdkConfig2.debugFlag = true;
            TTMediationAdSdk.initialize(context, buildConfig(context, downloadTip, appId));
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static TTAdConfig buildConfig(Context context, int downloadTip, String appId) {
        // The only difference between the two configs is the download network types. Non-zero downloadTip
        // uses the no-argument form, zero passes 4 and 5.
        if (downloadTip != 0) {
            // Settings common to both branches: adn test off, not paid, publisher device id from
            // SdkConfig2.deviceCode, debug log on, texture view, title bar theme 1, notifications
            // and lock-screen pages allowed, and clear-task reset.
            return new TTAdConfig.Builder().appId(appId)
                    .appName(PackageUtils.getAppName(context))
                    .openAdnTest(false)
                    .isPanglePaid(false)
                    .setPublisherDid(SdkConfig2.getInstance().deviceCode)
                    .openDebugLog(true)
                    .usePangleTextureView(true)
                    .setPangleTitleBarTheme(1)
                    .allowPangleShowNotify(true)
                    .allowPangleShowPageWhenScreenLock(true)
                    .setPangleDirectDownloadNetworkType()
                    .needPangleClearTaskReset()
                    .build();
        }
        return new TTAdConfig.Builder().appId(appId)
                .appName(PackageUtils.getAppName(context))
                .openAdnTest(false)
                .isPanglePaid(false)
                .setPublisherDid(SdkConfig2.getInstance().deviceCode)
                .openDebugLog(true)
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(4, 5)
                .needPangleClearTaskReset()
                .build();
    }
}
