/*
 * Holds no state; create only returns a new instance.
 */
package com.ads.optimize;

/**
 * 事件主题：页面把自己的事件交给它
 */
public class EventSubject<T> {

    public static <T> EventSubject<T> create() {
        return new EventSubject<>();
    }
}
