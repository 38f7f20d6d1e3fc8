/*
 * Page-load events; WebProgressClient calls onTitleChanged and onProgressComplete.
 */
package com.ads.optimize;

public interface WebViewListener {
    void onPageStart();

    void onTitleChanged(String title);

    void onLoading(boolean loading);

    void onProgressComplete();
}
