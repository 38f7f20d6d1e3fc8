/*
 * Base for models that notify listeners without keeping them alive. Each listener is held by a
 * WeakReference registered with a queue, and the concurrent deque can be iterated while another
 * thread adds. Subclasses post callbacks through the main-thread handler and may keep RxJava
 * subscriptions in disposables for checkDisposables to cancel.
 */
package com.ads.optimize;

import android.os.Handler;
import android.os.Looper;

import com.obvadex.base.model.IBaseModelListener;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Model 基类
 */

public abstract class ModelBase<T> {

    /**
     * 主线程 Handler，用于分发回调
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected ReferenceQueue<IBaseModelListener> referenceQueue = new ReferenceQueue<>();
    protected ConcurrentLinkedDeque<WeakReference<IBaseModelListener>> listeners = new ConcurrentLinkedDeque<>();

    /**
     * 添加监听器对象
     */
    public void addListener(IBaseModelListener baseModelListener) {
        if (baseModelListener == null) return;
        synchronized (this) {
            // Before adding, references the collector has cleared are drained from the queue and
            // dropped, so the deque does not fill with dead entries.
            while (true) {
                Reference<? extends IBaseModelListener> reference = referenceQueue.poll();
                if (reference == null) break;
                listeners.remove(reference);
            }
            for (WeakReference<IBaseModelListener> listener : listeners) {
                // Identity comparison keeps the same listener object from being registered twice.
                if (listener.get() == baseModelListener) return;
            }
            listeners.add(new WeakReference<>(baseModelListener, referenceQueue));
        }
    }

    /***************************************   Disposables   ****************************************/

    protected CompositeDisposable disposables;

    /**
     * Disposing a CompositeDisposable is permanent, so later additions to the same instance are
     * disposed at once. A subclass needs a new instance to subscribe again.
     */
    public void checkDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
