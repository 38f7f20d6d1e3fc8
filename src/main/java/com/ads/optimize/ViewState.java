/*
 * Mutable holder of a view's display flags and counters, with plain getters and setters. A new
 * instance starts with visible false, count and index 0, enabled and cacheable true, and locked
 * false.
 */
package com.ads.optimize;

/**
 * 状态参数
 */
public class ViewState {
    private boolean visible;
    private int count;
    private boolean enabled = true;
    private boolean locked = false;
    private boolean cacheable = true;
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    public boolean getCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean value) {
        cacheable = value;
    }
}
