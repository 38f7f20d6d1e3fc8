/*
 * Simulated loading bar that animates from 0 to 100 over six seconds on the main thread and
 * updates the bar and percentage text in random jumps. Once the animated value reaches 99, the
 * listener is told once, the bar is filled and the view hides itself. loading is never reset, so
 * startLoading runs at most once per instance.
 */
package com.obvadex.game.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvadex.game.R;

import java.util.Random;

public class SourceLoadView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView progressText;
    private int currentProgress;
    private int randomStep;
    /**
     * Makes onLoadComplete fire once even though several updates at 99 and above pass the
     * completion check.
     */
    private boolean notified = false;


    private LoadingProgressListener progressListener;

    public SourceLoadView(Context context) {
        this(context, null);
    }

    public SourceLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SourceLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.game_layout_loading, this);
        progressBar = findViewById(R.id.progress_bar);
        progressText = findViewById(R.id.tv_progress);
        progressText.setText("0%");
    }

    private volatile boolean loading = false;


    /**
     * Bound to the main looper so the animator is created and started on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public void startLoading() {
        // Later calls are ignored once loading has started.
        if (loading) {
            return;
        }
        loading = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                int min = 15;
                // randomStart falls in 15..34 and randomEnd in 75..89.
                int randomStart = new Random().nextInt(20) + min;
                int randomEnd = new Random().nextInt(15) + 75;
                ValueAnimator animator = ObjectAnimator.ofInt(0, 100);
                animator.addUpdateListener(animation -> updateProgress(randomStart, randomEnd, animation));
                animator.setDuration(6000);
                animator.start();
            }

            // 进度按随机步长跳动，接近完成时通知监听并隐藏
            private void updateProgress(int randomStart, int randomEnd, ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                // Resetting to 0 with a step of 0 on every update below randomStart lets each of
                // those values pass the next check, so the first stretch moves smoothly.
                if (currentValue < randomStart) {
                    currentProgress = 0;
                    randomStep = 0;
                }
                // Between randomStart and randomEnd the display moves only once the value exceeds
                // the last shown value by more than a random step of 1..15, e.g. shown 40 with
                // step 7 waits until 48; past randomEnd every update is shown.
                if (currentValue - currentProgress > randomStep || currentValue > randomEnd) {
                    currentProgress = currentValue;
                    if (currentValue < randomEnd) {
                        randomStep = new Random().nextInt(15) + 1;
                    }
                    progressBar.setProgress(currentValue);
                    progressText.setText(currentValue + "%");
                }
                // Checks 99 rather than 100, so completion does not depend on an update at exactly
                // 100; the bar is then forced to 100%.
                if (currentValue >= 99) {
                    if (!notified) {
                        if (progressListener != null) {
                            progressListener.onLoadComplete();
                        }
                        notified = true;
                    }
                    progressBar.setProgress(100);
                    progressText.setText("100%");
                    setVisibility(GONE);
                }
            }
        });
    }

    public void setProgressListener(LoadingProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface LoadingProgressListener {
        void onLoadComplete();
    }

}
