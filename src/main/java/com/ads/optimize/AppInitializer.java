/*
 * Runs startup work: initCore refreshes the user when a token exists, and initSecondary runs the
 * common module's low-priority init on the application.
 */
package com.ads.optimize;

import android.text.TextUtils;

import com.obvadex.base.base.BaseApplication;
import com.obvadex.common.CommonModuleInit;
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
     * 主页打开时的核心初始化：刷新用户信息
     */
    public static void initCore() {
        refreshUserInfo();
    }

    /**
     * 主页打开后的次要初始化：公共模块的低优先级初始化
     */
    public static void initSecondary() {
        new CommonModuleInit().onInitLow((BaseApplication) AppHolder.getInstance().getApplication());
    }

    /**
     * 已登录时从服务器刷新用户信息并保存
     */
    public static void refreshUserInfo() {
        refreshUserInfo(null);
    }

    /**
     * 刷新用户信息，保存后调用 onRefreshed
     */
    public static void refreshUserInfo(final Runnable onRefreshed) {
        // With no token, nothing is requested and onRefreshed never runs.
        if (TextUtils.isEmpty(TokenUtils.getToken())) {
            return;
        }
        HttpClient.get(BuildConfig.LOGIN_URL + "app/v1/user/info").cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                // A null body is not saved, but onRefreshed still runs; on failure it does not.
                if (userInfoBean != null) {
                    LoginHelp.getInstance().setUserInfoBean(userInfoBean);
                }
                if (onRefreshed != null) {
                    onRefreshed.run();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("refreshUserInfo: " + e.getMessage());
            }
        });
    }
}
