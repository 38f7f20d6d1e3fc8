package com.obvadex.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.obvadex.adkit.config.SdkConfig2;

public class PangleAdInitializer {
    /**
     * Set only after initialize returns normally, so a failed attempt is retried on the next call.
     */
    private static boolean initialized;

    public static void initBannerUnity(Activity activity) {
        try {
            // Catches Throwable, not just Exception, so errors from this call never reach the
            // caller.
            TTMediationAdSdk.initUnityForBanner(activity);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void initSdk(Context context, int i, String str) {
        try {
            initializeSdk(context, i, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initializeSdk(Context context, int i, String str) {
        if (initialized) {
            return;
        }
        try {
            // The debug flag is set before initialize and stays set even if initialization throws.
            SdkConfig2.debugFlag = true;
            TTMediationAdSdk.initialize(context, buildConfig(context, i, str));
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static TTAdConfig buildConfig(Context context, int i, String str) {
        // The only difference between the two configs is the download network types. Non-zero i
        // uses the no-argument form, zero passes 4 and 5.
        if (i != 0) {
            return new TTAdConfig.Builder().appId(str)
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
        return new TTAdConfig.Builder().appId(str)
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
