package com.ads.optimize;

/**
 * 可取消的请求
 */
public interface ago {

    void dispose();

    boolean isDisposed();
}
