/*
 * Static entry point that builds ApiRequest objects for GET or POST and cancels running requests
 * through their Disposable.
 */
package com.ads.optimize;

import io.reactivex.disposables.Disposable;

/**
 * 网络请求入口
 */
public class HttpClient {

    public static ApiRequest get(String url) {
        return new ApiRequest("GET", url);
    }

    public static ApiRequest post(String url) {
        return new ApiRequest("POST", url);
    }

    /**
     * 取消请求，之后不再回调；null 或已取消的忽略
     */
    public static void cancel(Disposable request) {
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
    }
}
