/*
 * Abstract base for banner loaders that fixes ad type 8 for event and union reports and sends host
 * listener callbacks through runOnMain. load, loadAd and release are empty here, for subclasses to
 * override. reportEvent appends the type and delegates to the nine-argument overload.
 * reportAdAction queues a union report through RewardReporter on a background thread. Each notify
 * and reportUnion method wraps its listener call in runOnMain with a null check, so a missing
 * listener is skipped.
 */
package com.obvadex.ad.banner;

import android.app.Activity;

import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.main2.ObvaDexAdNative;

/**
 * Base of the banner loaders (ad type 8): event and union reports, and the host listener called on
 * the main thread. A loader overrides the load entry it is started with.
 */
public abstract class AdLoader extends BaseAdLoader {

    /**
     * Passed to event reports and sent as ad_source in union reports.
     */
    private static final int AD_TYPE = 8;

    /**
     * These entries do nothing by default; a subclass overrides the one it is started with, and
     * release for its own cleanup.
     */
    public void load(DnPreloadAdCallBack callBack) {
    }

    public void loadAd(DnPreloadAdCallBack callBack) {
    }

    public void release() {
    }

    protected void reportEvent(Activity activity, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                               String code, String msg, String reqId, String extraInfo) {
        reportEvent(activity, event, ad, dataBean, code, msg, reqId, extraInfo, AD_TYPE);
    }

    /**
     * @param action 2 曝光，3 点击
     */
    protected void reportAdAction(Activity activity, String aid, String appId, String positionId, String unionPositionId,
                                  String reqId, String price, String ecpm, int action) {
        // Runs asynchronously inside sendUnionReport, where errors are printed; none reach this
        // loader.
        RewardReporter.sendUnionReport(activity, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, AD_TYPE);
    }

    protected void reportUnion(final DnUnionBean bean, final int status, final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        // The null check sits inside the runnable, so it runs when the runnable runs, not when it
        // is queued.
        runOnMain(() -> {
            if (listener != null) {
                // status and bean reach the host unchanged; their meaning is set by the calling
                // loader.
                listener.onAdStatus(status, bean);
            }
        });
    }

    /**
     * Show, exposure, click and close each map to their own listener method, so onAdShow and
     * onADExposure are separate host callbacks.
     */
    protected void notifyAdShown(final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    protected void notifyAdClicked(final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
    }

    protected void notifyAdClosed(final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
    }

    protected void notifyAdExposed(final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onADExposure();
            }
        });
    }

    /**
     * The message reaches the host as given, null included.
     */
    protected void notifyAdError(final String msg, final ObvaDexAdNative.ObvaDexBannerADListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdError(msg);
            }
        });
    }
}
