package com.obvadex.main2;

/**
 * The user, channel and OAID that the mediation sends with its requests.
 */
public class DNSDK {

    private static String userId;
    private static String channel;
    private static String oaid;

    public static void setUserId(String userId) {
        DNSDK.userId = userId;
    }

    public static void setChannel(String channel) {
        DNSDK.channel = channel;
    }

    public static void setOAID(String oaid) {
        DNSDK.oaid = oaid;
    }
}
