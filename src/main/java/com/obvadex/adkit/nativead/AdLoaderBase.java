/*
 * Subclasses implement loadAd, report tags every event with ad type 5, and release does nothing
 * unless a subclass overrides it.
 */
package com.obvadex.adkit.nativead;

import android.content.Context;

import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Base of the self-render feed loaders of one network (ad type 5).
 */
public abstract class AdLoaderBase extends BaseAdLoader {

    public abstract void loadAd(DnPreLoadFeedAdCallBack callBack);

    /**
     * Empty default, so loaders with nothing to free need not override it.
     */
    public void release() {
    }

    protected void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean,
                          String code, String msg, String reqId, String extraInfo) {
        reportEvent(context, event, ad, dataBean, code, msg, reqId, extraInfo, 5);
    }
}
