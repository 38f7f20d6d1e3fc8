/*
 * Fetches the bonus award over HTTP with caching off and passes the parsed result, or a failure
 * carrying the request address, to the base model's listeners.
 */
package com.ads.optimize;

import com.obvadex.common.contract.LoginHelp;
import com.obvadex.main.bean.BonusBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;

/**
 * 获取奖励
 */
public class BonusViewModel extends BaseModel {
    public void dispatchComplete(){
        HttpClient.get("https://award.app.example/award/v1/get/bonus").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<BonusBean>() {
            @Override
            public void onFailure(ApiException e) {
                notifyLoadFail("https://award.app.example/award/v1/get/bonus");
            }

            @Override
            public void onSuccess(BonusBean lotteryBean) {
                notifyLoadFinish(lotteryBean);
                // The new-user flag is cleared only after a successful response, so a failed
                // request leaves it set.
                LoginHelp.getInstance().getUserInfoBean().setIsNew(false);
            }
        });
    }
}
