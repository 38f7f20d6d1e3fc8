/*
 * Draw-feed loaders extend this for loadAd and destroy, both empty by default, and for two reports
 * fixed to ad type 6. report forwards a named event to reportEvent, and reportAdEvent sends a
 * union action through RewardReporter.
 */
package com.obvadex.ads.drawfeed;

import android.content.Context;

import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Base of the draw feed loaders and ads (ad type 6): event and union reports.
 */
public abstract class BaseFeedAd extends BaseAdLoader {

    private static final int AD_TYPE = 6;

    /**
     * No-op default, so calling loadAd on a subclass that does not override it never invokes
     * callBack.
     */
    public void loadAd(DnPreloadAdCallBack callBack) {
    }

    public void destroy() {
    }

    protected void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                          String code, String msg, String reqId, String extraInfo) {
        reportEvent(context, event, ad, dataBean, code, msg, reqId, extraInfo, AD_TYPE);
    }

    /**
     * @param action 2 曝光，3 点击
     */
    protected void reportAdEvent(Context context, String aid, String appId, String positionId, String unionPositionId,
                                 String reqId, String price, String ecpm, int action) {
        RewardReporter.sendUnionReport(context, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, AD_TYPE);
    }
}
