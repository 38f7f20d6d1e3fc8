/*
 * Forwards observeView to ViewObservables, returning that view's events as an EventSource.
 */
package com.ads.optimize;

import android.view.View;

public final class ViewRx {

    public static final EventSource<ViewEvent> observeView(final View view) {
        return ViewObservables.observeView(view);
    }

}
