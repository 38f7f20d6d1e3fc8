/*
 * Turns a URL into a cache file name by hashing it, so the same address always maps to the same
 * file.
 */
package com.obvadex.zkad.mix.ad;

import com.ads.optimize.AdTrackingTask;

/**
 * 由地址得到缓存文件名。
 */
public class UrlUtils {

    /**
     * 地址的 MD5，作缓存文件名：同一地址总得到同一个名字
     */
    public static String toFileKey(String url) {
        // String.valueOf makes a null URL hash as the text "null" instead of throwing; getBytes
        // uses the platform default charset.
        return AdTrackingTask.md5Hex(String.valueOf(url).getBytes());
    }
}
