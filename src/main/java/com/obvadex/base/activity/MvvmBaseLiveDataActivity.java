/*
 * Base activity that fetches its view model through ClassUtil.getViewModelClass and then sets the
 * layout with data binding. onCreate keeps a fixed order: read the layout id, get the view model
 * from a provider scoped to this activity, set the content view and lifecycle owner, apply extra
 * variables from geDataBindingVars, and call initView last. Because of that order, mDataBinding
 * and mViewModel are ready inside initView.
 */
package com.obvadex.base.activity;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ads.optimize.ClassUtil;
import com.ads.optimize.ObjectSparseArray;

/**
 * 通过泛型创建 ViewModel，再用 DataBinding 设置页面布局
 */
public abstract class MvvmBaseLiveDataActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {
    protected V mDataBinding;
    protected VM mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked before the layout is set, so subclasses adapt density and bars in getLayoutId.
        int layoutId = getLayoutId();
        Class viewModelClass = ClassUtil.getViewModelClass(this);
        // An abstract view model type leaves mViewModel null.
        if (viewModelClass != null) {
            // ViewModelProvider scoped to this activity keeps the instance across configuration
            // changes, so a recreated activity receives the same view model.
            mViewModel = (VM) new ViewModelProvider(this).get(viewModelClass);
        }
        mDataBinding = DataBindingUtil.setContentView(this, layoutId);
        // With a lifecycle owner set, LiveData bound in the layout updates the views while the
        // activity is active.
        mDataBinding.setLifecycleOwner(this);
        ObjectSparseArray vars = geDataBindingVars();
        if (vars != null) {
            SparseArray<Object> values = vars.getValues();
            // Each key is a variable id and each value is set as given. mViewModel is never bound
            // automatically, so a subclass that wants it in the layout must put it in this array.
            for (int i = 0; i < values.size(); i++) {
                mDataBinding.setVariable(values.keyAt(i), values.valueAt(i));
            }
        }
        initView();
    }

    /**
     * 页面布局 ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化页面
     */
    public abstract void initView();

    /**
     * DataBinding 变量（variableId → 值），null 表示不设置
     */
    public ObjectSparseArray geDataBindingVars() {
        // The default null means only the layout and lifecycle owner are set.
        return null;
    }
}
