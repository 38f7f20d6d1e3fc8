/*
 * Collects RxJava subscriptions so they can be cancelled together. The CompositeDisposable is
 * created on the first add, and dispose does nothing before then.
 */
package com.ads.optimize;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SubscriptionHolder {

    private CompositeDisposable disposables;

    public void add(Disposable disposable) {
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    public void dispose() {
        // The same composite is kept after dispose, so later adds are disposed immediately.
        if (disposables != null && !disposables.isDisposed()) disposables.dispose();
    }
}
