package com.obvadex.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.ads.optimize.BaseViewModel;

/**
 * 懒加载的 DataBinding Fragment：第一次可见时调用 loadData
 */
public abstract class MvvmLazyFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V mDataBinding;
    protected VM mViewModel;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = getViewModel();
        // Variable id 0 means the layout takes no view model.
        if (mViewModel != null && getBindingVariable() > 0) {
            mDataBinding.setVariable(getBindingVariable(), mViewModel);
        }
        mDataBinding.setLifecycleOwner(getBindingOwner());
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads once, on the first resume while the fragment is shown.
        if (!loaded && !isHidden()) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment added hidden and shown later gets no further onResume, so it loads here.
        if (!loaded && !hidden && isResumed()) {
            loaded = true;
            loadData();
        }
    }

    public abstract int getLayoutId();

    public abstract VM getViewModel();

    public abstract int getBindingVariable();

    /**
     * 初始化页面
     */
    public void initView() {
    }

    /**
     * 第一次可见时加载数据
     */
    public void loadData() {
    }

    /**
     * Binding 的生命周期所有者：Fragment 的视图
     */
    public LifecycleOwner getBindingOwner() {
        return getViewLifecycleOwner();
    }
}
