// Stand-in for the GroMore adapter callback (passed through, never called by the stand-in).
package com.bytedance.msdk.adapter.listener;

public interface ITTAdatperCallback {
}
