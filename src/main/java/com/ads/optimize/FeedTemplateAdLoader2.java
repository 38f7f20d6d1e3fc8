/*
 * Serves feed template ads. A cached ad is taken from the AdCache singleton's feedTemplateAds
 * queue when one exists; otherwise fresh ads are requested from the ObvaDex SDK. fetchFeedTemplate
 * runs in two modes. A preload hands SDK events to a new OptimizeFeedTemplateAd's own listener. A
 * direct load reports to the caller's listener and tracks close, show and click. When the cache is
 * emptied, either by taking its last ad or by closing a directly loaded ad, and
 * OptimizeAdLoadManager's isOpenFeedTemplateCache is on, a preload with no caller listener is
 * started.
 */
package com.ads.optimize;

import android.app.Activity;
import android.view.View;

import com.dn.sdk.ad.OptimizeFeedTemplateAd;
import com.dn.sdk.listener.DnOptimizeFeedTemplateAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import java.util.LinkedList;
import java.util.List;

public class FeedTemplateAdLoader2 {
    public String tag = FeedTemplateAdLoader2.class.getSimpleName();

    public FeedTemplateAdLoader2() {
        DebugLog.logDebug("************OptimizeLoadFeedTemplateAd******************");
    }

    /**
     * 信息流模板广告，缓存中有广告时优先使用缓存
     *
     * @param activity         activity
     * @param requestInfo      request
     * @param listener callback
     */
    public void loadFeedTemplate(Activity activity, RequestInfo requestInfo, DnOptimizeFeedTemplateAdListener listener) {
        // Without a listener nothing is served, fetched or preloaded.
        if (listener == null) {
            return;
        }
        LinkedList<OptimizeFeedTemplateAd> list = AdCache.CacheHolder.INSTANCE.feedTemplateAds;
        if (list != null && list.size() > 0) {
            // 从缓存里面获取数据
            OptimizeFeedTemplateAd optimizeFeedTemplateAd = list.pollFirst();
            if (optimizeFeedTemplateAd != null && optimizeFeedTemplateAd.getView() != null) {
                DebugLog.logDebug(String.format("%s loadAd from cache ", tag));
                // Attaching the caller's listener to the cached ad routes that ad's later events
                // to this caller.
                optimizeFeedTemplateAd.setListener(listener);
                listener.onAdLoad(optimizeFeedTemplateAd.getView());
                // The refill waits for the last cached ad. With two ads cached, the first call
                // leaves one and starts nothing; the second call leaves zero and starts a preload.
                if (list.size() == 0 && OptimizeAdLoadManager.getInstance().isOpenFeedTemplateCache) {
                    fetchFeedTemplate(activity, requestInfo, true, null);
                }
            }
        } else {
            // The cache is null or empty, so a direct load reports straight to the caller.
            fetchFeedTemplate(activity, requestInfo, false, listener);
        }
    }

    public void fetchFeedTemplate(Activity activity, RequestInfo requestInfo, boolean isPreLoad, DnOptimizeFeedTemplateAdListener adListener) {
        DebugLog.logDebug(String.format("%s loadAd activity: %s", tag, activity));
        // Created in both modes, but only the direct-load listener below sends events through it.
        AdTrackingTask tracker = new AdTrackingTask(requestInfo, AdType2.NEWS_FEED_TEMPLATE, "adActivity");
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder().setPositionid(requestInfo.getPositionIdMain())// 广告位id
                .setExpressViewWidth(requestInfo.getWidth()) // size
                .setExpressViewHeight(requestInfo.getHeight()) // size
                .setAdCount(requestInfo.getAdCount()) // 请求广告数量
                .build();

        DebugLog.logDebug(String.format("%s  loadAd positionId: %s isPreLoad： ", tag, requestInfo.getPositionIdMain(), isPreLoad));
        ObvaDexAdNative dnan = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        if (isPreLoad) {
            // In preload mode adListener is ignored and no tracking is attached here; events go to
            // the fresh OptimizeFeedTemplateAd's listener.
            dnan.onCreatTemplateAd(activity, obvaDexAD, new OptimizeFeedTemplateAd().getObvaDexTemplateListener());
        } else {
            dnan.onCreatTemplateAd(activity, obvaDexAD, new ObvaDexAdNative.ObvaDexTemplateListener () {
                @Override
                public void onADLoaded(List<View> list) {
                    DebugLog.logDebug(String.format("%s  onAdLoad", tag));
                    if (adListener != null) {
                        DebugLog.logDebug(String.format("%s  onAdLoad listSize: %s",tag, list.size()));
                        // The views are passed on as delivered; a direct load adds nothing to the
                        // cache.
                        adListener.onAdLoad(list);
                    }
                }

                @Override
                public void onAdError(String s) {
                    DebugLog.logDebug(String.format("%s  onAdError  %s", tag, s));

                    if (adListener != null) {
                        adListener.onAdError(0, s);
                    }
                }

                @Override
                public void onAdClose() {
                    DebugLog.logDebug(String.format("%s  onAdClose", tag));
                    tracker.sendTrackEvent("adClose");
                    if (adListener != null) {
                        adListener.onAdClose();
                    }
                    // Closing a directly loaded ad also refills an empty cache, under the same
                    // isOpenFeedTemplateCache switch as in loadFeedTemplate.
                    LinkedList<OptimizeFeedTemplateAd> list = AdCache.CacheHolder.INSTANCE.feedTemplateAds;
                    if (list != null && list.size() == 0 && OptimizeAdLoadManager.getInstance().isOpenFeedTemplateCache) {
                        fetchFeedTemplate(activity, requestInfo, true, null);
                    }
                }

                @Override
                public void onADExposure() {
                    DebugLog.logDebug(String.format("%s  onAdExposure", tag));
                    tracker.sendTrackEvent("adShow");

                    if (adListener != null) {
                        adListener.onAdExposure();
                    }
                }

                @Override
                public void onADClicked() {
                    DebugLog.logDebug(String.format("%s  onAdClicked", tag));
                    tracker.sendTrackEvent("adClick");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                // Status events are forwarded without logging or tracking.
                @Override
                public void onAdStatus(int status, Object extMsg) {
                    if (adListener != null) {
                        adListener.onAdStatus(status,extMsg);
                    }
                }
            });
        }
    }

}
