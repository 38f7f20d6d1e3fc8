/*
 * Keeps the app-wide config bean as a lazily created singleton and refreshes it by polling a
 * remote endpoint through a main-looper handler. requestConfig fetches asynchronously. On success
 * or failure it drops any pending message 0 and reposts it after the current refresh interval,
 * which keeps at most one delayed refresh queued. Handling that message calls requestConfig again.
 * Fetched data replaces the in-memory config, is persisted to the key-value store, and is reported
 * to listeners with a changed flag.
 */
package com.obvadex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ads.optimize.ApiCallback;
import com.ads.optimize.ConfigParamBuilder;
import com.ads.optimize.HttpClient;
import com.ads.optimize.JsonUtils;
import com.ads.optimize.Logger;
import com.ads.optimize.ObjectComparator;
import com.ads.optimize.ResponseConverter;
import com.ads.optimize.KvStore;
import com.obvadex.common.bean.AppGlobalConfigBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class AppGlobalConfigManager {
    /**
     * Handles every delivered message the same way, by rerunning requestConfig on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestConfig();
        }
    };
    private final List<AppGlobalConfigDataUpdateListener> listeners = new ArrayList<>();
    private AppGlobalConfigBean config;

    private AppGlobalConfigManager() {
    }

    public static AppGlobalConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public static void requestConfig() {
        HttpClient.get("https://monetization.tagtic.cn/rule/v1/calculate/bzhyg-appGlobalCrashConfig-prod" + ConfigParamBuilder.buildParams(false))
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new ResponseConverter())
                .syncRequest(false).execute(new ApiCallback<AppGlobalConfigBean>() {
            @Override
            public void onFailure(ApiException e) {
                Logger.error(e.getCode() + e.getMessage());
                // A failed fetch retries after the last known interval, taken from memory, the
                // persisted JSON or the bean's default; an interval of 30 means a retry 30000 ms
                // later.
                if (handler != null) {
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                    // refreshInterval 以秒为单位
                    handler.sendEmptyMessageDelayed(0, getInstance().getConfig().refreshInterval * 1000);
                }
            }

            @Override
            public void onSuccess(AppGlobalConfigBean data) {
                if (handler != null) {
                    if (handler.hasMessages(0)) {
                        handler.removeMessages(0);
                    }
                }
                // Starting from the current interval lets a null response still reschedule at the
                // old rate; a non-null response switches to its own interval at once, so 60 gives
                // a 60000 ms delay.
                int refreshInterval = getInstance().getConfig().refreshInterval;
                if (data != null) {
                    refreshInterval = data.refreshInterval;
                    getInstance().updateConfig(data);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, refreshInterval * 1000);
                }
            }
        });
    }

    /**
     * Lazy lookup: the in-memory bean first, then the JSON saved under app_global_crash_config,
     * then a fresh default bean; a parse error is printed and falls through to the default, so the
     * result is never null.
     */
    public AppGlobalConfigBean getConfig() {
        if (this.config != null) {
            return this.config;
        } else {
            try {
                String json = KvStore.getString("app_global_crash_config", null);
                if (json != null) {
                    this.config = JsonUtils.getGson().fromJson(json, AppGlobalConfigBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.config == null) {
                this.config = new AppGlobalConfigBean();
            }

            return this.config;
        }
    }

    public void addDataUpdateListener(AppGlobalConfigDataUpdateListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Compares against the previous config before overwriting it; the first update after launch
     * compares against the persisted or default bean.
     */
    private void updateConfig(AppGlobalConfigBean o) {
        boolean isEqual = ObjectComparator.isSame(this.getConfig(), o, AppGlobalConfigBean.class);
        this.config = o;
        KvStore.put("app_global_crash_config", JsonUtils.toJson(o));
        for (AppGlobalConfigDataUpdateListener listener : this.listeners) {
            if (listener != null) {
                // Each listener's exception is caught and printed, so later listeners are still
                // notified.
                try {
                    listener.dataUpdate(!isEqual);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public interface AppGlobalConfigDataUpdateListener {
        void dataUpdate(boolean changed);
    }

    static final class SingletonHolder {
        private static final AppGlobalConfigManager instance = new AppGlobalConfigManager();
    }
}
