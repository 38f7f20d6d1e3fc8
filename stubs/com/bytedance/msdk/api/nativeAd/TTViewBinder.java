// Stand-in for the GroMore self-render view binding (not used by the stand-in).
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
}
