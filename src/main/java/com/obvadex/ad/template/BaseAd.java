/*
 * Shared base for feed template ad loaders. It tags every event and union report with ad type 4,
 * and it posts each host callback to the main thread through runOnMain. Inside the posted task, a
 * callback is skipped when its listener is null. load, release and destroyAd do nothing here, so
 * subclasses override them to do real work.
 */
package com.obvadex.ad.template;

import android.app.Activity;

import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.main2.ObvaDexAdNative;

/**
 * Base of the feed template loaders (ad type 4): event and union reports, and the host listener
 * called on the main thread.
 */
public abstract class BaseAd extends BaseAdLoader {

    /**
     * Passed to both the inherited reportEvent overload and sendUnionReport, so every report made
     * through this class is tagged 4.
     */
    private static final int AD_TYPE = 4;

    /**
     * A subclass that does not override this never invokes the callback.
     */
    public void load(DnPreloadTempAdCallBack callBack) {
    }

    public void release() {
    }

    public void destroyAd() {
    }

    protected void reportEvent(Activity activity, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                               String code, String msg, String reqId, String extraInfo) {
        // Delegates to the inherited overload and appends AD_TYPE as the last argument.
        reportEvent(activity, event, ad, dataBean, code, msg, reqId, extraInfo, AD_TYPE);
    }

    /**
     * @param action 2 曝光，3 点击
     */
    protected void reportAction(Activity activity, String aid, String appId, String positionId, String unionPositionId,
                                String reqId, String price, String ecpm, int action) {
        RewardReporter.sendUnionReport(activity, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, AD_TYPE);
    }

    protected void reportUnion(final DnUnionBean bean, final int status, final ObvaDexAdNative.ObvaDexTemplateListener listener) {
        // The null check runs inside the posted task, so a null listener is harmless, and the
        // callback reaches the host on the main thread whatever thread the ad network reported
        // from.
        runOnMain(() -> {
            if (listener != null) {
                // Forwards the union bean and the caller's status unchanged.
                listener.onAdStatus(status, bean);
            }
        });
    }

    protected void notifyClick(final ObvaDexAdNative.ObvaDexTemplateListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onADClicked();
            }
        });
    }

    protected void notifyClose(final ObvaDexAdNative.ObvaDexTemplateListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    protected void notifyExposure(final ObvaDexAdNative.ObvaDexTemplateListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onADExposure();
            }
        });
    }

    protected void notifyRenderFail(final String msg, final ObvaDexAdNative.ObvaDexTemplateListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                // A render failure reaches the host only as message text through onAdError, with
                // no error code attached.
                listener.onAdError(msg);
            }
        });
    }
}
