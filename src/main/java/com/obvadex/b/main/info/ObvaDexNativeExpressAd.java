/*
 * Declares one feed-template express ad. Callers attach listeners, call render and place the view
 * from getExpressAdView. Unlike the draw-feed ad, its interaction listener also hears status
 * changes and closes.
 */
package com.obvadex.b.main.info;

import android.view.View;

/**
 * One feed-template (express) ad: rendered by the network, shown through getExpressAdView().
 */
public interface ObvaDexNativeExpressAd {

    void destroy();

    View getExpressAdView();

    int getInteractionType();

    void render();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    int getAdFrom();

    interface ExpressAdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdStatus(int status, Object obj);

        void onAdClose();

        void onRenderSuccess();

        /**
         * Render results here carry no view: success has no size, and failure has only a message
         * and code.
         */
        void onRenderFail(String msg, int code);
    }

    interface ExpressVideoAdListener {

        void onVideoLoad();

        /**
         * Video errors carry a code and a message string, unlike the draw-feed ad's two integer
         * codes.
         */
        void onVideoError(int code, String msg);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onClickRetry();
    }
}
