/*
 * Lists the user's past withdrawals. start opens the screen, getLayoutId styles the system bars,
 * and initView styles the title bar and calls loadData, which binds the records fetched through
 * the same view model type as the cash screen.
 */
package com.obvadex.game.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.ads.optimize.StatusBarHelper;
import com.obvadex.base.activity.MvvmBaseLiveDataActivity;
import com.obvadex.game.R;
import com.obvadex.game.adapter.GradeWithdrawRecordAdapter;
import com.obvadex.game.databinding.GameCashWithdrawRecordActivityBinding;
import com.obvadex.game.viewmodel.GameCashViewModel;

public class GameRecordActivity extends MvvmBaseLiveDataActivity<GameCashWithdrawRecordActivityBinding, GameCashViewModel> {

    /**
     * Starts the activity from the given context as is; the cash screen passes itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GameRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        StatusBarHelper.with(this)
                .statusBarColor(R.color.game_cash_title_top)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .apply();
        return R.layout.game_cash_withdraw_record_activity;
    }

    @Override
    public void initView() {
        mDataBinding.titleBar.setTitle("提现记录");
        mDataBinding.titleBar.getBackGroundView().setBackgroundColor(Color.parseColor("#FF22ABDC"));
        mDataBinding.titleBar.getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
        mDataBinding.titleBar.getTitleView().getPaint().setFakeBoldText(true);
        mDataBinding.titleBar.setBackImageView(R.mipmap.game_cash_back_img);

        loadData();
    }

    private void loadData() {
        // A null emission leaves the list as it was; each non-null emission replaces the adapter.
        mViewModel.getCashRecord().observe(this, gradeCashRecordBeans -> {
            if (gradeCashRecordBeans != null) {
                GradeWithdrawRecordAdapter cashAdapter = new GradeWithdrawRecordAdapter(gradeCashRecordBeans);
                mDataBinding.recycleView.setAdapter(cashAdapter);
            }
        });
    }
}
