/*
 * Sets the shared notification and starts the daemon in every process, starts the foreground
 * keep-alive work only in the main process, then records that the first open has happened.
 */
package com.ads.optimize;

import android.app.Application;
import android.app.Notification;

import com.priteren.daemon.core.DaemonHolder;

public class KeepAliveHelper {
    public static void startKeepAlive(Application application, Notification notification){
        DaemonHolder.setGlobalNotifycation(notification);
        DaemonHolder.getInstance().start(application);
        if (ProcessUtils.isMainProcess(application)) {
            KeepAliveStarter.startWork(application,false, notification, 3164, new KeepAliveWorker(), new NotificationClickHandler(application));
        }
        KeepAliveConfig.setKeepAliveFirstClosed(application);
    }
}
