/*
 * Observable holder of the bound WeChat account's openId, which callers can read but not set.
 */
package com.obvadex.common.contract;

import androidx.databinding.Bindable;

/**
 * 绑定的微信信息
 */
public class WeChatBean extends BaseCustomViewModel {
    private String openId;

    @Bindable
    public String getOpenId() {
        return openId;
    }
}
