/*
 * Base view model that keeps one data model in model for subclasses. model stays null until a
 * subclass assigns it, which initModel is declared for.
 */
package com.obvadex.base.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.ads.optimize.BaseViewModel;

/**
 * 持有一个数据模型的 ViewModel，V 为页面回调类型，M 为数据模型
 */
public abstract class MvmBaseViewModel<V, M> extends ViewModel implements BaseViewModel {
    protected M model;

    /**
     * 创建数据模型
     */
    public abstract void initModel(Context context);
}
