/*
 * Adapts a shared Listener to View.OnClickListener. Each instance carries a fixed callback id and
 * forwards every click with that id and the clicked view, so one listener can serve many views.
 */
package com.obvadex.mine.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int callbackId;
    public static interface Listener {
        public void _internalCallbackOnClick(int callbackId, android.view.View v);
    }

    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(android.view.View v) {
                listener._internalCallbackOnClick(callbackId, v);
    }
}
