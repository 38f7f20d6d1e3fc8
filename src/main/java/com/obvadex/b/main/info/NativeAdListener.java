package com.obvadex.b.main.info;

/**
 * Events of a bound self-render ad.
 */
public interface NativeAdListener {

    void onADClicked();

    void onADExposed();

    void onAdStatus(int status, Object obj);

    void onADError(String error);
}
