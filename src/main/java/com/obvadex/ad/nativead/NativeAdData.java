/*
 * Contract for one loaded feed ad: material getters for text, images, icon and rating, bid and
 * source data, a render step, view registration, pause, resume and destroy, and setters for
 * native, express, video, dislike and adapter callbacks.
 */
package com.obvadex.ad.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.listener.ITTAdatperCallback;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;

import java.util.List;

/**
 * 一条 GroMore 信息流广告：素材、渲染、注册视图与各类回调。
 */
public interface NativeAdData {
    int getPlatformId();

    String getRitId();

    String getPreEcpm();

    String getExtraInfo();

    View getExpressView();

    int getImageMode();

    String getAdPackageName();

    boolean isExpressAd();

    String getActionText();

    String getImageUrl();

    int getSdkNumType();

    int getImageHeight();

    int getImageWidth();

    void unregisterView();

    View getAdLogoView();

    boolean isServerBidding();

    void destroy();

    String getIconUrl();

    int getInteractionType();

    String getTitle();

    void onPause();

    void render();

    void resume();

    boolean isHasShown();

    void setHasShown(boolean isShown);

    String getDescription();

    boolean hasDislike();

    List<String> getImageList();

    String getSource();

    double getStarRating();

    /**
     * Dislike handling comes in two forms: a callback set against an activity, or a dialog
     * obtained for one.
     */
    void setDislikeCallback(Activity activity, TTDislikeCallback callback);

    TTAdDislike getDislikeDialog(Activity activity);

    /**
     * Each listener setter takes one of this package's listener types: NativeAdListener2,
     * AdInteractionListener or VideoAdListener.
     */
    void setNativeAdListener(NativeAdListener2 adListener);

    void setExpressAdListener(AdInteractionListener adListener);

    void setVideoAdListener(VideoAdListener adListener);

    void setAdapterCallback(ITTAdatperCallback callback);

    void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder);

    /**
     * Takes the same views as registerView plus the hosting activity.
     */
    void registerViewInActivity(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder);
}
