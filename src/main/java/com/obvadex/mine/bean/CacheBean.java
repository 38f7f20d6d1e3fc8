/*
 * Holds the settings page's cache-size and version strings for data binding. The cache setter
 * notifies only BR.cacheValue, while the version getter is not @Bindable, so its setter calls
 * notifyChange and refreshes every property.
 */
package com.obvadex.mine.bean;

import androidx.databinding.Bindable;

import com.ads.optimize.BR;
import com.obvadex.common.contract.BaseCustomViewModel;

/**
 * 设置页的缓存大小与当前版本
 */
public class CacheBean extends BaseCustomViewModel {
    private String cacheValue;
    private String versionName;

    @Bindable
    public String getCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
        notifyPropertyChanged(BR.cacheValue);
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        notifyChange();
    }
}
