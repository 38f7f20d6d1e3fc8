/*
 * Each callback receives the package name of the app it refers to.
 */
package com.obvadex.integral.listener;

/**
 * 试玩应用的安装进度：安装完成，以及应用数据目录生成（应用已被打开）
 */
public interface InstallListener {

    void onInstalled(String pkgName);

    void onInstallFileReady(String pkgName);
}
