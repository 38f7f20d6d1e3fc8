/*
 * Reports a fixed tracking event, with an empty extra parameter, through EventTracker whenever the
 * optimize SDK signals a destroy.
 */
package com.helper.adhelper.config.report;

import com.ads.optimize.EventTracker;
import com.ads.optimize.AdManager3;
import com.dn.sdk.listener.DnOptimizeOnDestroyListener;

public class DnDestroyListener implements DnOptimizeOnDestroyListener {

    public final String eventName = "optimize_assist_activity_destroy";

    @Override
    public void onDestroy() {
        EventTracker.logEvent(AdManager3.getInstance().getAppContext(), eventName, "");
    }
}
