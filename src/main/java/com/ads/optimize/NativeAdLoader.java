/*
 * Requests native self-render ads for a position id and ad count. Each returned
 * ObvaDexAdNativeData is wrapped in a DnOptimizeAdNativeData that carries the shared tracker. The
 * caller's DnOptimizeNativesListener receives the wrapped list, or an error with code 0 on an SDK
 * failure or an empty result. No tracking event is sent from this class itself.
 */
package com.ads.optimize;

import android.app.Activity;

import com.dn.sdk.listener.DnOptimizeAdNativeData;
import com.dn.sdk.listener.DnOptimizeNativesListener;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLoader{
    public String tag = NativeAdLoader.class.getSimpleName();

    public NativeAdLoader() {
        DebugLog.logDebug("************OptimizeLoadFeedAd******************");
    }

    /**
     * 原生自渲染广告
     */

    public void loadNativeAd(Activity activity, RequestInfo requestInfo, DnOptimizeNativesListener adListener) {
        // One tracker per request is shared by every wrapped ad of that request, so all their
        // events are attributed to the same RequestInfo.
        Trackable tracker = new AdTrackingTask(requestInfo, AdType2.NEWS_FEED_CUSTOM_RENDER, "adActivity");
        DebugLog.logDebug(String.format("%s loadAd positionId: %s adCount: %s", tag, requestInfo.getPositionIdMain(), requestInfo.getAdCount()));
        // Only the position id and count are set, with no width, height or container as in the
        // banner and template requests.
        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder().setPositionid(requestInfo.getPositionIdMain())// 广告位id
                .setAdCount(requestInfo.getAdCount()) // 请求广告数量
                .build();

        ObvaDexAdNative obvaDexAdNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        obvaDexAdNative.onCreateAdInformation(activity, obvaDexAD, new ObvaDexAdNative.ObvaDexNativesListener() {
            @Override
            public void OnFailed(String s) {
                DebugLog.logDebug(String.format("%s  onAdError  %s", tag, s));

                if (adListener != null) {
                    adListener.onAdError(0, s);
                }
            }

            @Override
            public void Success(List<ObvaDexAdNativeData> list) {
                DebugLog.logDebug(String.format("%s  onAdLoad", tag));

                // A null list and an empty list both go to the error branch.
                if (list != null && list.size() != 0) {
                    // Wrapping happens even when adListener is null; the list is then discarded.
                    ArrayList<DnOptimizeAdNativeData> nativeAds = new ArrayList<>();
                    for (ObvaDexAdNativeData obvaDexAdNativeData : list) {
                        DnOptimizeAdNativeData dnOptimizeAdNativeData = new DnOptimizeAdNativeData(tracker, obvaDexAdNativeData);
                        nativeAds.add(dnOptimizeAdNativeData);
                    }

                    if (adListener != null) {
                        adListener.onAdLoad(nativeAds);
                    }

                } else if (adListener != null) {
                    // A fixed message with code 0 reports that no ads came back.
                    adListener.onAdError(0, "\u6570\u636e\u5217\u8868\u4e3anull");
                }

            }
        });
    }

}
