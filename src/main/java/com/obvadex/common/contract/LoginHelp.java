/*
 * Keeps the user as a singleton. getUserInfoBean reads the JSON under "userInfo" from KvStore and
 * caches it, and setUserInfoBean replaces the cache and writes new JSON back. Login state comes
 * from the stored token.
 */
package com.obvadex.common.contract;

import android.text.TextUtils;

import com.ads.optimize.KvStore;
import com.google.gson.Gson;

/**
 * 登录用户信息，保存在本地存储中
 */
public class LoginHelp {
    private static final String KEY_USER_INFO = "userInfo";
    private static final LoginHelp instance = new LoginHelp();

    private UserInfoBean userInfoBean;

    public static LoginHelp getInstance() {
        return instance;
    }

    /**
     * The stored user; before any login an empty one (no WeChat account, not new).
     */
    public UserInfoBean getUserInfoBean() {
        // The store is read only while the cache is empty. If nothing is stored, each call returns
        // a fresh bean and the cache stays null.
        if (userInfoBean == null) {
            String json = KvStore.getString(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                userInfoBean = new Gson().fromJson(json, UserInfoBean.class);
            }
        }
        return userInfoBean != null ? userInfoBean : new UserInfoBean();
    }

    /**
     * 保存用户信息
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        KvStore.put(KEY_USER_INFO, new Gson().toJson(userInfoBean));
    }

    public boolean isLogin() {
        UserInfoBean user = getUserInfoBean();
        // user is never null here, so the result rests on the token alone.
        return user != null && user.isLogin();
    }
}
