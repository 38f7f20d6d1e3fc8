package com.obvadex.keepalive;

import android.content.Context;
import android.content.Intent;

/**
 * Told when the user taps the keep-alive foreground notification.
 */
public interface ForegroundNotificationClickListener {

    void onNotificationClick(Context context, Intent intent);
}
