package com.ads.optimize;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 云层滑入/滑出动画：第一、三张从左侧，第二张从右侧
 */
public class SlideAnimator {
    private static final long DURATION = 800;

    /**
     * Shows the three views and slides them from off screen to their place.
     */
    public static void slideIn(View first, View second, View third, Animator.AnimatorListener listener) {
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.VISIBLE);
        third.setVisibility(View.VISIBLE);
        play(listener, slide(first, -1, 0), slide(second, 1, 0), slide(third, -1, 0));
    }

    /**
     * Slides the three views from their place off screen.
     */
    public static void slideOut(View first, View second, View third, Animator.AnimatorListener listener) {
        play(listener, slide(first, 0, -1), slide(second, 0, 1), slide(third, 0, -1));
    }

    /**
     * from/to are in screen widths: -1 left of the screen, 0 in place, 1 right of it.
     */
    private static Animator slide(View view, int from, int to) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from * width, to * width);
    }

    private static void play(Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
