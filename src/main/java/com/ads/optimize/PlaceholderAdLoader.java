/*
 * Holds no state and loads nothing; its empty release lets AdManager2 tear it down like the
 * others.
 */
package com.ads.optimize;

public class PlaceholderAdLoader extends BaseAdLoader {

    public void release() {
    }
}
