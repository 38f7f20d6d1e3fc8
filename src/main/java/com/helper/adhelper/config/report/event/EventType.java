package com.helper.adhelper.config.report.event;

/**
 * Event types of the ad report; VALUE is sent as event_type.
 */
public enum EventType {
    AD_EXPOSURE(2),
    VIDEO_SUCCESS(3);

    public final int VALUE;

    EventType(int value) {
        VALUE = value;
    }
}
