package com.ads.optimize;

public class SubscriptionHolder {

    private agn disposables;

    /**
     * The container is created on the first add.
     */
    public void add(ago disposable) {
        if (disposables == null) disposables = new agn();
        disposables.a(disposable);
    }

    public void dispose() {
        if (disposables != null && !disposables.isDisposed()) disposables.a();
    }
}
