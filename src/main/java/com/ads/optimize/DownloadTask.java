/*
 * Downloads a try-app package on TaskExecutor and records the result in InstallTracker.
 * dataBean.status moves to 2 while downloading and 3 when done, and is restored on failure.
 * InstallTracker refuses a second start for the same URL until finish runs, and stores the file
 * path under the package name. Progress and results reach the listener, which is set only by the
 * two-argument overload, on the main thread.
 */
package com.ads.optimize;

import android.os.Handler;
import android.os.Looper;

import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.common.download.DownloadHelper;
import com.obvadex.common.download.DownloadListener;
import com.obvadex.integral.bean.DataBean;

import java.io.File;
import java.io.IOException;

/**
 * 下载试玩应用的安装包：后台下载到 DownloadHelper 给的文件，进度和结果在主线程回调，
 * 下载完成后交给系统安装
 */
public class DownloadTask {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadListener listener;
    private int lastProgress = -1;

    public void startDownload(DataBean dataBean) {
        startDownload(dataBean, true);
    }

    public void startDownload(DataBean dataBean, DownloadListener listener) {
        this.listener = listener;
        startDownload(dataBean, true);
    }

    /**
     * Downloads the app's package unless a download of it already runs; with install, the
     * finished file goes to the system installer.
     */
    public void startDownload(DataBean dataBean, boolean install) {
        String url = dataBean.downloadUrl;
        if (url == null || !InstallTracker.getInstance().start(url)) {
            return;
        }
        // A bean already at 2 restores to 1, so a failure never leaves it marked as downloading;
        // e.g. status 0 goes to 2, then back to 0 on failure.
        final int previousStatus = dataBean.status == 2 ? 1 : dataBean.status;
        dataBean.status = 2;
        TaskExecutor.getInstance().execute(() -> {
            File file = DownloadHelper.getDownloadFile(url);
            try {
                DownloadHelper.download(url, file, this::progress);
            } catch (IOException e) {
                IntegralLog.log("integralLog", "download failed: " + url + " " + e);
                // finish runs before the main-thread post, so a retry for this URL may start at
                // once.
                InstallTracker.getInstance().finish(url);
                mainHandler.post(() -> {
                    // Only a status still at 2 is restored, keeping any change made elsewhere
                    // meanwhile.
                    if (dataBean.status == 2) {
                        dataBean.status = previousStatus;
                    }
                    if (listener != null) {
                        listener.downloadError(dataBean.reqId);
                    }
                });
                return;
            }
            String path = file.getAbsolutePath();
            InstallTracker.getInstance().putPendingPath(dataBean.pkg, path);
            InstallTracker.getInstance().finish(url);
            mainHandler.post(() -> {
                dataBean.status = 3;
                if (listener != null) {
                    listener.downloadComplete(path, dataBean.reqId);
                }
                if (install) {
                    DownloadHelper.installApp(AppHolder.getInstance().getApplication(), path);
                }
            });
        });
    }

    /**
     * Called on the download thread; repeated values are dropped, and lastProgress starts at -1,
     * so the first value always posts.
     */
    private void progress(int progress) {
        if (progress == lastProgress) {
            return;
        }
        lastProgress = progress;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.updateProgress(progress);
            }
        });
    }
}
