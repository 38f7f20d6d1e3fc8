/*
 * Date helpers built on SimpleDateFormat and millisecond arithmetic. They format today and
 * yesterday, turn a second count into an H:M:S string, and test whether two timestamps share a
 * local day. A new formatter is created on each call.
 */
package com.ads.optimize;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    static public String datePattern = "yyyy-MM-dd";
    static public String cnDatePattern = "yyyy年MM月dd";
    static public String cnDateTimePattern = "yyyy年MM月dd日  HH时mm分ss秒";
    static public String cnDateTimeMsPattern = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";

    public static String getYesterday() {
        long timestamp = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(timestamp);
        return date;
    }

    /**
     * 获取当前日期yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * 把日期转为字符串
     *
     * @param date 日期
     */
    private static String formatDate(final Date date) {
        return formatDateWithPattern(date, getDefaultPattern());
    }

    private static String getDefaultPattern() {
        return datePattern;
    }

    private static String formatDateWithPattern(final Date date,
                                                final String pattern) {
        String returnValue = "";
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
            returnValue = df.format(date);
        }
        return returnValue;
    }

    public static String formatDuration(long durationSeconds) {
        String text;
        if (durationSeconds < 60) {
            text = String.format("00:00:%s", second2Text(durationSeconds));
        } else if (durationSeconds > 60 && durationSeconds < 3600) {
            long min = durationSeconds / 60;
            long second = durationSeconds % 60;
            text = String.format("00:%s:%s",
                    second2Text(min), second2Text(second));
        } else {
            // For 3725 seconds: hour 1, min (3725 % 3600) / 60 = 2, second 5, giving "01:02:05".
            // Hours above 99 print with more digits.
            long hour = durationSeconds / 3600;
            long min = (durationSeconds % 3600) / 60;
            long second = durationSeconds % 60;
            text = String.format("%s:%s:%s",
                    second2Text(hour), second2Text(min), second2Text(second));
        }
        return text;
    }

    private static String second2Text(long second) {
        return second < 10 ? "0" + second : String.valueOf(second);
    }

    /**
     * 是否是在同一天
     */
    public static boolean isSameDay(long msec1, long msec2) {
        long counter = msec1 - msec2;
        // Timestamps 24 hours or more apart can never share a day, so only closer pairs are
        // compared by local day number.
        if (counter < (24 * 60 * 60 * 1000) && counter > (-24 * 60 * 60 * 1000)) {//时间差异 1 天之内
            return toEpochDay(msec1, TimeZone.getDefault()) == toEpochDay(msec2, TimeZone
                    .getDefault());
        }
        return false;
    }

    private static long toEpochDay(long time, TimeZone zone) {
        // Adding the zone offset shifts UTC milliseconds to local wall time before dividing by a
        // day's length, so the day number changes at local midnight.
        long offset = zone.getOffset(time);
        return (time + offset) / (24 * 60 * 60 * 1000);
    }
}
