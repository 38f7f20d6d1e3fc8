package com.common.adsdk.listener;

/**
 * Listener of self-render feed requests.
 */
public interface InformationListener {

    void onError(int code, String message);
}
