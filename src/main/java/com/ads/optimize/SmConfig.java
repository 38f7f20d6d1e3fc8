/*
 * Supplies settings for the anti-fraud SDK; only the app id comes from BuildConfig, and the other
 * three return fixed strings.
 */
package com.ads.optimize;

import com.priteren.daemon.core.BuildConfig;

/**
 * 数美反欺诈配置
 */
public class SmConfig {
    public static String getOrganization() {
        return "SM_ORGANIZATION";
    }

    public static String getAppId() {
        return BuildConfig.APP_IDENTIFICATION;
    }

    public static String getPublicKey() {
        return "SM_PUBLIC_KEY";
    }

    public static String getAinfoKey() {
        return "SM_AINFO_KEY";
    }
}
