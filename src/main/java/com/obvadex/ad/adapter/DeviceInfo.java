/*
 * Helpers that produce a request id and turn an exception's stack trace into text.
 */
package com.obvadex.ad.adapter;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 请求 id 与异常信息。
 */
public class DeviceInfo {

    /**
     * 一次广告请求的 id，随请求和事件上报一起发送。
     */
    public static String generateRequestId(Context context) {
        // The id comes from MessageIdGenerator alone, whatever context is given.
        return MessageIdGenerator.generateId();
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the full trace, causes included, into the in-memory writer so it
        // can be returned as one string.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
