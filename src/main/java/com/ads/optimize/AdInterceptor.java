package com.ads.optimize;

import com.common.adsdk.config.AdType;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;

import java.util.List;

/**
 * Applies the ad position config to each request before it loads. A kind configured with no ids is
 * switched off; configured ids replace the ones the caller passed (the first is the main id, the
 * second the secondary one); with quick skip on, a reward video asked for within the configured
 * interval of the last one is skipped. Without a config the request passes unchanged.
 */
public class AdInterceptor implements AdRequestInterceptor {

    private static final AdInterceptor INSTANCE = new AdInterceptor();

    private boolean started;

    public static AdInterceptor getInstance() {
        return INSTANCE;
    }

    /**
     * Registers this interceptor with AdCallbackManager, once.
     */
    public void start() {
        if (!started) {
            started = true;
            AdCallbackManager.getInstance().addRequestInterceptor(this);
        }
    }

    /**
     * Runs every interceptor registered with AdCallbackManager on the request.
     */
    public void intercept(AdRequest2 request) {
        AdCallbackManager.getInstance().dispatchRequest(request);
    }

    @Override
    public AdRequest2 interceptRequest(AdRequest2 request) {
        AdConfigCache cache = AdConfigCache.getInstance();
        List<AdConfigBean.AdID> ids = cache.getAdIdList(request.adType);
        if (ids.isEmpty()) {
            request.enabled = false;
            return request;
        }
        if (ids.get(0) != null) {
            request.positionId = ids.get(0).id;
        }
        if (ids.size() > 1 && ids.get(1) != null) {
            request.positionIdSecondary = ids.get(1).id;
        }
        if (request.adType == AdType.REWARD_VIDEO && cache.isVideoQuickSkip()
                && System.currentTimeMillis() - cache.getLastAdTime() < cache.getVideoInterval() * 1000) {
            request.enabled = false;
        }
        return request;
    }
}
