/*
 * Builds ids from five fixed-width lowercase hex fields. The host address and the class-load time
 * are fixed once in the static initializer. The upper and lower parts of the current time and a
 * shared counter are read on each call. The counter is the only mutable state and is advanced
 * under the class lock.
 */
package com.obvadex.ad.adapter;

import java.net.InetAddress;

public class MessageIdGenerator {
    private static final int ipAddress;
    private static final int startTime;
    private static short counter = 0;
    private static String separator = "";

    static {
        int address = 0;
        try {
            // If the local host cannot be resolved, the address part stays 0.
            address = ipToInt(InetAddress.getLocalHost().getAddress());
        } catch (Exception ignored) {
        }
        ipAddress = address;
        // Milliseconds divided by 256, cut to 32 bits.
        startTime = (int) (System.currentTimeMillis() >>> 8);
    }

    // Packs the first four address bytes into one int, each byte shifted by 128.
    public static int ipToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Needs at least four bytes. Adding 128 maps each signed byte -128..127 into 0..255,
            // so no byte carries into its neighbour; for example byte 0 becomes 0x80 and byte -1
            // becomes 0x7f.
            value = (value << 8) + 128 + bytes[i];
        }
        return value;
    }

    // Returns the current counter and advances it, restarting at 0 after overflow.
    protected static synchronized short nextCounter() {
        if (counter < 0) {
            counter = 0;
        }
        // Post-incrementing 32767 wraps the field to -32768, which the next call resets, so
        // returned values stay within 0..32767.
        return counter++;
    }

    protected static int getIpAddress() {
        return ipAddress;
    }

    protected static short getTimeShort() {
        // Keeps the upper 32 bits of the millisecond clock, cut to 16 bits; getTimeMillisInt
        // supplies the lower 32 bits.
        return (short) (System.currentTimeMillis() >>> 32);
    }

    protected static int getStartTime() {
        return startTime;
    }

    protected static int getTimeMillisInt() {
        return (int) System.currentTimeMillis();
    }

    protected static String toHex8(int i) {
        String hexString = Integer.toHexString(i);
        StringBuffer stringBuffer = new StringBuffer("00000000");
        // Left-pads with zeros, so 0x1a2b becomes 00001a2b; negative ints already give eight
        // digits.
        stringBuffer.replace(8 - hexString.length(), 8, hexString);
        return stringBuffer.toString();
    }

    protected static String toHex4(short s) {
        String hexString = Integer.toHexString(s);
        StringBuffer stringBuffer = new StringBuffer("0000");
        // Counter values up to 7fff fit the four digits; for example, 255 becomes 00ff.
        stringBuffer.replace(4 - hexString.length(), 4, hexString);
        return stringBuffer.toString();
    }

    // Builds an id from the host address, start time, current time and a running counter.
    public static String generateId() {
        return new StringBuilder(36).append(toHex8(getIpAddress())).append(separator).append(toHex8(getStartTime())).append(separator).append(toHex4(getTimeShort())).append(separator).append(toHex8(getTimeMillisInt())).append(separator).append(toHex4(nextCounter())).toString();
    }
}
