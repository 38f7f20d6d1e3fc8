package com.ads.optimize;

import android.content.res.Resources;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 动画，由 Android 自带的 ImageDecoder 解码；播放 loopCount 遍后停下并通知监听。
 * 解码出的不是动画（例如只有一帧）时即算播放完。
 */
public class GifDrawable extends DrawableWrapper {

    public interface AnimationListener {
        /**
         * @param loopNumber the number of loops played
         */
        void onAnimationCompleted(int loopNumber);
    }

    private final List<AnimationListener> listeners = new ArrayList<>();
    private int loopCount = 0;

    /**
     * Decodes the GIF and starts playing it at once; listeners added right after still hear the end.
     */
    public GifDrawable(Resources res, int id) throws IOException {
        super(ImageDecoder.decodeDrawable(ImageDecoder.createSource(res, id)));
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimatedImageDrawable) {
            AnimatedImageDrawable animated = (AnimatedImageDrawable) drawable;
            animated.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable d) {
                    completed();
                }
            });
            animated.start();
        } else {
            new Handler(Looper.getMainLooper()).post(this::completed);
        }
    }

    /**
     * Plays the animation this many times; 0 repeats it without end.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).setRepeatCount(loopCount <= 0
                    ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
        }
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    private void completed() {
        for (AnimationListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCompleted(Math.max(loopCount, 1));
        }
    }
}
