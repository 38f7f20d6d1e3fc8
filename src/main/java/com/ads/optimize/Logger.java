/*
 * Static logger gated by enabled. Each level builds a tag from the calling class, method and line,
 * then sends it to printer if one is set, or else to android.util.Log. While enabled is false, no
 * stack walk or formatting happens.
 */
package com.ads.optimize;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志管理器
 */
public class Logger {
    private static String tag = "HoneyLife=========";

    /**
     * When non-null, this takes over all output. Setting it back to null returns output to
     * android.util.Log.
     */
    public static LogPrinter printer = null;

    public static boolean enabled;

    public interface LogPrinter {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void error(String tag, String msg);

        void exception(String tag, String msg, Throwable e);
    }

    private static String buildTag(java.lang.StackTraceElement stack) {
        String fullName = stack.getClassName();
        String className = fullName.substring(fullName.lastIndexOf(".") + 1);
        String methodName = stack.getMethodName();
        int lineNumber = stack.getLineNumber();
        String name = String.format("%s.%s(L:%d)", className, methodName, lineNumber);

        return (!TextUtils.isEmpty(tag)) ? (tag + ":" + name) : name;
    }

    /**
     * 打印错误日志
     *
     * @param message 日志内容
     */
    public static void error(String message) {
        if (!enabled) {
            return;
        }
        String tag = buildTag(getCallerElement());

        if (printer != null) {
            printer.error(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * 获取调用方的栈帧
     */
    public static java.lang.StackTraceElement getCallerElement() {
        java.lang.StackTraceElement stack[] = java.lang.Thread.currentThread().getStackTrace();
        // Index 4 skips the frames of the stack walk itself, getCallerElement and the logging
        // method, and lands on whoever called error, info, debug or logException. Calling this
        // from any other call depth returns a different frame.
        return stack[4];
    }

    /**
     * 打印异常信息
     */
    public static void logException(Exception e) {
        if (!enabled) {
            return;
        }
        String tag = buildTag(getCallerElement());

        if (printer != null) {
            printer.exception(tag, e.getMessage(), e);
        } else {
            Log.e(tag, e.getMessage(), e);
        }
    }

    /**
     * 打印信息日志
     *
     * @param message 日志内容
     */
    public static void info(String message) {
        if (!enabled) {
            return;
        }
        String tag = buildTag(getCallerElement());

        if (printer != null) {
            printer.info(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    /**
     * 打印DEBUG日志
     *
     * @param message 日志内容
     */
    public static void debug(String message) {
        if (!enabled) {
            return;
        }
        String tag = buildTag(getCallerElement());

        if (printer != null) {
            printer.debug(tag, message);
        } else {
            Log.d(tag, message);
        }
    }
}
