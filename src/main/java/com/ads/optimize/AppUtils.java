/*
 * Reads the version name and code through PackageUtils using the held application.
 */
package com.ads.optimize;

import com.obvadex.ad.adapter.PackageUtils;

/**
 * 安装包版本信息
 */
public class AppUtils {

    public static String getVersionName() {
        return PackageUtils.getVersionName(AppHolder.getInstance().getApplication());
    }

    public static int getVersionCode() {
        return PackageUtils.getVersionCode(AppHolder.getInstance().getApplication());
    }
}
