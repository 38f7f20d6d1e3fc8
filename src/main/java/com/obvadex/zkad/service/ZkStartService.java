/*
 * A started service that downloads one ZKFileBean per start command. startService packs the bean
 * into the Intent; onStartCommand shows a 0% notification, runs download on TaskExecutor, then
 * finishes on the main-thread Handler: on success a 100% notification, the package name saved
 * through StorageUtils and the download-end trackers reported, on failure the notification
 * removed. Each command stops the service with its own startId, and notifications are keyed by the
 * bean's notification id.
 */
package com.obvadex.zkad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.common.download.DownloadHelper;
import com.obvadex.zkad.R;
import com.obvadex.zkad.bean.ZKFileBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.mix.ad.StorageUtils;
import com.obvadex.zkad.mix.ad.TrackerUtils;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.io.File;

/**
 * 直客下载服务：把 ZKFileBean 的地址下载到 ZkGlobal.downLoadPath，通知栏显示进度，
 * 完成后上报下载完成链接并记下安装包的包名。
 */
public class ZkStartService extends Service {

    private static final String EXTRA_FILE = "zkFileBean";
    private static final String CHANNEL_ID = "zk_download";

    public static void startService(Context context, ZKFileBean fileBean) {
        Intent intent = new Intent(context, ZkStartService.class);
        // The bean travels as a Serializable extra under EXTRA_FILE, which is where onStartCommand
        // reads it back.
        intent.putExtra(EXTRA_FILE, fileBean);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra ends this command at once.
        final ZKFileBean fileBean = intent == null ? null : (ZKFileBean) intent.getSerializableExtra(EXTRA_FILE);
        if (fileBean == null) {
            stopSelf(startId);
            // START_NOT_STICKY: if the process is killed, the system does not restart the service
            // for this command.
            return START_NOT_STICKY;
        }
        notifyProgress(fileBean, 0, getString(R.string.dn_notification_title));
        TaskExecutor.getInstance().execute(() -> {
            File file = download(fileBean);
            // Finishing on the main thread puts the final notification and stopSelf after progress
            // updates the download callback posted earlier.
            ZkGlobal.getInstance().zkgLobalHandler.post(() -> {
                if (file != null) {
                    notifyProgress(fileBean, 100, getString(R.string.dn_notification_content));
                    StorageUtils.savePackageName(this, file.getPath());
                    // "5" is the download-complete event in TrackerUtils' numbering.
                    TrackerUtils.reportTrackers("5", "DownLoadEnd", fileBean.getEndTrackers());
                } else {
                    getManager().cancel(fileBean.getNotificationId());
                }
                // stopSelf(startId) stops the service only if no newer start command has arrived
                // since, so a later download keeps it running.
                stopSelf(startId);
            });
        });
        return START_NOT_STICKY;
    }

    /**
     * 下载到下载目录，返回文件；失败返回 null
     */
    private File download(final ZKFileBean fileBean) {
        // The file is named by the bean's save name inside ZkGlobal's downLoadPath.
        File file = new File(ZkGlobal.getInstance().downLoadPath, fileBean.getSaveName());
        // A one-element array lets the progress lambda update the last percent it showed.
        final int[] shown = {0};
        try {
            DownloadHelper.download(fileBean.getUrl(), file, percent -> {
                // Updates come in steps of at least 10 points and never at 100, which the
                // completion path shows: reports 3, 9, 12, 18, 25, 100 show only 12 and 25.
                if (percent >= shown[0] + 10 && percent < 100) {
                    shown[0] = percent;
                    ZkGlobal.getInstance().zkgLobalHandler.post(() ->
                            notifyProgress(fileBean, percent, getString(R.string.dn_notification_title)));
                }
            });
            ZkLogUtils.d(true, "下载完成 " + file.getPath());
            return file;
        } catch (Throwable throwable) {
            // Any Throwable, from the network, the file or the callback, becomes a null result,
            // which cancels the notification.
            ZkLogUtils.w("下载失败 " + fileBean.getUrl() + ": " + throwable.getMessage());
            return null;
        }
    }

    private void notifyProgress(ZKFileBean fileBean, int percent, String title) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.dn_download_remoteview_layout);
        views.setTextViewText(R.id.dn_download_file_name_tv, fileBean.getFileName());
        // Determinate progress out of 100, so percent maps straight onto the bar.
        views.setProgressBar(R.id.dn_download_notification_progress, 100, percent, false);
        views.setTextViewText(R.id.dn_download_percentage_tv, percent + "%");
        // From Android O a notification needs a channel id; older versions use the constructor
        // without one.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // setOnlyAlertOnce keeps the repeated updates under the same notification id from alerting
        // again.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(fileBean.getFileName() + " " + percent + "%")
                .setCustomContentView(views)
                .setOnlyAlertOnce(true);
        getManager().notify(fileBean.getNotificationId(), builder.build());
    }

    private NotificationManager getManager() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on first use and reused afterwards; low importance posts the
        // progress without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.dn_notification_title), NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }
}
