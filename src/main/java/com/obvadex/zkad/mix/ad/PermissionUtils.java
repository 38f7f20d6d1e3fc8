/*
 * Answers whether storage access is granted, either as all-files access or as the
 * WRITE_EXTERNAL_STORAGE runtime permission.
 */
package com.obvadex.zkad.mix.ad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 存储权限检查。
 */
public class PermissionUtils {

    /**
     * Android 11 起的“所有文件访问”权限
     */
    public static boolean hasAndroid11Permission() {
        return Environment.isExternalStorageManager();
    }

    public static boolean hasStoragePermission(Context context) {
        // True only when granted; a denied permission and one never requested both give false.
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
