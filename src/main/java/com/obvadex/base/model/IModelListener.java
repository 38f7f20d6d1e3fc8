package com.obvadex.base.model;

import com.ads.optimize.BaseModel;

/**
 * 网络请求回调，主要用于model处理完数据后回调到ViewModel进行处理
 */
public interface IModelListener<T> extends IBaseModelListener {
    /**
     * 返回数据
     *
     * @param model 发起的model
     * @param data  响应的数据源
     */
    void onLoadFinish(BaseModel model, T data);

    /**
     * 加载失败
     *
     * @param model 请求的model
     * @param info  请求失败信息
     */
    void onLoadFail(BaseModel model, String info);

    /**
     * 加载完成
     */
    void onComplete();
}
