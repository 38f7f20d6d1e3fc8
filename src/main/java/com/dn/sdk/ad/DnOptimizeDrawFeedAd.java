/*
 * Wraps an ObvaDexExpressDrawFeedAd and forwards each public call to it unchanged, returning its
 * results directly. The listener setters do not pass the caller's DnOptimize listeners through as
 * they are; they wrap them in the inner adapter classes, which implement the wrapped ad's listener
 * interfaces and relay every callback with the same arguments. A null listener is dropped before
 * any call reaches the wrapped ad.
 */
package com.dn.sdk.ad;

import android.app.Activity;
import android.view.View;

import com.dn.sdk.listener.DnOptimizeExpressAdInteractionListener;
import com.dn.sdk.listener.DnOptimizeExpressVideoAdListener;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.Map;

public class DnOptimizeDrawFeedAd {
    /**
     * Public and never null-checked, so a null passed to the constructor makes every forwarding
     * method throw NullPointerException on first use.
     */
    public ObvaDexExpressDrawFeedAd drawFeedAd;


    public DnOptimizeDrawFeedAd(ObvaDexExpressDrawFeedAd drawFeedAd) {
        this.drawFeedAd = drawFeedAd;
    }

    public int adFrom() {
        return drawFeedAd.adFrom();
    }

    public void destroy() {
        this.drawFeedAd.destroy();
    }

    public View getExpressAdView() {
        return drawFeedAd.getExpressAdView();
    }

    public int getImageMode() {
        return drawFeedAd.getImageMode();
    }

    public int getInteractionType() {
        return drawFeedAd.getInteractionType();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return drawFeedAd.getMediaExtraInfo();
    }

    public void render() {
        drawFeedAd.render();
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        drawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
    }

    public void setExpressInteractionListener(DnOptimizeExpressAdInteractionListener expressAdInteractionListener) {
        // Skipping null means this method never hands null to the wrapped ad, so a listener
        // already set there cannot be cleared through it.
        if (expressAdInteractionListener != null) {
            drawFeedAd.setExpressInteractionListener(new DnAdInteractionListener(expressAdInteractionListener));
        }
    }

    public void setSlideIntervalTime(int slideIntervalMs) {
        drawFeedAd.setSlideIntervalTime(slideIntervalMs);
    }

    public void setVideoAdListener(DnOptimizeExpressVideoAdListener videoAdListener) {
        // Same null rule as the interaction listener; each non-null call builds a new
        // DrawExpressListener around the given listener.
        if (videoAdListener != null) {
            drawFeedAd.setVideoAdListener(new DrawExpressListener(videoAdListener));
        }
    }

    public void showInteractionExpressAd(Activity context) {
        drawFeedAd.showInteractionExpressAd(context);
    }

    /**
     * Non-static inner class, so each adapter also keeps a reference to its enclosing
     * DnOptimizeDrawFeedAd.
     */
    public class DnAdInteractionListener implements ObvaDexExpressDrawFeedAd.ExpressAdInteractionListener{

        /**
         * Set once by the constructor; setExpressInteractionListener only creates the adapter with
         * a non-null listener, but direct construction with null would throw on the first
         * callback.
         */
        private DnOptimizeExpressAdInteractionListener dnAdInteractionListener;

        public DnAdInteractionListener(DnOptimizeExpressAdInteractionListener dnAdInteractionListener) {
            this.dnAdInteractionListener = dnAdInteractionListener;
        }

        @Override
        public void onAdClicked() {
            dnAdInteractionListener.onAdClicked();
        }

        @Override
        public void onAdShow() {
            dnAdInteractionListener.onAdShow();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            dnAdInteractionListener.onRenderFail(view, msg, code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            dnAdInteractionListener.onRenderSuccess(view, width, height);
        }
    }



    /**
     * Relays video callbacks; progress values, error codes and extra codes pass through
     * unconverted.
     */
    public class DrawExpressListener implements ObvaDexExpressDrawFeedAd.ExpressVideoAdListener {

        /**
         * Public and mutable, so outside code can swap the target; a null target makes the next
         * callback throw NullPointerException.
         */
        public DnOptimizeExpressVideoAdListener dnAdExpressListener;

        public DrawExpressListener(DnOptimizeExpressVideoAdListener dnAdExpressListener) {
            this.dnAdExpressListener = dnAdExpressListener;
        }


        @Override
        public void onClickRetry() {
            dnAdExpressListener.onClickRetry();
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            dnAdExpressListener.onProgressUpdate(current, duration);
        }

        @Override
        public void onVideoAdComplete() {
            dnAdExpressListener.onVideoAdComplete();
        }

        @Override
        public void onVideoAdContinuePlay() {
            dnAdExpressListener.onVideoAdContinuePlay();
        }

        @Override
        public void onVideoAdPaused() {
            dnAdExpressListener.onVideoAdPaused();
        }

        @Override
        public void onVideoAdStartPlay() {
            dnAdExpressListener.onVideoAdStartPlay();
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            dnAdExpressListener.onVideoError(errorCode, extraCode);
        }

        @Override
        public void onVideoLoad() {
            dnAdExpressListener.onVideoLoad();
        }
    }
}
