/*
 * fetchGuideList returns a LiveData at once and fills it later from an uncached GET of the guide
 * list; a failure posts null, so observers must handle that case.
 */
package com.ads.optimize;

import androidx.lifecycle.MutableLiveData;

import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;

import java.util.List;

/**
 * 向导界面
 */
public class GuideModel extends SubscriptionHolder {

    public MutableLiveData<List<String>> fetchGuideList() {
        final MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        // NO_CACHE makes each call ask the server again.
        HttpClient.get("https://award.app.example/wall/v2/guide/list").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<List<String>>() {
            @Override
            public void onFailure(ApiException e) {
                liveData.postValue(null);
            }

            @Override
            public void onSuccess(List<String> guideBeans) {
                liveData.postValue(guideBeans);
            }
        });
        return liveData;
    }
}
