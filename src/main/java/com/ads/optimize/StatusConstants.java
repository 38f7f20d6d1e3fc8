package com.ads.optimize;

/**
 * Integer codes for four statuses: none, active, pending and done.
 */
public class StatusConstants {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 4;
    public static final int STATUS_PENDING = 26;
    public static final int STATUS_DONE = 55;
}
