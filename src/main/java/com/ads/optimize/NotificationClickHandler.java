/*
 * Handles clicks on the foreground keep-alive notification by logging a click event and then
 * opening the scheme URL from the global app config. openUrl is static, so other code can call it
 * with any context.
 */
package com.ads.optimize;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvadex.common.AppGlobalConfigManager;
import com.obvadex.keepalive.ForegroundNotificationClickListener;

public class NotificationClickHandler implements ForegroundNotificationClickListener {
    private Context context;
    public NotificationClickHandler(Context context){
        this.context = context;
    }

    private void openNotifyScheme(){
        String url = AppGlobalConfigManager.getInstance().getConfig().notifySchemeOpen;
        openUrl(context,url);
    }

    public static void openUrl(Context context,String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, null);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri consumedUri = Uri.parse(url);
            intent.setData(consumedUri);
            // NEW_TASK is needed when the context is not an activity, such as an application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationClick(Context context, Intent intent) {
        try {
            EventTracker.logEvent(context,"noticebarClick");
        }catch (Throwable e){
            e.printStackTrace();
        }
        // This still runs when event logging throws, since that error is caught above; it uses the
        // context stored by the constructor, not the one passed in.
        openNotifyScheme();
    }
}
