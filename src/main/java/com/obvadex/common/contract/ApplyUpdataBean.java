/*
 * Observable bean for one update. The four version fields are read-only through getters, and
 * progress is the only property with a setter, which notifies bindings.
 */
package com.obvadex.common.contract;

import androidx.databinding.Bindable;

import com.ads.optimize.BR;

/**
 * 新版本信息：版本号、安装包地址、更新说明、是否强制更新（1 为强制），以及下载进度
 */
public class ApplyUpdataBean extends BaseCustomViewModel {
    private int version_code;
    private String apk_url;
    private String upgrade_info;
    private int force_upgrade;
    private int progress;

    @Bindable
    public int getVersion_code() {
        return version_code;
    }

    @Bindable
    public String getApk_url() {
        return apk_url;
    }

    @Bindable
    public String getUpgrade_info() {
        return upgrade_info;
    }

    @Bindable
    public int getForce_upgrade() {
        return force_upgrade;
    }

    @Bindable
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Without this notification, views bound to progress would keep their last drawn value.
        notifyPropertyChanged(BR.progress);
    }
}
