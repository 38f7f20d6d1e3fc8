/*
 * Holds the views and caller listener for one template feed ad, and supplies the
 * ObvaDexTemplateListener that the SDK side calls back. A successful load stores the view list and
 * adds this object to AdCache's feedTemplateAds. Click, exposure, close and status callbacks go to
 * the listener only if one is set at that moment, and are dropped otherwise. Errors are only
 * logged.
 */
package com.dn.sdk.ad;

import android.view.View;

import com.ads.optimize.AdCache;
import com.ads.optimize.DebugLog;
import com.dn.sdk.listener.DnOptimizeFeedTemplateAdListener;
import com.obvadex.main2.ObvaDexAdNative;

import java.util.List;

public class OptimizeFeedTemplateAd {
    private List<View> view;
    private DnOptimizeFeedTemplateAdListener listener;

    public ObvaDexAdNative.ObvaDexTemplateListener getObvaDexTemplateListener() {
        return obvaDexTemplateListener;
    }

    private final ObvaDexAdNative.ObvaDexTemplateListener obvaDexTemplateListener = new ObvaDexAdNative.ObvaDexTemplateListener() {
        @Override
        public void onADLoaded(List<View> list) {
            DebugLog.logDebug(String.format("%s  pre onAdLoad, 内部回调", "OptimizeLoadFeedTemplateAd"));
            // A null list is neither stored nor cached, so this ad never reaches feedTemplateAds.
            if (list != null) {
                setView(list);
                AdCache.CacheHolder.INSTANCE.feedTemplateAds.add(OptimizeFeedTemplateAd.this);
            }
        }

        @Override
        public void onADClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onADExposure() {
            if (listener != null) {
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onAdError(String s) {
            // The message s is neither logged nor passed on, and the listener is never told of the
            // failure.
            DebugLog.logDebug(String.format("%s preLoad  onAdError","OptimizeLoadFeedTemplateAd"));
        }

        @Override
        public void onAdStatus(int i, Object o) {
            if (listener != null) {
                listener.onAdStatus(i, o);
            }
        }
    };

    public DnOptimizeFeedTemplateAdListener getListener() {
        return listener;
    }

    public List<View> getView() {
        return view;
    }

    public void setListener(DnOptimizeFeedTemplateAdListener listener) {
        this.listener = listener;
    }

    public void setView(List<View> view) {
        this.view = view;
    }
}
