/*
 * Requests a batch of custom-render feed ads from OptimizeAdLoadManager and hands the SDK result
 * directly to the DnOptimizeNativesListener the caller set. This class raises only two callbacks
 * of its own: a request event to AdManager2's event listener, and an error to the
 * InformationListener when the request is disabled. setNativesListener should be called before
 * checkRequest, because the field is read at request time.
 */
package com.ads.optimize;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.InformationListener;
import com.dn.sdk.listener.DnOptimizeNativesListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

public class FeedAdLoader extends BaseAdLoader {
    private String positionId;
    private InformationListener informationListener;
    private int adCount;//广告计数
    private DnOptimizeNativesListener nativesListener;

    @Override
    public void checkRequest(AdRequest2 adRequest) {
        super.checkRequest(adRequest);

        if (!adRequest.enabled) {
            // A disabled request reports code -1 to the InformationListener and starts no load.
            if (null != informationListener) {
                informationListener.onError(-1, "广告开关关闭");
            }
            return;
        }

        // adCount starts at 0 and nothing else in this class assigns it, so each request asks for
        // 3 ads.
        if (adCount == 0) {
            adCount = 3;
        }

        positionId = adRequest.positionId;
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.NEWS_FEED_CUSTOM_RENDER, "onAdRequest");
        }

        RequestInfo info = new RequestInfo(positionId);
        info.setAdCount(adCount);
        OptimizeAdLoadManager.getInstance().loadFeedAd(info, nativesListener);
    }

    public void setInformationListener(InformationListener informationListener) {
        this.informationListener = informationListener;
    }

    public void setNativesListener(DnOptimizeNativesListener nativesListener) {
        this.nativesListener = nativesListener;
    }

    public void release() {
    }
}
