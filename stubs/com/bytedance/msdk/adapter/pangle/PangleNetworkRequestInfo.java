// Stand-in for the GroMore splash fallback on CSJ.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class PangleNetworkRequestInfo extends TTNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adnSlotId) {
        super(appId, adnSlotId);
    }
}
