/*
 * Starts other apps from the application context, returning false instead of throwing when nothing
 * can handle the request.
 */
package com.ads.optimize;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obvadex.ad.adapter.PackageUtils;

/**
 * 打开其它应用：按包名启动，或打开 deeplink
 */
public class AppLauncher {

    public static boolean isInstalled(String pkg) {
        return PackageUtils.isInstalled(pkg);
    }

    /**
     * Starts the package's launcher activity; false when it has none.
     */
    public static boolean launchApp(String pkg) {
        Context context = AppHolder.getInstance().getApplication();
        // An empty package skips the lookup and returns false.
        Intent intent = TextUtils.isEmpty(pkg) ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the link with the app that handles it; false when none does.
     */
    public static boolean openDeepLink(String link) {
        Context context = AppHolder.getInstance().getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolution first avoids the exception startActivity throws when no app handles
        // the link.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
