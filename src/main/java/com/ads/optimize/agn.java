package com.ads.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组可取消的请求，a() 取消全部；取消之后再加入的请求会被立即取消
 */
public class agn {

    private final List<ago> items = new ArrayList<>();
    private boolean disposed;

    public synchronized void a(ago disposable) {
        if (disposable == null) return;
        if (disposed) {
            disposable.dispose();
        } else {
            items.add(disposable);
        }
    }

    public synchronized void a() {
        disposed = true;
        for (ago item : items) {
            item.dispose();
        }
        items.clear();
    }

    public synchronized boolean isDisposed() {
        return disposed;
    }
}
