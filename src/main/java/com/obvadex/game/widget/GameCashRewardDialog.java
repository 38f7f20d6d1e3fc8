/*
 * Dialog that shows a reward quota with confirm and cancel actions, each calling its listener if
 * one is set and then dismissing. show is throttled by a static timestamp shared by all instances,
 * so calls within five seconds of the last shown dialog are dropped.
 */
package com.obvadex.game.widget;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.TextHighlightUtil;
import com.ads.optimize.Logger;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.game.R;
import com.obvadex.game.databinding.GameCashRewardLayoutBinding;

import java.text.NumberFormat;

public class GameCashRewardDialog extends AbstractFragmentDialog<GameCashRewardLayoutBinding> {

    private CancelListener cancelListener;
    private double quota;
    private static long lastShowTime;

    public GameCashRewardDialog() {
        super(false, false);
    }

    public static void show(FragmentActivity fragmentActivity, double quota, CancelListener cancelListener, SureListener sureListener) {
        /*防止多次误点，会弹出多次弹窗，5秒内只会弹出一次*/
        if (System.currentTimeMillis() - lastShowTime < 5000) {
            return;
        }
        // The timestamp is taken before the dialog is added, so a failed add still blocks the next
        // five seconds.
        lastShowTime = System.currentTimeMillis();
        GameCashRewardDialog gameCashRewardDialog = new GameCashRewardDialog();
        gameCashRewardDialog.sureListener = sureListener;
        gameCashRewardDialog.setCancelListener(cancelListener);
        gameCashRewardDialog.setQuota(quota);
        fragmentActivity.getSupportFragmentManager()
                .beginTransaction().add(gameCashRewardDialog, "integralDialog").commitAllowingStateLoss();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_cash_reward_layout;
    }


    @Override
    public void initViews() {
        // Formats with no grouping separators and up to ten fraction digits in the default locale,
        // so 1234.5 shows as 1234.5 and 2.0 as 2, instead of the default rounding to three digits.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(10);
        numberFormat.setGroupingUsed(false);
        // format 返回的是字符串
        String result = numberFormat.format(quota);
        binding.setQuota(result);
        binding.imageVideoCloseBg.setOnClickListener(this::onCancelClick);

        String text = getResources().getString(R.string.game_rew_hint_str);
        binding.tvTitleTv.setText(text);
        // Colours each listed phrase where it appears in the resource text.
        TextHighlightUtil.highlight(binding.tvTitleTv, Color.parseColor("#FFFF4624"), "视频", "提现券", "视频越多", "提现券越多！");

        binding.gameTitleTv.setOnClickListener(this::onSureClick);

    }

    /**
     * 取消事件
     */
    private void onCancelClick(View v) {
        Logger.debug("cancelListener=" + cancelListener);
        // The listener is optional; the dialog is dismissed either way.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismissDialog();
    }

    /**
     * 确定按钮事件
     */
    private void onSureClick(View view) {
        if (sureListener != null) {
            sureListener.onSure();
        }
        dismissDialog();
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }
}
