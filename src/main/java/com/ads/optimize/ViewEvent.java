/*
 * Carries the clicked view to an observer of the source that observeView builds.
 */
package com.ads.optimize;

import android.view.View;

/**
 * 一次控件点击
 */
public class ViewEvent {
    public final View view;

    public ViewEvent(View view) {
        this.view = view;
    }
}
