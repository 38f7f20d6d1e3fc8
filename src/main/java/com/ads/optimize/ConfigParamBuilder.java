/*
 * Builds the query string, with values encoded by Uri.Builder, e.g.
 * "?package=p&version_name=1.0&version_code=5&os=android&os_version=30".
 */
package com.ads.optimize;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

/**
 * 规则服务器请求的公共参数，拼成以 "?" 开头的查询串
 */
public class ConfigParamBuilder {

    /**
     * @param withUser 为 true 时带上当前用户 id
     */
    public static String buildParams(boolean withUser) {
        Uri.Builder builder = new Uri.Builder();
        Application app = AppHolder.getInstance().getApplication();
        // With no application, only the os fields (and user_id) are sent.
        if (app != null) {
            builder.appendQueryParameter("package", app.getPackageName());
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                builder.appendQueryParameter("version_name", info.versionName == null ? "" : info.versionName);
                builder.appendQueryParameter("version_code", String.valueOf(info.versionCode));
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("os_version", String.valueOf(Build.VERSION.SDK_INT));
        if (withUser) {
            builder.appendQueryParameter("user_id", TokenUtils.getUserId());
        }
        return "?" + builder.build().getEncodedQuery();
    }
}
