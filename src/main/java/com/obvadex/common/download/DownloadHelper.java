package com.obvadex.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ads.optimize.AppHolder;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 安装包下载的存放位置与安装：每个下载地址对应一个文件，下载中写在 .tmp 文件里，完成后改名
 */
public class DownloadHelper {

    /**
     * The file a download of url ends in, under the app's external download folder.
     */
    public static File getDownloadFile(String url) {
        Context context = AppHolder.getInstance().getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(dir, md5(url) + ".apk");
    }

    public static boolean isDownloadComplete(String url) {
        return url != null && getDownloadFile(url).isFile();
    }

    public static String getDownloadCompletePath(String url) {
        return getDownloadFile(url).getAbsolutePath();
    }

    /**
     * 交给系统安装器安装
     */
    public static void installApp(Context context, String filePath) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
