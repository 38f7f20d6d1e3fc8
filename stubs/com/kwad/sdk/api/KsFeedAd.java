// Stand-in for a Kuaishou feed (template) ad: one labelled view; shown once it is in a window,
// clicking the label reports a click, its "close" button the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StubAds;

public class KsFeedAd {
    private final String label;
    private AdInteractionListener listener;
    private View view;

    KsFeedAd(String label) {
        this.label = label;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = StubAds.view(context, label, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, "close", () -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
        }
        return view;
    }
}
