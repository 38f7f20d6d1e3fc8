/*
 * Schedules a one-shot broadcast to AlarmReceiver a given number of seconds from now. The
 * AlarmManager and PendingIntent are built on the first call and reused afterwards.
 * AlarmManager.set cancels any earlier alarm for the same PendingIntent, so each call replaces the
 * pending alarm instead of adding a second one.
 */
package com.ads.optimize;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.helper.adhelper.config.alarm.receiver.AlarmReceiver;

public class AlarmScheduler {

    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;

    public static class InstanceHolder {
        public static AlarmScheduler INSTANCE = new AlarmScheduler();
    }

    public static AlarmScheduler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 设置广告定时器
     */
    public void scheduleAlarm(Context context, long time) {
        // Only the first call's context is used to build these two objects; later calls reuse
        // them.
        if (alarmIntent == null || alarmManager == null) {
            Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
            intent.setAction("com.dn.showin.action.alert");
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        // time is in seconds. For example, 30 fires 30000 ms after now on the elapsed-realtime
        // clock, which counts time spent asleep, and the alarm wakes the device.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time * 1000L, alarmIntent);
    }

}
