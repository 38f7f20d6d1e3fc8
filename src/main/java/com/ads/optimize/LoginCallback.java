package com.ads.optimize;

/**
 * 微信授权回调
 */
public interface LoginCallback {

    /**
     * @param code 0 表示授权成功
     * @param data 授权结果 JSON：{"code":"授权码","state":"..."}
     */
    void onSuccess(int code, String data);
}
