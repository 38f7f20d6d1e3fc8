/*
 * A public static slot holding one shared RedPacketBean; it is null until something assigns it.
 */
package com.ads.optimize;

import com.helper.adhelper.config.alarm.dto.RedPacketBean;

public class RedPacketCache {
    public static RedPacketBean redPacket;

}
