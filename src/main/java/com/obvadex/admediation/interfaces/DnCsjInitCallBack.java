/*
 * initSuccesss carries nothing; initFail carries a message.
 */
package com.obvadex.admediation.interfaces;

/**
 * 穿山甲初始化结果。
 */
public interface DnCsjInitCallBack {
    void initSuccesss();

    void initFail(String msg);
}
