package com.obvadex.admediation.interfaces;

/**
 * 聚合服务器请求的结果。
 */
public interface DnServerNewCallBack {
    void onSuccess(String response);

    /**
     * @param errorCode     服务器返回的 result，或异常时为 0
     * @param httpErrorCode HTTP 状态码
     */
    void onError(String errorMsg, int errorCode, int httpErrorCode);
}
