/*
 * onScuccess delivers one template ad per call; onError gives a code and message.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

/**
 * 信息流模板广告逐条加载的结果。
 */
public interface DnPreloadTempAdCallBack {
    void onScuccess(ObvaDexNativeExpressAd ad);

    void onError(int code, String msg);
}
