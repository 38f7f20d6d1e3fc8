/*
 * Finds the name of the running process by matching its pid in ActivityManager's process list. A
 * process counts as main when that name equals the package name. A lookup that yields no name, or
 * any throwable, also counts as the main process.
 */
package com.ads.optimize;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程工具类
 */
public class ProcessUtils {
    /**
     * 获取当前进程名称
     *
     * @param context 上下文
     * @return 当前进程名称
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        // The result is the empty string whenever the service, the list or a matching entry is
        // missing, and callers treat that as unknown.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return processName;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList == null) {
            return processName;
        }

        //查找当前进程，如果查找不到则为默认值
        ActivityManager.RunningAppProcessInfo masterInfo = null;
        for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
            if (process.pid == pid) {
                masterInfo = process;
                break;
            }
        }
        if (masterInfo != null) {
            processName = masterInfo.processName;
        }
        return processName;
    }

    /**
     * 判断当前的进程是否为主进程
     *
     * @param app 上下文
     * @return true表示主进程，false表示子进程
     */
    public static boolean isMainProcess(Application app) {
        try {
            //如果进程名称为null或者进程名称为空则默认认为其为主进程。
            String currentProcessName = ProcessUtils.getCurrentProcessName(app);
            if (currentProcessName == null || TextUtils.isEmpty(currentProcessName)) {
                return true;
            }

            // The name is looked up a second time here rather than reusing currentProcessName. A
            // secondary process named with a suffix such as ":remote" after the package name does
            // not match, so it gives false.
            return app.getPackageName().equals(ProcessUtils.getCurrentProcessName(app));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }

    /**
     * 判断当前的进程是否为主进程
     *
     * @param context 上下文
     * @return true表示主进程，false表示子进程
     */
    public static boolean isMainProcess(Context context) {
        try {
            //如果进程名称为null或者进程名称为空则默认认为其为主进程。
            String currentProcessName = ProcessUtils.getCurrentProcessName(context);
            if (currentProcessName == null || TextUtils.isEmpty(currentProcessName)) {
                return true;
            }

            // Same check as the Application overload, using the given Context's package name.
            return context.getPackageName().equals(ProcessUtils.getCurrentProcessName(context));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }
}
