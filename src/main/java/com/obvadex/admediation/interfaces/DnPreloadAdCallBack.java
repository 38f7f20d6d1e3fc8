package com.obvadex.admediation.interfaces;

/**
 * 瀑布流中单个广告源的加载结果。
 */
public interface DnPreloadAdCallBack {
    /**
     * @param adFrom 加载成功的广告源
     */
    void onSuccess(int adFrom);

    /**
     * @param index 失败的广告源在列表中的位置
     */
    void onError(int index, int code, String msg);
}
