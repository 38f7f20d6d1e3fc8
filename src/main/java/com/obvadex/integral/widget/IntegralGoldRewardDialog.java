/*
 * Shows a dialog with the gold amount as "+N" and a close button. show stores the amount both in a
 * field and in the fragment arguments. initViews prefers the argument value, so a recreated
 * fragment, whose field starts at 0, still shows the right number.
 */
package com.obvadex.integral.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.integral.R;

/**
 * 金币奖励弹框：显示得到的金币数，点关闭离开
 */
public class IntegralGoldRewardDialog extends AbstractFragmentDialog<ViewDataBinding> {

    private int goldCount;

    public static void show(FragmentActivity activity, int goldCount) {
        // Passes type 0 when the caller gives no type.
        show(activity, goldCount, 0);
    }

    /**
     * @param type the reward's kind, as the caller names it; the dialog shows every kind alike
     */
    public static void show(FragmentActivity activity, int goldCount, int type) {
        // Nothing is shown for a null activity or one that is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        IntegralGoldRewardDialog dialog = new IntegralGoldRewardDialog();
        dialog.goldCount = goldCount;
        Bundle args = new Bundle();
        args.putInt("goldCount", goldCount);
        dialog.setArguments(args);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the risk of losing the transaction.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "goldRewardDialog").commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_dialog_reward_gold;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            // The field value is the fallback when the argument is absent.
            goldCount = getArguments().getInt("goldCount", goldCount);
        }
        TextView goldView = rootView.findViewById(R.id.tv_gold_num);
        // For a goldCount of 50 the text reads "+50".
        goldView.setText(String.format("+%s", goldCount));
        // Views come from rootView by id rather than from a binding.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog());
    }

    @Override
    public boolean useDataBinding() {
        return false;
    }
}
