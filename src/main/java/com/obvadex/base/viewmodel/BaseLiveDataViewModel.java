/*
 * Base ViewModel that gets its model from createModel, called inside this constructor before
 * subclass fields are initialized, and disposes that model in onCleared.
 */
package com.obvadex.base.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ads.optimize.SubscriptionHolder;

public abstract class BaseLiveDataViewModel<Model extends SubscriptionHolder> extends ViewModel {
    protected Model mModel;

    public BaseLiveDataViewModel() {
        mModel = createModel();
    }

    /**
     * 创建相应的数据模型
     *
     * @return 数据模型
     */
    public abstract Model createModel();

    @Override
    public void onCleared() {
        super.onCleared();
        if (mModel != null) {
            mModel.dispose();
        }
    }
}
