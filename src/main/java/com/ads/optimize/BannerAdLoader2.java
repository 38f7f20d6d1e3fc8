/*
 * Builds a banner request from a RequestInfo and asks the ObvaDexAdManagerHolder singleton for a
 * native ad object. That object creates the banner in the given activity, and each SDK banner
 * event is relayed to the caller's DnOptimizeBannerAdListener. One AdTrackingTask per call reports
 * clicks, closes and exposures, while show, error and status events are passed on without
 * tracking. On close, the request's container is emptied before the caller is told. A null
 * listener means events are only logged and, where tracked, reported.
 */
package com.ads.optimize;

import android.app.Activity;

import com.dn.sdk.listener.DnOptimizeBannerAdListener;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

public class BannerAdLoader2 {

    public void loadBannerAd(Activity activity, RequestInfo requestInfo, DnOptimizeBannerAdListener adListener) {
        // The anonymous listener below captures this tracker, so every event of this one banner is
        // reported against the same request.
        AdTrackingTask tracker = new AdTrackingTask(requestInfo, AdType2.BANNER, "adActivity");
        // Width, height and container all come from requestInfo; the container given to setView is
        // the same one cleared in onADClosed.
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder().setPositionid(requestInfo.getPositionIdMain())// 广告位id
                .setExpressViewWidth(requestInfo.getWidth()) // size
                .setExpressViewHeight(requestInfo.getHeight()) // size
                .setView(requestInfo.getAdContainer())
                .build();

        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        obvaDexAdNative.onCreateBanner(activity, obvaDexAD, new ObvaDexAdNative.ObvaDexBannerADListener() {
            @Override
            public void onADClicked() {
                DebugLog.logDebug(String.format("%s  onAdClicked", "OptimizeLoadBannerAd"));
                tracker.sendTrackEvent("adClick");

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                DebugLog.logDebug(String.format("%s  onAdClosed", "OptimizeLoadBannerAd"));
                tracker.sendTrackEvent("adClose");
                // The views are removed before the listener runs, so the caller sees an already
                // empty container in onAdClosed; a null container is simply skipped.
                if (requestInfo.getAdContainer() != null) {
                    requestInfo.getAdContainer().removeAllViews();
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                DebugLog.logDebug(String.format("%s  onAdExposure", "OptimizeLoadBannerAd"));
                tracker.sendTrackEvent("adShow");

                if (adListener != null) {
                    adListener.onAdExposure();
                }
            }

            @Override
            public void onAdError(String s) {
                DebugLog.logDebug(String.format("%s  onAdError  %s", "OptimizeLoadBannerAd", s));

                if (adListener != null) {
                    // The SDK supplies only a message here, so the forwarded error code is always
                    // 0.
                    adListener.onAdError(0, s);
                }
            }

            @Override
            public void onAdShow() {
                DebugLog.logDebug(String.format("%s  onAdShow", "OptimizeLoadBannerAd"));

                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onAdStatus(int status, Object extMsg) {
                DebugLog.logDebug(String.format("%s  onAdStatus", "OptimizeLoadBannerAd"));

                if (adListener != null) {
                    adListener.onAdStatus(status, extMsg);
                }
            }
        });
    }
}
