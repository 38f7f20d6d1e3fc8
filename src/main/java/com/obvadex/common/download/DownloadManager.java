package com.obvadex.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到应用的下载目录，进度与结果在主线程回调；immInstall 时下载完成即打开安装
 */
public class DownloadManager {
    private final Context context;
    private final String packageName;
    private final String url;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean immInstall;

    public DownloadManager(Context context, String packageName, String url, DownloadListener listener) {
        this.context = context;
        this.packageName = packageName;
        this.url = url;
        this.listener = listener;
    }

    public void setImmInstall(boolean immInstall) {
        this.immInstall = immInstall;
    }

    public void start() {
        new Thread(this::download, "apk-download").start();
    }

    private void download() {
        String fileName = packageName + ".apk";
        File dir = new File(context.getExternalFilesDir(null), "download");
        File file = new File(dir, fileName);
        try {
            dir.mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(30_000);
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            int reported = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        mainHandler.post(() -> listener.updateProgress(progress));
                    }
                }
            }
            mainHandler.post(() -> {
                listener.downloadComplete(file.getAbsolutePath(), fileName);
                if (immInstall) {
                    install(file);
                }
            });
        } catch (Exception e) {
            file.delete();
            mainHandler.post(() -> listener.downloadError(String.valueOf(e.getMessage())));
        }
    }

    /**
     * Hands the downloaded package to the system installer.
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
