// Stand-in for the GroMore constants the app passes.
package com.bytedance.msdk.api;

public class TTAdConstant {
    public enum GroMoreExtraKey {
        CUSTOM_DATA
    }
}
