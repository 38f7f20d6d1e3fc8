/*
 * Holds an ad SDK error: the code is fixed at construction, while the public message field can be
 * reassigned afterwards.
 */
package com.obvadex.ad.sdk.api;

/**
 * 优选 SDK 的错误：10002 异常，10003 无广告，10019 未加载就展示。
 */
public class AdError {

    private final int errorCode;
    /**
     * Public and non-final, so callers can overwrite it; the getter returns the latest value.
     */
    public String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
