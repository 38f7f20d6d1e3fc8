package com.obvadex.admediation.interfaces;

/**
 * 一次 POST 请求的结果，在主线程回调。
 */
public interface DnHttpServerCallBack {
    /**
     * @param extras 请求时带上的附加数据，或只含返回内容
     * @param key    区分请求的标识
     */
    void onSuccess(String content, int code, Object[] extras, String key);

    void onError(String msg, int code, int httpCode, Object[] extras, String key);
}
