/*
 * Implements all four AnimatorListener callbacks as no-ops, so a subclass or anonymous instance
 * overrides only the callbacks it needs.
 */
package com.obvadex.game.util;

import android.animation.Animator;

/**
 * 动画监听，按需重写
 */
public class AnimationListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
