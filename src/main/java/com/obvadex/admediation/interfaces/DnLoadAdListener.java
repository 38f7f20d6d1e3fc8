/*
 * Reports a splash preload as a source number, or as a code and message.
 */
package com.obvadex.admediation.interfaces;

/**
 * 开屏预加载的结果。
 */
public interface DnLoadAdListener {
    /**
     * @param adNum 加载成功的广告源编号，展示时按它选择加载器
     */
    void loadSuccess(int adNum);

    void loadFail(int errCode, String errMsg);
}
