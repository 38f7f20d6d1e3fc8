package com.ads.optimize;

/**
 * Reports the app's ad events (adShow, adClick, adClose, adComplete, video_conduct, adActivity)
 * to the analytics: the event name to Umeng, the ad kind and event to the event logger.
 */
public class AdEventReporter {

    private static final AdEventReporter INSTANCE = new AdEventReporter();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, String adId, String adType) {
        Logger.debug("AdEventReporter: event=" + event + ", adId=" + adId + ", adType=" + adType);
        EventTracker.logEvent(AdManager3.getInstance().getAppContext(), event, adType + "_" + event);
    }
}
