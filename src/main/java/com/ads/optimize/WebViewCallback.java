/*
 * Callback for receiving a page title and the end of a URL load.
 */
package com.ads.optimize;

public interface WebViewCallback {

    //获取到title
    void onTitleName(String title);

    void onFinishUrl();
}
