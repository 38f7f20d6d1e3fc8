/*
 * Hosts the mine screen as a lazily loaded fragment on top of MineViewModel, which is obtained
 * through ViewModelProviders and scoped to this fragment. initView() initialises the view model
 * with the Activity and hands it the binding. loadData() then asks the view model for its network,
 * refresh and query data.
 */
package com.obvadex.mine;

import androidx.lifecycle.ViewModelProviders;

import com.ads.optimize.BaseViewModel;
import com.obvadex.base.fragment.MvvmLazyFragment;
import com.obvadex.mine.databinding.MineFragmentBinding;
import com.obvadex.mine.viewModel.MineViewModel;

public class MineFragment extends MvvmLazyFragment {

    @Override
    public void loadData() {
        // The base loadData() runs before the three view-model requests.
        super.loadData();
        ((MineViewModel) mViewModel).getNetData();
        ((MineViewModel) mViewModel).getRefresh();
        ((MineViewModel) mViewModel).getQuery();
    }

    @Override
    public void initView() {
        // The view model is initialised with the host Activity before either binding setter
        // receives the binding.
        super.initView();
        ((MineViewModel) mViewModel).initModel(getActivity());
        bindDataBinDing();
        // The same binding is passed twice: first together with the binding owner, then on its
        // own.
        bindDataBinding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindDataBinDing() {
        MineFragmentBinding binding = (MineFragmentBinding) mDataBinding;
        ((MineViewModel) mViewModel).setDataBinDing(binding, getBindingOwner());
    }

    private void bindDataBinding() {
        MineFragmentBinding binding = (MineFragmentBinding) mDataBinding;
        ((MineViewModel) mViewModel).setDataBinding(binding);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public BaseViewModel getViewModel() {
        return createViewModel();
    }

    protected MineViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MineViewModel.class);
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }
}
