/*
 * Holds two delay values, a shorter one and a longer one.
 */
package com.ads.optimize;

public class KeepAliveConstants {
    public static final int DELAY_SHORT = 20;
    public static final int DELAY_LONG = 55;
}
