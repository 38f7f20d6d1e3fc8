/*
 * Logs the action of each broadcast it receives at debug level and does nothing else; registration
 * happens elsewhere.
 */
package com.obvadex.common.updatedialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ads.optimize.Logger;

/**
 * 每分钟一次的 TIME_TICK 广播（只能动态注册，由 CommonModuleInit 注册）
 */
public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("time tick: " + intent.getAction());
    }
}
