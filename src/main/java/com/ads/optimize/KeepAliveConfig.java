/*
 * Reads and clears a stored first-open flag for the keep-alive feature, and exposes two delay
 * values from the global app config.
 */
package com.ads.optimize;

import android.content.Context;

import com.obvadex.common.AppGlobalConfigManager;

public class KeepAliveConfig {
    public static boolean isKeepAliveFirstOpen(Context context){
        // Defaults to true, so it reads as first open until setKeepAliveFirstClosed stores false.
        return KvStore.getBoolean("key_keepalive_open_first",true);
    }
    public static void setKeepAliveFirstClosed(Context context){
        KvStore.put("key_keepalive_open_first",false);
    }

    public static long getKeepAliveFirstDelayOpen(){
        return AppGlobalConfigManager.getInstance().getConfig().keepAliveFirstDelayOpen;
    }

    public static long getMyKeepAliveFirstDelayOpen(){
        return AppGlobalConfigManager.getInstance().getConfig().myKeepAliveFirstDelayOpen;
    }
}
