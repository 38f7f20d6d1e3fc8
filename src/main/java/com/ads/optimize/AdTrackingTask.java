/*
 * Creates a tracking record for one ad request and reports an event for it at once. The
 * constructor derives trackingId by MD5-hashing the app package name plus the current time. It
 * then sends the given event through the load manager's track listener, together with the
 * placement name and a position id.
 */
package com.ads.optimize;

import android.text.TextUtils;

import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

import java.security.MessageDigest;

public class AdTrackingTask implements Trackable {

    public final String trackingId;
    public final RequestInfo requestInfo;
    public final AdType2 placement;
    public AdTrackingTask(RequestInfo requestInfo, AdType2 placement, String event) {
        this.placement = placement;
        // Two tasks created in the same millisecond get the same trackingId.
        String parameter = OptimizeAdLoadManager.getInstance().mApplication.getPackageName() + System.currentTimeMillis();
        this.trackingId = md5Hex(parameter.getBytes());
        this.requestInfo = requestInfo;
        // Runs last, since sendTrackEvent reads requestInfo and trackingId.
        sendTrackEvent(event);
    }

    public static String md5Hex(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuffer guid = new StringBuffer("");
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes, 0, bytes.length);
            byte[] data = md5.digest();
            // Each digest byte becomes two lowercase hex digits: -1 is lifted to 255 and written
            // ff, and 10 gets a leading zero as 0a, so the 16-byte digest yields 32 characters.
            for (int i = 0; i < data.length; i++) {
                int v = data[i];
                if (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    guid.append("0");
                }
                guid.append(Integer.toHexString(v));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return guid.toString();
    }

    public final void sendTrackEvent(String event) {
        if (OptimizeAdLoadManager.getInstance().getTrackListener() == null) {
            return;
        }
        // Falls back to the secondary position id when the main one is null or empty.
        String positionId = TextUtils.isEmpty(requestInfo.getPositionIdMain()) ? requestInfo.getPositionIdSecondary(): requestInfo.getPositionIdMain();

        OptimizeAdLoadManager.getInstance().getTrackListener().event(event, "obvaDex",placement.name, positionId, trackingId);
    }
}
