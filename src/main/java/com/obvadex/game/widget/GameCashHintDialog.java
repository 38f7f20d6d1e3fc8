/*
 * Dialog that shows how much money is available and, optionally, a named video to watch, along
 * with a progress value. show builds the dialog, stores the listener and content fields, then adds
 * it through the activity's fragment manager. initViews later reads those fields into the binding,
 * so setContent must run before the dialog is shown. The confirm button calls the listener only in
 * the video case.
 */
package com.obvadex.game.widget;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.TextHighlightUtil;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.game.R;
import com.obvadex.game.databinding.GameCashHintDialogBinding;

public class GameCashHintDialog extends AbstractFragmentDialog<GameCashHintDialogBinding> {
    private String videoName;
    private String money;
    private String unit;
    private int progress;
    private String progressText;
    private boolean videoShow;

    public static void show(FragmentActivity fragmentActivity,
                            String videoName,
                            String money,
                            String unit,
                            String progressText,
                            int progress,
                            boolean videoShow,
                            SureListener sureListener) {

        GameCashHintDialog gameCashHintDialog = new GameCashHintDialog();
        gameCashHintDialog.sureListener = sureListener;
        gameCashHintDialog.setContent(videoName, money, unit, progressText, progress, videoShow);

        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost that the transaction may be lost on restore.
        fragmentActivity.getSupportFragmentManager()
                .beginTransaction().add(gameCashHintDialog, "integralDialog").commitAllowingStateLoss();
    }

    public void setContent(String videoName, String money, String unit, String progressText, int progress, boolean videoShow) {
        this.videoName = videoName;
        this.money = money;
        this.unit = unit;
        this.progress = progress;
        this.progressText = progressText;
        this.videoShow = videoShow;
    }


    @Override
    public int getLayoutId() {
        return R.layout.game_cash_hint_dialog;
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
        binding.gameTitleTv.setOnClickListener(this::onSureClick);
        // The plain money text is built first and replaced only when videoShow is true.
        String starText = String.format(getString(R.string.game_cash_money_hint), money, unit);
        if (videoShow) {
            starText = String.format(getString(R.string.game_cash_video_bu_hint), videoName, money, unit);
            binding.tvTitleTv.setText(starText);
            // Each given substring of the shown text is coloured; the video case also colours the
            // video name.
            TextHighlightUtil.highlight(binding.tvTitleTv, Color.parseColor("#FA4313"), videoName, money, unit);
        } else {

            binding.tvTitleTv.setText(starText);
            TextHighlightUtil.highlight(binding.tvTitleTv, Color.parseColor("#FA4313"), money, unit);
        }


        // These three values drive the data-bound layout; the progress text is passed as given.
        binding.setProgressInt(progress);
        binding.setProgressStr(progressText);
        binding.setVideoShow(videoShow);

    }

    private void onSureClick(View view) {
        // Without videoShow the button only closes the dialog, even when a listener was passed.
        if (sureListener != null && videoShow) {
            sureListener.onSure();
        }
        dismissDialog();
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }
}
