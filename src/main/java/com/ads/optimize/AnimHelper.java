package com.ads.optimize;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 视图动画
 */
public class AnimHelper {

    /**
     * Flashes the view (fades it out and back in) over each period of duration ms, without end;
     * the listener, if any, hears the animator.
     */
    public static ObjectAnimator startFlash(View view, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }
}
