/*
 * Base fragment for data-binding screens. It inflates the subclass layout once and keeps the
 * binding, gets a fragment-scoped ViewModel whose class ClassUtil resolves from this fragment, and
 * then binds the subclass's variable map into the binding. Subclasses supply getLayoutId, may
 * override getBindingConfig, and get a single lazyLoad call the first time the fragment resumes
 * while not hidden.
 */
package com.obvadex.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ads.optimize.ClassUtil;
import com.ads.optimize.EventSubject;
import com.ads.optimize.ObjectSparseArray;
import com.obvadex.base.viewmodel.BaseLiveDataViewModel;

/**
 * 获取配置的泛型,初始化业务视图
 */

public abstract class MvvmLazyLiveDataFragment<V extends ViewDataBinding, VM extends BaseLiveDataViewModel> extends Fragment {

    /**
     * Fragment的根部视图
     */
    protected View rootView = null;

    /**
     * 根部Binding
     */
    protected V binding;

    /**
     * 根部ViewModel
     */
    protected VM viewModel;

    /**
     * 是否第一次加载
     */
    protected boolean firstLoad = true;

    EventSubject<Lifecycle.Event> lifecycleSubject =  EventSubject.create();

    /**
     * Fragment类名
     */
    protected String className = getClass().getSimpleName();


    public MvvmLazyLiveDataFragment() {

    }

    /**
     * 获取当前页面XML布局ID
     *
     * @return 布局lD
     */
    public abstract int getLayoutId();

    /**
     * DataBinding 的variableId数组
     *
     * @return 数组
     */
    public ObjectSparseArray getBindingConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance. If the view is destroyed and
        // recreated, for example when the fragment comes back from the back stack, the same
        // binding and rootView are returned, so any state held in them survives.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is created before bindVariables calls getBindingConfig, so a subclass
        // config can put viewModel into the binding.
        initViewModel();
        bindVariables();
    }

    /**
     * 绑定DataBinding变量
     */
    private void bindVariables() {
        // A null config binds nothing; otherwise each key is a binding variable id, and its value
        // is set on the binding in ascending key order.
        ObjectSparseArray arrays = getBindingConfig();
        if (arrays != null) {
            SparseArray<Object> array = arrays.getValues();
            int size = array.size();
            for (int i = 0; i < size; i++) {
                binding.setVariable(array.keyAt(i), array.valueAt(i));
            }
        }
    }

    /**
     * 获取ViewModel
     */
    protected void initViewModel() {
        Class viewModelClass = ClassUtil.getViewModelClass(this);
        // When ClassUtil finds no ViewModel class, viewModel stays null, and subclasses must not
        // rely on it.
        if (viewModelClass == null) {
            return;
        }
        this.viewModel = (VM) createViewModel(viewModelClass);
    }

    protected <T extends ViewModel> T createViewModel(Class<T> viewModelClass) {
        // The provider is scoped to this fragment, so it returns the same instance for this
        // fragment across configuration changes rather than a new one.
        return new ViewModelProvider(this).get(viewModelClass);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment first resumed while hidden keeps firstLoad true, so lazyLoad runs at a later
        // onResume where it is visible. Hiding and showing it without a resume does not trigger
        // lazyLoad.
        if (firstLoad && !isHidden()) {
            lazyLoad();
            firstLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 懒加载方法
     */
    protected void lazyLoad() {

    }
}
