/*
 * Puts the tag in front of the message and passes the result to Logger.debug.
 */
package com.ads.optimize;

/**
 * 试玩模块日志
 */
public class IntegralLog {

    public static void log(String tag, String msg) {
        Logger.debug(tag + ": " + msg);
    }
}
