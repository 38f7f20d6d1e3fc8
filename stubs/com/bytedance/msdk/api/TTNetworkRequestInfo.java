// Stand-in for the GroMore splash fallback network (the stand-in always answers from GroMore).
package com.bytedance.msdk.api;

public abstract class TTNetworkRequestInfo {
    protected TTNetworkRequestInfo(String appId, String adnSlotId) {
    }
}
