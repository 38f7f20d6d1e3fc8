/*
 * Each start call runs one download on a new background thread. Every listener callback is posted
 * to a main-looper Handler, so listeners may update views. The file is named after packageName,
 * not after getDownloadFile's hashed URL name.
 */
package com.obvadex.common.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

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
        // Returns at once; results arrive only through the listener.
        new Thread(this::download, "apk-download").start();
    }

    private void download() {
        String fileName = packageName + ".apk";
        File file = new File(context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        try {
            // Percentages are posted one at a time, so the listener sees them in order on the main
            // thread.
            DownloadHelper.download(url, file, progress -> mainHandler.post(() -> listener.updateProgress(progress)));
            // Posted after all progress posts, so completion arrives last. Installing starts only
            // after the listener has run.
            mainHandler.post(() -> {
                listener.downloadComplete(file.getAbsolutePath(), fileName);
                if (immInstall) {
                    DownloadHelper.installApp(context, file.getAbsolutePath());
                }
            });
        } catch (Exception e) {
            // getMessage can be null, and String.valueOf then yields the text "null".
            mainHandler.post(() -> listener.downloadError(String.valueOf(e.getMessage())));
        }
    }
}
