/*
 * Exposes one read-only switch as a bindable property; nothing here assigns it, so a new instance
 * reports false.
 */
package com.obvadex.mine.bean;

import androidx.databinding.Bindable;

import com.obvadex.common.contract.BaseCustomViewModel;

/**
 * 签到提醒开关
 */
public class SignBean extends BaseCustomViewModel {
    private boolean switchs;

    @Bindable
    public boolean isSwitchs() {
        return switchs;
    }
}
