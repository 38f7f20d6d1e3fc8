// Stand-in for one GroMore native ad: a title and no images; an express ad renders a labelled view
// (clicking the label reports a click, its "close" button the dislike); a self-render ad reports
// its show once the registered container is in a window and a click from the registered views.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdatperCallback;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public class TTNativeAd {
    private final Context context;
    private final String title;
    private final String ritId;
    private final boolean express;
    private TTNativeAdListener listener;
    private TTDislikeCallback dislike;
    private View expressView;
    private boolean hasShown;

    TTNativeAd(Context context, String title, String ritId, boolean express) {
        this.context = context;
        this.title = title;
        this.ritId = ritId;
        this.express = express;
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void setTTAdatperCallback(ITTAdatperCallback callback) {
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        this.dislike = callback;
    }

    /**
     * Always null in this stub, while GroMore returns a dislike dialog.
     */
    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    public boolean hasDislike() {
        return express;
    }

    public boolean isExpressAd() {
        return express;
    }

    public void render() {
        StubAds.post(() -> {
            if (listener instanceof TTNativeExpressAdListener) {
                ((TTNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
            }
        });
    }

    public View getExpressView() {
        if (expressView == null && express) {
            expressView = StubAds.view(context, title, this::shown, this::clicked, "close", () -> {
                if (dislike != null) {
                    dislike.onSelected(0, "close");
                }
            });
        }
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        StubAds.whenShown(container, this::shown);
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> clicked());
        }
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        registerView(container, clickViews, creativeViews, binder);
    }

    public void unregisterView() {
    }

    private void shown() {
        hasShown = true;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private void clicked() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public boolean isHasShown() {
        return hasShown;
    }

    public void setHasShown(boolean shown) {
        hasShown = shown;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This and the content getters below give fixed empty or zero values, unlike GroMore, which
     * reports the loaded ad's content.
     */
    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    public int getImageWidth() {
        return 0;
    }

    public int getImageHeight() {
        return 0;
    }

    public int getAdImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return 3;
    }

    public double getStarRating() {
        return 0;
    }

    public String getPackageName() {
        return "";
    }

    public View getAdLogoView() {
        return null;
    }

    public int getSdkNumType() {
        return 1;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    /**
     * A fixed price here, while GroMore reports the ad's estimated eCPM.
     */
    public String getPreEcpm() {
        return "0.0";
    }

    public boolean isServerBidding() {
        return false;
    }

    public void onPause() {
    }

    public void resume() {
    }

    public void destroy() {
        StubAds.remove(expressView);
        listener = null;
    }
}
