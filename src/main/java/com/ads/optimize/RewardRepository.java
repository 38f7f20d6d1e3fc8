/*
 * Three calls to the cash server at BuildConfig.HTTP_CASH_URL, each passed to add from
 * SubscriptionHolder. getRewardQuota answers through a LiveData that gets null on failure,
 * reportLookVideo logs failures and ignores the answer, and loadInterstitial pushes the config
 * into the InterstitialScheduler singleton rather than returning it.
 */
package com.ads.optimize;

import androidx.lifecycle.MutableLiveData;

import com.obvadex.game.bean.GameInterstitialBean;
import com.obvadex.game.bean.GameRewardBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

/**
 * 游戏页的服务（HTTP_CASH_URL）：奖励额度、看视频上报、视频后插屏的节奏
 */
public class RewardRepository extends SubscriptionHolder {

    /**
     * 奖励额度，失败时为 null
     */
    public MutableLiveData<GameRewardBean> getRewardQuota() {
        MutableLiveData<GameRewardBean> liveData = new MutableLiveData<>();
        // NO_CACHE makes every call ask the server again.
        add(HttpClient.get(BuildConfig.HTTP_CASH_URL + "game/v1/reward/quota").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<GameRewardBean>() {
            @Override
            public void onSuccess(GameRewardBean data) {
                liveData.postValue(data);
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("reward quota: " + e.getMessage());
                // Null tells observers the quota is unknown, so they must check for it.
                liveData.postValue(null);
            }
        }));
        return liveData;
    }

    /**
     * 上报看完一个视频
     */
    public void reportLookVideo() {
        // A POST with no body; its answer is ignored.
        add(HttpClient.post(BuildConfig.HTTP_CASH_URL + "game/v1/video/look").execute(new ApiCallback<GameRewardBean>() {
            @Override
            public void onSuccess(GameRewardBean data) {
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("look video: " + e.getMessage());
            }
        }));
    }

    /**
     * 拉取视频后插屏的配置，交给 InterstitialScheduler
     */
    public void loadInterstitial() {
        add(HttpClient.get(BuildConfig.HTTP_CASH_URL + "game/v1/interstitial").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<GameInterstitialBean>() {
            @Override
            public void onSuccess(GameInterstitialBean data) {
                // Only a successful answer reaches the scheduler; a failure leaves it untouched.
                InterstitialScheduler.getInstance().setInterstitialBean(data);
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("interstitial config: " + e.getMessage());
            }
        }));
    }
}
