package com.obvadex.admediation.interfaces;

/**
 * SDK 初始化配置请求的结果。
 */
public interface DnInitCallBack {
    /**
     * @param result 是否初始化优选 SDK
     */
    void success(boolean result);

    void fail(String tips);
}
