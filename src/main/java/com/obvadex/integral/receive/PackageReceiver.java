/*
 * Reacts to package-added broadcasts. For each added package it deletes the install file that
 * InstallTracker recorded, then calls the package's InstallListener. On a TaskExecutor thread it
 * then polls every 300 ms, for up to 50 seconds, for the package's external data directory to
 * appear. When the directory appears it calls onInstallFileReady and drops the listener. Replace
 * and remove broadcasts are received but do nothing.
 */
package com.obvadex.integral.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ads.optimize.IntegralLog;
import com.ads.optimize.InstallTracker;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.integral.listener.InstallListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用安装 卸载等
 */

public class PackageReceiver extends BroadcastReceiver {
    // 已安装、待监听的包名列表
    public List<String> installedPackages = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Uri packageName = intent.getData();
            // The data URI has the form "package:<name>", so getSchemeSpecificPart yields the bare
            // package name.
            String packageString = packageName.getSchemeSpecificPart();
            String path = InstallTracker.getInstance().takePendingPath(packageString);
            // Only a non-empty recorded path leads to a delete, and only if the file still exists.
            if (!TextUtils.isEmpty(path)) {
                File cacheFile = new File(path);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
            IntegralLog.log("integralLog", " installComplete: " + packageString);
            //回调安装完成；监听留到应用数据目录生成时再移除
            InstallListener listener = InstallTracker.getInstance().getListener(packageString);
            // Packages without a registered listener are neither added to the list nor polled.
            if (listener != null) {
                IntegralLog.log("integralLog", " installComplete callBack");
                listener.onInstalled(packageString);
                installedPackages.add(packageString);
                //开始监听应用数据目录是否生成
                startObserving();
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // 应用替换
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // 应用被卸载
        }
    }

    private void startObserving() {
        // Polling runs on the executor because the loop sleeps for up to 50 seconds, which the
        // receiver's thread cannot wait for.
        TaskExecutor.getInstance().execute(this::observeInstallResult);
    }

    /**
     * 轮询已安装应用的数据目录是否生成
     */
    private void observeInstallResult() {
        long startTime = System.currentTimeMillis();
        IntegralLog.log("integralLog", " --- startObserver: ");
        while (true) {
            try {
                // The sleep comes before the first check. An interrupt is only logged, and the
                // loop carries on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //50秒后停止监听
            if (System.currentTimeMillis() - startTime > 50 * 1000) {
                break;
            }
            try {
                Iterator<String> iterator = installedPackages.iterator();
                while (iterator.hasNext()) {
                    String packageName = iterator.next();
                    // For example, the external storage root followed by
                    // "/Android/data/com.example.app".
                    String path = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName;
                    File cacheFile = new File(path);
                    if (cacheFile.exists()) {
                        // The listener is removed when it is notified, so onInstallFileReady fires
                        // at most once per registration. If none is found, the package is still
                        // dropped from the list.
                        InstallListener listener = InstallTracker.getInstance().removeListener(packageName);
                        if (listener != null) {
                            listener.onInstallFileReady(packageName);
                        }
                        iterator.remove(); // 安全地移除当前元素
                    }
                }
            } catch (Exception e) {
            }
            // The loop also ends early once every listed package has been handled.
            if (installedPackages.size() == 0) {
                break;
            }
        }

    }


}
