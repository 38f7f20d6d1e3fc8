/*
 * Observable user record: name, avatar, invite code and mobile are bindable. The WeChat link is a
 * nested WeChatBean, and isNew is the only field with a setter.
 */
package com.obvadex.common.contract;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.ads.optimize.TokenUtils;

/**
 * 用户信息
 */
public class UserInfoBean extends BaseCustomViewModel {
    private String userName;
    private String headImg;
    private String inviteCode;
    private String mobile;
    private WeChatBean wechatExtra;
    private boolean isNew;

    @Bindable
    public String getUserName() {
        return userName;
    }

    @Bindable
    public String getHeadImg() {
        return headImg;
    }

    @Bindable
    public String getInviteCode() {
        return inviteCode;
    }

    @Bindable
    public String getMobile() {
        return mobile;
    }

    /**
     * Null in a bean made with new UserInfoBean(), such as the fallback LoginHelp returns.
     */
    public WeChatBean getWechatExtra() {
        return wechatExtra;
    }

    /**
     * True when a head image is set; the bindings then show it instead of the default logo.
     */
    public boolean hasHeadImage() {
        // Both null and "" count as no image.
        return !TextUtils.isEmpty(headImg);
    }

    /**
     * 是否已登录（本地存有 token）
     */
    public boolean isLogin() {
        // Reads the stored token, not any field, so every instance gives the same answer, even an
        // empty one.
        return !TextUtils.isEmpty(TokenUtils.getToken());
    }

    public boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }
}
