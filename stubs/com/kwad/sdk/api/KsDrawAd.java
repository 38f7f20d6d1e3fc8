// Stand-in for a Kuaishou draw (vertical video) ad: one labelled view; shown once it is in a
// window, the video counts as started; clicking the label reports a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stubads.StubAds;

public class KsDrawAd {
    private final String label;
    private AdInteractionListener listener;
    private View view;

    KsDrawAd(String label) {
        this.label = label;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = StubAds.view(context, label, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, null, null);
        }
        return view;
    }
}
