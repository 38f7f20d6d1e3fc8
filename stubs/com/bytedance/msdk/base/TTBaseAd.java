// Stand-in for one network ad that GroMore loaded.
package com.bytedance.msdk.base;

public class TTBaseAd {
    private final String adNetworkSlotId;
    private final double cpm;

    public TTBaseAd(String adNetworkSlotId, double cpm) {
        this.adNetworkSlotId = adNetworkSlotId;
        this.cpm = cpm;
    }

    public String getAdNetworkSlotId() {
        return adNetworkSlotId;
    }

    public double getCpm() {
        return cpm;
    }
}
