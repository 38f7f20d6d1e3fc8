/*
 * Both reportAd overloads pin ad type 5. One forwards a named event to the inherited reportEvent,
 * and the other sends a union action report through RewardReporter with the given ids, price and
 * ecpm.
 */
package com.obvadex.adkit.nativead;

import android.content.Context;

import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Base of one loaded self-render feed ad (ad type 5): event and union reports.
 */
public abstract class BaseNativeAdData extends BaseAdLoader {

    /**
     * Shared by both overloads, so event and union reports carry the same type.
     */
    private static final int AD_TYPE = 5;

    protected void reportAd(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                            String code, String msg, String reqId, String extraInfo) {
        reportEvent(context, event, ad, dataBean, code, msg, reqId, extraInfo, AD_TYPE);
    }

    /**
     * @param action 2 曝光，3 点击
     */
    protected void reportAd(Context context, String aid, String appId, String positionId, String unionPositionId,
                            String reqId, String price, String ecpm, int action) {
        RewardReporter.sendUnionReport(context, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, AD_TYPE);
    }
}
