/*
 * Keeps one app-wide flag that records whether a share was dispatched. It is created lazily on
 * first access, and SharePopupWindow sets it to true.
 */
package com.ads.optimize;

public class ShareState {
    private static ShareState instance;
    private boolean shared;

    private ShareState() {
    }

    /**
     * Lazy creation with no locking, so concurrent first calls could each create an instance.
     */
    public static ShareState getInstance() {
        if (instance == null) {
            instance = new ShareState();
        }
        return instance;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
