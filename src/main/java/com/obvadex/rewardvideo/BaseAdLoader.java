/*
 * Adds fixed-type reporting and listener callbacks for the load-and-play reward video loaders on
 * top of com.obvadex.ad.base.BaseAdLoader. It names that class in full because both share the
 * simple name. Both report methods append AD_TYPE, so subclasses never pass the ad type. Each
 * notify method posts one listener call through runOnMain and skips it when the listener is null.
 * Unlike the cache loaders' base, there are no load or video-cached notifications.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;

import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.main2.ObvaDexAdNative;

/**
 * Base of the load-and-play reward video loaders (ad type 2): event and union reports, and the
 * reward video listener called on the main thread.
 */
public abstract class BaseAdLoader extends com.obvadex.ad.base.BaseAdLoader {

    /**
     * Appended to every event and union report sent through this class.
     */
    private static final int AD_TYPE = 2;

    protected void reportEvent(Activity activity, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                               String code, String msg, String reqId, String extraInfo) {
        // Forwards to the inherited overload that takes the ad type.
        reportEvent(activity, event, ad, dataBean, code, msg, reqId, extraInfo, AD_TYPE);
    }

    /**
     * @param action 2 曝光，3 点击，6 奖励
     */
    protected void reportAdAction(Activity activity, String aid, String appId, String positionId, String unionPositionId,
                                  String reqId, String price, String ecpm, int action) {
        // Sends straight through RewardReporter with no check on action.
        RewardReporter.sendUnionReport(activity, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, AD_TYPE);
    }

    protected void reportUnion(final DnUnionBean bean, final int status, final ObvaDexAdNative.RewardVideoAdListener listener) {
        // Posted even when listener is null; the check happens on the main thread when the task
        // runs.
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdStatus(status, bean);
            }
        });
    }

    protected void notifyAdShow(final ObvaDexAdNative.RewardVideoAdListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    protected void notifyAdClick(final ObvaDexAdNative.RewardVideoAdListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
    }

    protected void notifyAdClose(final ObvaDexAdNative.RewardVideoAdListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }

    protected void notifyVideoComplete(final ObvaDexAdNative.RewardVideoAdListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
    }

    protected void notifyRewardVerify(final boolean verified, final ObvaDexAdNative.RewardVideoAdListener listener) {
        runOnMain(() -> {
            if (listener != null) {
                listener.onRewardVerify(verified);
            }
        });
    }

    protected void notifyAdError(final int code, final String msg, final ObvaDexAdNative.RewardVideoAdListener listener) {
        // code and msg pass through unchanged.
        runOnMain(() -> {
            if (listener != null) {
                listener.onError(code, msg);
            }
        });
    }
}
