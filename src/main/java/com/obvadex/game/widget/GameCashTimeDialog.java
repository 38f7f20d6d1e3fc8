/*
 * Dialog that counts down to the next allowed withdrawal. show takes a semicolon-separated message
 * and uses its second field as an hours:minutes:seconds time. initViews binds that text and starts
 * a one-second CountDownTimer from it. Closing the dialog or pressing the title dismisses it and
 * cancels the timer.
 */
package com.obvadex.game.widget;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.TimeUtils;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.game.R;
import com.obvadex.game.databinding.GameCashTimeDialogBinding;

public class GameCashTimeDialog extends AbstractFragmentDialog<GameCashTimeDialogBinding> {
    private CountDownTimer timer;
    private String time;

    public static void show(FragmentActivity fragmentActivity, String msg) {
        if (fragmentActivity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // E.g. "x;01:02:03" gives "01:02:03"; a message with no semicolon shows no dialog.
        String[] split = msg.split(";");
        if (split.length < 2) {
            return;
        }
        GameCashTimeDialog gameCashTimeDialog = new GameCashTimeDialog();
        gameCashTimeDialog.setTime(split[1]);
        fragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(gameCashTimeDialog, "integralDialog")
                .commitAllowingStateLoss();
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.game_cash_time_dialog;
    }


    /**
     * 右上角关闭事件
     */
    private void onCloseClick(View view) {
        dismissDialog();
        cancelTimer();
    }

    @Override
    public void initViews() {
        binding.imageVideoCloseBg.setOnClickListener(this::onCloseClick);
        binding.gameTitleTv.setOnClickListener(this::onTitleClick);
        // The raw text is bound first, so it still shows when the time has fewer than three parts.
        binding.setTime(time);
        // 时间格式为 时:分:秒
        String[] split = time.split(":");
        // Fewer than three parts leaves the static text and starts no timer.
        if (split.length < 3) {
            return;
        }
        // Each part becomes milliseconds: 01:02:03 gives 3600000 + 120000 + 3000 = 3723000 ms; a
        // non-numeric part makes parseInt throw.
        int h = 3600 * 1000 * Integer.parseInt(split[0]);
        int m = 60 * 1000 * Integer.parseInt(split[1]);
        int s = 1000 * Integer.parseInt(split[2]);
        long timeSum = h + m + s;
        timer = new CountDownTimer(timeSum, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the remaining whole seconds, formatted by TimeUtils.
                binding.gameTimeTv.setText(TimeUtils.formatDuration(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

                // onTick does not fire at zero, so the final display is set here.
                binding.gameTimeTv.setText("00:00:00");
                cancelTimer();
            }
        };
        startTimer();
    }

    private void onTitleClick(View view) {
        dismissDialog();
        cancelTimer();
    }

    /**
     * Tolerates a null timer, which is the case when initViews returned before creating one.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startTimer() {
        timer.start();
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }
}
