// Stand-in for GDT self-render ad data: a title, no images; exposure once the bound container is
// in a window, a click when one of the bound click views is clicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public class NativeUnifiedADData {
    private final String title;
    private NativeADEventListener listener;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getIconUrl() {
        return "";
    }

    public int getAppScore() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getAdPatternType() {
        return 1;
    }

    public int getECPM() {
        return -1;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        StubAds.whenShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
    }

    public void bindImageViews(List<ImageView> views, int defaultImage) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
