package com.ads.optimize;

import com.obvadex.common.contract.UserInfoBean;

/**
 * Callback that receives a user info bean.
 */
public interface UserInfoListener {

    void setUserInfo(UserInfoBean userInfoBean);
}
