// Stand-in for the GroMore splash fallback on Kuaishou.
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.api.TTNetworkRequestInfo;

public class KsNetworkRequestInfo extends TTNetworkRequestInfo {
    public KsNetworkRequestInfo(String appId, String adnSlotId) {
        super(appId, adnSlotId);
    }
}
