/*
 * Declares one draw-feed express ad for callers. They attach an interaction listener and a video
 * listener, call render, and place the view from getExpressAdView. Callbacks on the two listeners
 * report clicks, shows, render results and video playback.
 */
package com.obvadex.b.main.info;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * One draw-feed (full-screen vertical video) ad.
 */
public interface ObvaDexExpressDrawFeedAd {

    int adFrom();

    void destroy();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void setSlideIntervalTime(int time);

    View getExpressAdView();

    void render();

    Map<String, Object> getMediaExtraInfo();

    int getInteractionType();

    int getImageMode();

    void showInteractionExpressAd(Activity activity);

    interface ExpressAdInteractionListener {

        void onAdClicked();

        void onAdShow();

        /**
         * A failed render reports the view together with a message and a code, while
         * onRenderSuccess below also passes the rendered width and height.
         */
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface ExpressVideoAdListener {

        void onVideoLoad();

        /**
         * Video errors arrive as two integer codes, not as a message string.
         */
        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
