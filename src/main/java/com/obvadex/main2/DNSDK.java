package com.obvadex.main2;

import com.obvadex.adkit.config.SdkConfig2;

/**
 * The user, channel and OAID that the mediation sends with its requests.
 */
public class DNSDK {

    private static String userId;

    public static void setUserId(String userId) {
        DNSDK.userId = userId;
    }

    public static void setChannel(String channel) {
        SdkConfig2.getInstance().channelId = channel;
    }

    public static void setOAID(String oaid) {
        SdkConfig2.getInstance().oaid = oaid;
    }
}
