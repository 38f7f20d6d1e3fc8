/*
 * Queries the user's score from the server with caching off and keeps the request handle so that
 * checkDisposables can cancel it. refreshUserScore instead sends the locally held user info to
 * listeners.
 */
package com.ads.optimize;

import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.mine.bean.QueryBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * 积分查询
 */
public class ScoreViewModel extends BaseModel {
    private Disposable request;
    public void dispatchComplete() {
        request = HttpClient.get("https://xtasks.app.example/xtasks/score/query").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<QueryBean>() {
            @Override
            public void onSuccess(QueryBean queryBean) {
                notifyLoadFinish(queryBean);
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    @Override
    public void checkDisposables() {
        super.checkDisposables();
        HttpClient.cancel(request);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserScore(){
        UserInfoBean userInfoBean = LoginHelp.getInstance().getUserInfoBean();
        // This makes no network call, so listeners get a user info bean here and a query bean from
        // dispatchComplete.
        notifyLoadFinish(userInfoBean);
    }
}
