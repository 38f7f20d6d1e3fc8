/*
 * Dialog that shows a loading animation until a reward quota arrives, then shows the quota, or
 * shows a failure message instead. setQuota and onQuotaFailed may be called before or after the
 * views exist: each stores its state first and touches the binding only when it is set, and
 * initViews replays the stored state.
 */
package com.obvadex.game.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.game.R;
import com.obvadex.game.databinding.GameVideoRewardDialogBinding;

/**
 * 视频奖励弹窗
 */
public class VideoRewardDialog extends AbstractFragmentDialog<GameVideoRewardDialogBinding> {
    private double quota;
    private AnimationDrawable loadingAnimation;
    private boolean quotaFailed;


    @Override
    public int getLayoutId() {
        return R.layout.game_video_reward_dialog;
    }


    /**
     * 右上角关闭事件
     */
    private void onCloseClick(View view) {
        dismissDialog();
    }

    @Override
    public void initViews() {
        binding.imageVideoCloseBg.setOnClickListener(this::onCloseClick);
        // A positive quota set before display is shown directly; zero or less starts the loading
        // animation.
        if (quota > 0) {
            setQuota(quota);
        } else {
            loadingAnimation = (AnimationDrawable) binding.loadingView.getBackground();
            loadingAnimation.start();
            // A failure reported before the views existed is applied now that the animation has
            // been started.
            if (quotaFailed) {
                onQuotaFailed();
            }
        }
    }

    /**
     * 额度没有下发：停止加载动画并提示
     */
    public void onQuotaFailed() {
        quotaFailed = true;
        if (binding == null) {
            return;
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        binding.loadingTv.setText("额度下发失败");
    }

    public void setQuota(double quota) {
        this.quota = quota;
        if (binding == null) {
            return;
        }
        // Only a positive quota stops the animation, but the value is bound in every case.
        if (quota > 0) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }
        binding.setQuota(quota);
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }
}
