/*
 * Holds one int per process, -1 until set, behind a single instance created on the first
 * getInstance call.
 */
package com.ads.optimize;

public class ValueStore {

    public static ValueStore instance;
    public int value = -1;

    private ValueStore() {}

    public static ValueStore getInstance() {
        if (instance == null) instance = new ValueStore();
        return instance;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
