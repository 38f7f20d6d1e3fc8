/*
 * Carries an int code alongside the message, so callers can tell kinds of failure apart through
 * getCode.
 */
package com.obvadex.network.exception;

/**
 * 网络请求失败：连接错误、HTTP 错误码或服务器返回的业务错误码
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
