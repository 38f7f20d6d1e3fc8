// Stand-in for the X5 (Tencent TBS) WebChromeClient, which isn't served: the callbacks the app's
// client overrides, which do nothing here, as in the SDK's base class.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
