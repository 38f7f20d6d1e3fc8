/*
 * Wraps an int-keyed SparseArray. putIfAbsent treats a key mapped to null as absent and returns
 * this so calls can be chained.
 */
package com.ads.optimize;

import android.util.SparseArray;

/**
 * SparseArray 封装类
 */
public class ObjectSparseArray {
    private SparseArray<Object> values = new SparseArray<>();

    public ObjectSparseArray() {}

    public SparseArray<Object> getValues() {
        return values;
    }

    public ObjectSparseArray putIfAbsent(Integer key, Object holder) {
        if (values.get(key) == null) values.put(key, holder);
        return this;
    }
}
