/*
 * Gives express ads two report helpers that stamp ad type 4 on every event and union report.
 */
package com.obvadex.ad.express;

import android.content.Context;

import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Base of one loaded express template ad (ad type 4): event and union reports.
 */
public abstract class BaseExpressAd extends BaseAdLoader {

    private static final int AD_TYPE = 4;

    /**
     * Arguments map by position to the event record's code, msg, req_id and extra_info, followed
     * by ad type 4.
     */
    protected void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                          String code, String msg, String reqId, String extraInfo) {
        reportEvent(context, event, ad, dataBean, code, msg, reqId, extraInfo, AD_TYPE);
    }

    /**
     * @param action 2 曝光，3 点击
     */
    protected void reportUnion(Context context, String aid, String appId, String positionId, String unionPositionId,
                               String reqId, String price, String ecpm, int action) {
        // action and the fixed type 4 go on to RewardReporter as given.
        RewardReporter.sendUnionReport(context, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, AD_TYPE);
    }
}
