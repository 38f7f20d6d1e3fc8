// Stand-in for a CSJ express (template) ad: render() reports the labelled view; clicking the
// label reports a click, its "close" button the dislike (or dismiss when shown as interstitial).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubads.StubAds;

public class TTNativeExpressAd {
    private final Context context;
    private final String label;
    private final Map<String, Object> mediaExtra = new HashMap<>();
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    TTNativeExpressAd(Context context, String label) {
        this.context = context;
        this.label = label;
        mediaExtra.put("request_id", UUID.randomUUID().toString());
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void render() {
        StubAds.post(() -> {
            if (listener != null) {
                // Reports success with width and height 0 and never calls onRenderFail; the SDK
                // renders the template first and reports its measured size, or a failure.
                listener.onRenderSuccess(getExpressAdView(), 0, 0);
            }
        });
    }

    public View getExpressAdView() {
        if (view == null) {
            view = StubAds.view(context, label, this::shown, this::clicked, "close", () -> {
                if (dislike != null) {
                    // Close picks the dislike at once with these fixed values, and the activity
                    // given to setDislikeCallback is ignored; the SDK first shows its dislike
                    // dialog in that activity.
                    dislike.onSelected(0, "close", false);
                } else if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
        }
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        StubAds.showFullScreen(activity, label, this::shown, this::clicked, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
        if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onAdClicked(view, getInteractionType());
        }
    }

    public int getInteractionType() {
        // Always 2 here, whatever the ad; the SDK returns the loaded ad's own interaction type.
        return 2;
    }

    public int getImageMode() {
        return 15;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void destroy() {
        StubAds.remove(view);
        listener = null;
        videoListener = null;
    }
}
