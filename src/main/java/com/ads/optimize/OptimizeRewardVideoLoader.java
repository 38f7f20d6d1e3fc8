/*
 * Holds reward-video loading state: a log tag, a last load time starting at zero and an optional
 * loading dialog; construction only logs a banner.
 */
package com.ads.optimize;

import com.dn.sdk.OptimizeLoadingDialog;

public class OptimizeRewardVideoLoader {

    public final String tag = OptimizeRewardVideoLoader.class.getSimpleName();


    public long lastLoadTime = 0L;
    public OptimizeLoadingDialog loadingDialog = null;

    public OptimizeRewardVideoLoader() {
        DebugLog.logDebug("********************************OptimizeLoadRewardVideoAd*************************************");

    }
}
