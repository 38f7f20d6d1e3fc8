/*
 * Sets up the SmAntiFraud SDK once, in the app's main process only, with identifiers and keys read
 * from SmConfig. init takes the process name that getCurrentProcessName finds and compares it with
 * the package name, and it stops early in any other process.
 */
package com.ads.optimize;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;

public class AntiFraudInitializer {

    public static void init(Application application) {
        if (application == null) {
            return;
        }

        // Android runs Application code again in each process of the app, so this check keeps the
        // SDK from being created in secondary processes, whose names differ from the package name.
        if (!application.getPackageName().equals(getCurrentProcessName(application))) {
            return;
        }

        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(SmConfig.getOrganization()); //设置OrgCode
        option.setAppId(SmConfig.getAppId()); //设置appID
        option.setPublicKey(SmConfig.getPublicKey());
        option.setAinfoKey(SmConfig.getAinfoKey());
        // The area is a fixed string literal and is not read from SmConfig like the other options.
        option.setArea("bj");
        SmAntiFraud.create(application, option);
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManager != null && mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        // If no running process matches this pid, or the ActivityManager is unavailable, the empty
        // string never equals the package name, so init skips setup.
        return "";
    }
}
