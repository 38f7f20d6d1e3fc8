/*
 * Shows the new-user reward screen full-screen with the bars hidden, handing the activity and its
 * binding to ReceiveAwardsViewModel and then asking it for the bonus.
 */
package com.obvadex.main.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.ads.optimize.StatusBarHelper;
import com.obvadex.base.activity.MvvmBaseActivity;
import com.obvadex.main.R;
import com.obvadex.main.databinding.MainActivityReceiveAwardsBinding;
import com.obvadex.main.viewmodel.ReceiveAwardsViewModel;
import com.gyf.immersionbar.BarHide;

public class ReceiveAwardsActivity extends MvvmBaseActivity<MainActivityReceiveAwardsBinding,
        ReceiveAwardsViewModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.with(this).statusBarColor(R.color.transparent).navigationBarColor(R.color.transparent).statusBarDarkFont(true).navigationBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_BAR).apply();
        // The model gets the activity and the binding before initData calls bonus(), so both are
        // set by then.
        viewModel.initModel(this);
        viewModel.setDataBinding(viewDataBinding);
        initData();
    }

    private void initData() {
        viewModel.bonus();
        // Builds the finish text from the app name string; an app named X gives "开启X之旅".
        viewDataBinding.openFinishView.setText(String.format("开启%s之旅", getString(R.string.app_name)));
    }

    @Override
    protected ReceiveAwardsViewModel getViewModel() {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes.
        return ViewModelProviders.of(this).get(ReceiveAwardsViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_receive_awards;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }
}
