/*
 * Converts a byte array to lowercase hex, two characters per byte, with null giving an empty
 * string.
 */
package com.obvadex.ad.adapter;

/**
 * 字节转十六进制文本，用于上报无法解析的服务器返回。
 */
public class ByteUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks keep negative bytes in range. For -1 (0xff), b >> 4 is -1 and & 0x0f turns
            // it into 15, so the pair is "ff".
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }
}
