/*
 * Callers subclass this anonymously so ApiRequest can read T and route results.
 */
package com.ads.optimize;

import com.obvadex.network.exception.ApiException;

/**
 * 网络请求回调，在主线程调用；T 是返回数据（data 字段）解析成的类型
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(ApiException e);
}
