package com.obvadex.b.main.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * One self-render feed ad: its texts and images for the host to lay out, and the binding that
 * makes the host's views report exposure and clicks.
 */
public interface ObvaDexAdNativeData {

    void bindView(Context context, ViewGroup container, FrameLayout videoContainer, List<View> clickViews,
                  NativeAdListener adListener);

    void bindImageViews(List<ImageView> imageViews, int logoId);

    int getAdFrom();

    int getAppScore();

    int getVideoDuration();

    int getAdPatternType();

    String getIconUrl();

    String getImgUrl();

    String getTitle();

    String getDese();

    String getLogoUrl();

    boolean isAPP();

    List<String> getImgList();

    void destroy();

    void resume();
}
