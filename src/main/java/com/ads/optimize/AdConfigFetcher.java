/*
 * Requests the ad configuration from the URL built by AdConfigUrlBuilder, bypassing the HTTP
 * cache. On success it persists the bean as JSON, then installs it in AdConfigCache. On failure it
 * does nothing, so whatever config was loaded earlier stays in place.
 */
package com.ads.optimize;

import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;

public class AdConfigFetcher {

    public void fetchAdConfig() {
        AdConfigUrlBuilder builder = new AdConfigUrlBuilder();
        String url = builder.buildConfigUrl();
        HttpClient.get(url).cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<AdConfigBean>() {
            @Override
            public void onSuccess(AdConfigBean msgBean) {
                AdConfigCache.getInstance().saveAdConfigCache(JsonUtils.toJson(msgBean));
                AdConfigCache.getInstance().setAdConfig(msgBean);
                Logger.debug("AdConfigBean:" + msgBean.toString());
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });


    }
}
