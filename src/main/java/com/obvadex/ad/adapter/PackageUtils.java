/*
 * Reads app and device properties for request parameters: package and version, telephony ids,
 * Android ID, MAC and IPv4 address, screen metrics, memory, storage and connection type. Most
 * getters wrap the system call in try/catch and return an empty string or 0 on failure.
 * getPackageName, getDeviceCode and the screen and orientation getters call straight through and
 * let exceptions reach the caller. getConnectionType classifies the active network, and
 * getNetworkTypeCode here and NetworkUtils.getNetworkType each remap its values. isInstalled works
 * from the application held by AppHolder instead of a passed Context.
 */
package com.obvadex.ad.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ads.optimize.AppHolder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 应用与设备信息，填入请求参数和 SdkConfig2。读取失败时返回空值。
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Whether a package of this name is installed on the device.
     */
    public static boolean isInstalled(String pkg) {
        if (pkg == null || pkg.isEmpty()) {
            return false;
        }
        // Only NameNotFoundException maps to false; any other exception reaches the caller.
        try {
            AppHolder.getInstance().getApplication().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The label is a CharSequence, which String.valueOf converts; any failure gives an
            // empty name.
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Shared lookup of this app's own PackageInfo; callers catch its exceptions.
     */
    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // getLongVersionCode puts versionCodeMajor in the upper 32 bits, and the int cast
            // keeps only the low 32 bits, the plain versionCode. Where the method is missing, the
            // error is caught and 0 is returned.
            return (int) packageInfo(context).getLongVersionCode();
        } catch (Throwable throwable) {
            return 0;
        }
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A SecurityException or missing method falls into the catch and yields an empty
            // string, and a null id also becomes empty.
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null subscriber id becomes empty, and any exception also gives empty.
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator gives the SIM's MCC plus MNC digits; a failure gives empty.
            return manager.getSimOperator();
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Android ID
     */
    public static String getDeviceCode(Context context) {
        // There is no try/catch here, so resolver exceptions reach the caller; a null id becomes
        // empty.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 that has a hardware address is used. The first match
            // returns and all other interfaces are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte prints as two uppercase hex digits and a colon, for example -1
                        // as "FF:" and 10 as "0A:"; the trailing colon is cut below.
                        builder.append(String.format("%02X:", b));
                    }
                    // An empty address array leaves the builder empty, hence the length check
                    // before trimming.
                    return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Only non-loopback 4-byte addresses, that is IPv4, qualify. The first one
                    // found is returned, following the order in which NetworkInterface lists
                    // interfaces and addresses.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        // Reads the JVM's http.agent system property, with an empty string when it is unset.
        return System.getProperty("http.agent", "");
    }

    public static String getLanguage() {
        // ISO language code only, without the country, for example "zh".
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns null on any failure, which getConnectionType treats as unknown.
     */
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager.getActiveNetworkInfo();
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 0 未知，2 WiFi，4 2G，5 3G，6 4G 及以上
     */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return 0;
        }
        // WiFi is decided by the connection type before the mobile subtype is looked at.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        // Listed mobile subtypes are grouped into 2G (4) and 3G (5). NETWORK_TYPE_UNKNOWN gives 0,
        // and any subtype not listed, LTE and newer included, gives 6.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            default:
                return 6;
        }
    }

    /**
     * 网络类型标识：1 WiFi，2 2G，3 3G，4 4G 及以上，0 无网络
     */
    public static String getNetworkTypeCode(Context context) {
        // Example: an EDGE link is 4 in getConnectionType and "2" here.
        switch (getConnectionType(context)) {
            case 2:
                return "1";
            case 4:
                return "2";
            case 5:
                return "3";
            case 6:
                return "4";
            default:
                return "0";
        }
    }

    /**
     * 1 手机，2 平板
     */
    public static int getDeviceType(Context context) {
        // A 600dp smallest width marks a tablet; a phone 1080 px wide at density 3 has 360dp and
        // reports 1.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static String getDeviceDensity(Context context) {
        return String.valueOf(metrics(context).densityDpi);
    }

    public static String getScreenResolution(Context context) {
        // Height comes first, so a portrait 1080*1920 screen gives "1920*1080". Metrics follow the
        // current orientation, so the numbers swap in landscape.
        return getScreenHeight(context) + "*" + getScreenWidth(context);
    }

    /**
     * 以 dp 计的屏幕宽*高
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = metrics(context);
        // Pixels are divided by density and truncated: 1080*1920 at density 3.0 gives "360*640".
        return (int) (metrics.widthPixels / metrics.density) + "*" + (int) (metrics.heightPixels / metrics.density);
    }

    /**
     * 屏幕宽占高的百分比，竖屏 1080*1920 为 56.25
     */
    public static String getScreenRatio(Context context) {
        DisplayMetrics metrics = metrics(context);
        // Guards the division; otherwise the result is a double as text, for example
        // 1080*100.0/1920 gives "56.25".
        if (metrics.heightPixels == 0) {
            return "0";
        }
        return String.valueOf(metrics.widthPixels * 100.0 / metrics.heightPixels);
    }

    /**
     * 1 竖屏，2 横屏
     */
    public static String getOrientation(Context context) {
        // Anything other than landscape, undefined included, reports portrait "1".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "2" : "1";
    }

    public static String getTotalMemory(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            // totalMem is in bytes.
            return String.valueOf(info.totalMem);
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * 数据分区的可用字节数
     */
    public static String getDiskSpace(Context context) {
        try {
            // Bytes available to this app on the filesystem that holds its files directory; any
            // failure gives an empty string.
            return String.valueOf(new StatFs(context.getFilesDir().getPath()).getAvailableBytes());
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * 系统构建标记，如 release-keys
     */
    public static String getDeviceFlags(Context context) {
        return Build.TAGS;
    }
}
