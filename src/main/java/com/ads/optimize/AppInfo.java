package com.ads.optimize;

/**
 * 应用信息：设备标识、包名、渠道与版本
 */
public class AppInfo {

    public static String getSuuid() {
        return DeviceUuid.getUuid(AppHolder.getInstance().getApplication());
    }

    public static String getPackageName() {
        return AppHolder.getInstance().getApplication().getPackageName();
    }

    public static String getChannelCode() {
        return DeviceUtils.getChannel();
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }
}
