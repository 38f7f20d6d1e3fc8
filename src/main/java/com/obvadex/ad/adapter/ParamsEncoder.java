/*
 * UTF-8 bytes are Base64-encoded with NO_WRAP so a log entry stays on one line; null gives an
 * empty string.
 */
package com.obvadex.ad.adapter;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 把请求参数编码后再写入日志，日志里不出现明文设备信息。
 */
public class ParamsEncoder {

    public static String encode(String params) {
        if (params == null) {
            return "";
        }
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
