/*
 * Shares one holder instance; every createZKAdNative call returns a new ZKAdNative with its own
 * loaded-ad state.
 */
package com.obvadex.zkad.api;

/**
 * 创建直客广告请求对象。
 */
public class ZKAdManagerHolder {

    private static final ZKAdManagerHolder INSTANCE = new ZKAdManagerHolder();

    public static ZKAdManagerHolder get() {
        return INSTANCE;
    }

    public ZKAdNative createZKAdNative() {
        return new ZKAdNative();
    }
}
