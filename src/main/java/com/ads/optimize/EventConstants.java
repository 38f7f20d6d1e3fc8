/*
 * Event name strings kept in one place so every caller sends identical values.
 */
package com.ads.optimize;

/**
 * 统计事件名
 */
public class EventConstants {
    public static final String EVENT_TAB_SWITCH = "tab_switch";
    public static final String EVENT_EXIT_APP = "exit_app";
    public static final String LOGIN_SUCCESS = "login_success";
}
