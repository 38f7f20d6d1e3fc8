package com.dn.sdk.count;

/**
 * Receives the SDK layer's tracking events (adLoading, adActivity, adShow, adClick, adClose).
 */
public interface OptimizeEventTrackListener {

    /**
     * @param sdk        the SDK that serves the ad
     * @param placement  the ad kind
     * @param trackingId one id per load, shared by all events of that load
     */
    void event(String event, String sdk, String placement, String positionId, String trackingId);
}
