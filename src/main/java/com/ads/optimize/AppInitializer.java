package com.ads.optimize;

import android.text.TextUtils;

import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

/**
 * 启动时的初始化
 */
public class AppInitializer {
    /**
     * 已登录时从服务器刷新用户信息并保存
     */
    public static void refreshUserInfo() {
        if (TextUtils.isEmpty(TokenUtils.getToken())) {
            return;
        }
        HttpClient.get(BuildConfig.LOGIN_URL + "app/v1/user/info").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    LoginHelp.getInstance().setUserInfoBean(userInfoBean);
                }
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("refreshUserInfo: " + e.getMessage());
            }
        });
    }
}
