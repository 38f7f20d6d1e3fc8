/*
 * Turns clicks on one view into ViewEvents: each subscribe call installs a click listener on that
 * view, and the listener hands a new ViewEvent holding the clicked view to the observer given to
 * that call.
 */
package com.ads.optimize;

import android.view.View;

/**
 * 控件点击的事件源
 */
public class ViewObservables {

    /**
     * 订阅时设置点击监听（替换已有的监听）
     */
    public static EventSource<ViewEvent> observeView(final View view) {
        return new EventSource<ViewEvent>() {
            @Override
            public void subscribe(Observer<ViewEvent> observer) {
                view.setOnClickListener(v -> observer.onEvent(new ViewEvent(v)));
            }
        };
    }
}
