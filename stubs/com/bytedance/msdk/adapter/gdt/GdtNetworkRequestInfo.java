// Stand-in for the GroMore splash fallback on GDT.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class GdtNetworkRequestInfo extends TTNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String adnSlotId) {
        super(appId, adnSlotId);
    }
}
