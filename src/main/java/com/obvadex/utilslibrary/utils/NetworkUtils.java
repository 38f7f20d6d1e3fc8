/*
 * Declares a nested enum of six network connection kinds, ending with none.
 */
package com.obvadex.utilslibrary.utils;

public class NetworkUtils {


    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }
}
