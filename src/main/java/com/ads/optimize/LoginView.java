/*
 * Login callbacks: one for the user code, one delivering the logged-in user.
 */
package com.ads.optimize;

import com.obvadex.common.contract.UserInfoBean;

/**
 * 登录回调方法
 */
public interface LoginView extends FailureListener {
    void getUserCode();

    void getLoginSuccess(UserInfoBean bean);

}
