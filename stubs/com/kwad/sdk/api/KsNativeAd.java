// Stand-in for Kuaishou self-render ad data: a product name, no images; shown once the
// registered container is in a window, a click when one of the registered views is clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public class KsNativeAd {
    private final String name;

    KsNativeAd(String name) {
        this.name = name;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        StubAds.whenShown(container, () -> listener.onAdShow(this));
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
    }

    public int getMaterialType() {
        // Always 2 here, whatever the ad; the SDK reports each ad's own material type.
        return 2;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // Always null here, so no video is shown; the SDK builds a video view for video material.
        return null;
    }

    public String getProductName() {
        return name;
    }

    public String getAdDescription() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public float getAppScore() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }
}
