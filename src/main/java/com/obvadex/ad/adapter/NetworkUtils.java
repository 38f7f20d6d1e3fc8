/*
 * Network, thread and installed-app helpers. The connectivity checks ask ConnectivityManager
 * directly, while getNetworkType remaps PackageUtils.getConnectionType into its own numbering. The
 * app list works through PrefsCache: updateAppList compares the saved appListTime with
 * SdkConfig2.obtainAppListTime. When the list is stale or empty it calls loadAppList, which reads
 * the packages on the TaskExecutor and stores a comma-joined string plus a timestamp in seconds.
 */
package com.obvadex.ad.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.ads.optimize.PrefsCache;
import com.obvadex.adkit.config.SdkConfig2;

import java.util.List;

/**
 * 网络状态、线程判断与已安装应用列表。
 */
public class NetworkUtils {

    /**
     * Holder idiom: the instance is created on the first getInstance call, with thread safety
     * provided by class initialisation.
     */
    private static class Holder {
        private static final NetworkUtils INSTANCE = new NetworkUtils();
    }

    public static NetworkUtils getInstance() {
        return Holder.INSTANCE;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Any exception is treated as having no network.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 网络类型：1 WiFi，2 4G 及以上，3 3G，4 2G，0 无网络
     */
    public static int getNetworkType(Context context) {
        // The numbering differs from PackageUtils.getNetworkTypeCode. An HSPA link, 5 in
        // getConnectionType, gives 3 here and also "3" there, but 2G gives 4 here and "2" there.
        switch (PackageUtils.getConnectionType(context)) {
            case 2:
                return 1;
            case 4:
                return 4;
            case 5:
                return 3;
            case 6:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 以 SdkConfig2 保存的应用 Context 判断网络，initSdk 之前为 false。
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(SdkConfig2.getInstance().appContext);
    }

    /**
     * 读取已安装应用的包名并保存，记录读取时间。
     */
    public void loadAppList(Context context) {
        // The package scan runs off the calling thread. A failure only prints, and the previously
        // saved list and time stay in place.
        TaskExecutor.getInstance().execute(() -> {
            try {
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                StringBuilder builder = new StringBuilder();
                for (PackageInfo info : packages) {
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(info.packageName);
                }
                PrefsCache.put(context, "appList", builder.toString());
                // Seconds since the epoch, cast to int, which is the unit updateAppList compares
                // against.
                PrefsCache.put(context, "appListTime", (int) (System.currentTimeMillis() / 1000));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 保存的列表超过 obtainAppListTime 秒后重新读取。
     */
    public void updateAppList(Context context) {
        // The cast unboxes the Integer that loadAppList stores.
        int lastTime = (int) PrefsCache.get(context, "appListTime", 0);
        int now = (int) (System.currentTimeMillis() / 1000);
        // Example: saved at 1000, now 4700 and obtainAppListTime 3600 gives 3700 > 3600, so the
        // list is reloaded. On a first run lastTime is 0 and the saved list is empty, so it loads.
        if (now - lastTime > SdkConfig2.getInstance().obtainAppListTime
                || TextUtils.isEmpty((String) PrefsCache.get(context, "appList", ""))) {
            loadAppList(context);
        }
    }
}
