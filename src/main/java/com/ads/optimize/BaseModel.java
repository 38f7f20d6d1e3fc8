/*
 * Adds load-result notifications to ModelBase. Each notify method posts a dispatch onto the
 * main-thread handler, and the dispatch walks the weakly held listeners and calls only those that
 * implement IModelListener. Notify may be called from any thread; listeners run on the main looper
 * in the order they were added, and collected ones are skipped.
 */
package com.ads.optimize;

import com.obvadex.base.model.IBaseModelListener;
import com.obvadex.base.model.IModelListener;

import java.lang.ref.WeakReference;

/**
 * model 基础类
 */
public abstract class BaseModel<T> extends ModelBase<T> {

    public void notifyLoadFinish(T data) {
        synchronized (BaseModel.this) {
            // Posting with zero delay, instead of calling directly, moves the callback onto the
            // main thread and runs it after the current message, even when already on that thread.
            handler.postDelayed(() -> dispatchLoadFinish(data), 0);
        }
    }

    private void dispatchLoadFinish(Object data) {
        for (WeakReference<IBaseModelListener> listener : listeners) {
            // get() is read twice: instanceof rejects an already cleared reference, and the null
            // check below covers one cleared between the two reads.
            if (listener.get() instanceof IModelListener) {
                IModelListener modelListener = (IModelListener) listener.get();
                if (modelListener != null) {
                    modelListener.onLoadFinish(BaseModel.this, data);
                }
            }
        }
    }

    public void notifyComplete() {
        synchronized (BaseModel.this) {
            handler.postDelayed(this::dispatchComplete, 0);
        }
    }

    private void dispatchComplete() {
        for (WeakReference<IBaseModelListener> listener : listeners) {
            if (listener.get() instanceof IModelListener) {
                IModelListener modelListener = (IModelListener) listener.get();
                if (modelListener != null) {
                    modelListener.onComplete();
                }
            }
        }
    }

    public void notifyLoadFail(String errorMsg) {
        synchronized (BaseModel.this) {
            handler.postDelayed(() -> dispatchLoadFail(errorMsg), 0);
        }
    }

    private void dispatchLoadFail(String errorMsg) {
        for (WeakReference<IBaseModelListener> listener : listeners) {
            if (listener.get() instanceof IModelListener) {
                IModelListener modelListener = (IModelListener) listener.get();
                if (modelListener != null) {
                    modelListener.onLoadFail(BaseModel.this, errorMsg);
                }
            }
        }
    }
}
