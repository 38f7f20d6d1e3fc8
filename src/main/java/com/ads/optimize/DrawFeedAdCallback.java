/*
 * Receives draw-feed load results from the ObvaDex SDK and hands them to a
 * DnOptimizeDrawVideoListener, wrapping each SDK ad in a DnOptimizeDrawFeedAd. The loader is read
 * only for its log tag. A null or empty list is reported as an error with code 0.
 */
package com.ads.optimize;

import com.dn.sdk.ad.DnOptimizeDrawFeedAd;
import com.dn.sdk.listener.DnOptimizeDrawVideoListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexExpressDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdCallback implements ObvaDexAdNative.DrawFeedAdListener{

    /**
     * May be null; errors are then only logged, and load results are dropped before any checks.
     */
    public final DnOptimizeDrawVideoListener listener;
    public final DrawVideoAdLoader adLoader;

    public DrawFeedAdCallback(DrawVideoAdLoader adLoader, DnOptimizeDrawVideoListener drawVideoListener) {
        this.adLoader = adLoader;
        this.listener = drawVideoListener;
    }

    @Override
    public void onError(int code, String message) {
        DebugLog.logDebug(String.format(" %s onError: %s %s", adLoader.tag, code, message));
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<ObvaDexExpressDrawFeedAd> obvaDexExpressDrawInfoList, int size) {
        DebugLog.logDebug(String.format("%s onDrawFeedAdLoad ", adLoader.tag));
        // Returning here skips the empty-list check as well, so nothing at all is reported.
        if (listener == null) {
            return;
        }

        if (obvaDexExpressDrawInfoList == null || obvaDexExpressDrawInfoList.size() == 0) {
            listener.onAdError(0, "drawFeedAd list is null");
        } else {
            DebugLog.logDebug(String.format(" %s onDrawFeedAdLoad size：%s", adLoader.tag, obvaDexExpressDrawInfoList.size()));
            // Sized to the SDK list and filled in the same order, so three SDK ads give three
            // wrappers at the same positions.
            List<DnOptimizeDrawFeedAd> drawFeedAdList = new ArrayList<>(obvaDexExpressDrawInfoList.size());
            for (ObvaDexExpressDrawFeedAd ksDrawAd : obvaDexExpressDrawInfoList) {
                DnOptimizeDrawFeedAd optimizedDrawFeedAd = new DnOptimizeDrawFeedAd(ksDrawAd);
                drawFeedAdList.add(optimizedDrawFeedAd);
            }
            // size is passed on exactly as the SDK gave it, not recomputed from the wrapped list.
            listener.onAdLoaded(drawFeedAdList, size);
        }

    }
}
