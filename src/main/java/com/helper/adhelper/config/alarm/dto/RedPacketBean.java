package com.helper.adhelper.config.alarm.dto;

/**
 * Red packet config: seconds between two timed interstitials.
 */
public class RedPacketBean {
    private long interstitialTime;

    public long getInterstitialTime() {
        return interstitialTime;
    }
}
