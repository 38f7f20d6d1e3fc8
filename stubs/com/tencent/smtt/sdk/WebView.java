// Stand-in for the X5 (Tencent TBS) web view, which isn't served: the type the app's
// WebChromeClient callbacks take. It shows nothing and loads no page.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }
}
