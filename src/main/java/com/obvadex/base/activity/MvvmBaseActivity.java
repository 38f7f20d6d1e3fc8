package com.obvadex.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ads.optimize.BaseViewModel;

/**
 * 由子类提供 ViewModel 的 DataBinding 页面
 */
public abstract class MvvmBaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V viewDataBinding;
    protected VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getViewModel();
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewDataBinding.setLifecycleOwner(this);
        // Variable id 0 means the layout takes no view model.
        if (viewModel != null && getBindingVariable() > 0) {
            viewDataBinding.setVariable(getBindingVariable(), viewModel);
        }
        viewDataBinding.executePendingBindings();
    }

    /**
     * 页面布局 ID
     */
    public abstract int getLayoutId();

    /**
     * ViewModel 的 DataBinding 变量 ID，0 表示不设置
     */
    public abstract int getBindingVariable();

    /**
     * 页面 ViewModel，可为 null
     */
    protected abstract VM getViewModel();
}
