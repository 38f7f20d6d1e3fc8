/*
 * Push-style event stream: a subclass supplies subscribe, which feeds events to an Observer, and
 * throttleFirst wraps one source in another that filters events on their way through.
 */
package com.ads.optimize;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * 事件源：subscribe 之后把每个事件交给观察者
 */
public abstract class EventSource<T> {

    public interface Observer<T> {
        void onEvent(T event);
    }

    public abstract void subscribe(Observer<T> observer);

    /**
     * 每个时间窗口只放过第一个事件，窗口从放过的事件算起
     */
    public EventSource<T> throttleFirst(long window, TimeUnit unit) {
        final EventSource<T> upstream = this;
        final long windowMs = unit.toMillis(window);
        return new EventSource<T>() {
            @Override
            public void subscribe(Observer<T> observer) {
                // State is kept per subscribe call in one-element arrays so the lambda can change
                // it; each subscriber gets its own window.
                final long[] last = {0};
                final boolean[] passed = {false};
                upstream.subscribe(event -> {
                    long now = SystemClock.elapsedRealtime();
                    // The first event always passes, and later ones pass only once windowMs has
                    // elapsed since the last passed one; with a 500 ms window, events at 0, 300
                    // and 600 ms pass at 0 and 600.
                    if (!passed[0] || now - last[0] >= windowMs) {
                        passed[0] = true;
                        last[0] = now;
                        observer.onEvent(event);
                    }
                });
            }
        };
    }
}
