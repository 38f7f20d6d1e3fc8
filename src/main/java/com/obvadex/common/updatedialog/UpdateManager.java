/*
 * Asks the server whether a newer app version exists and, if so, shows the update dialog over the
 * calling activity. checkUpdate captures the installed version code once, sends it as a query
 * parameter with caching off, and the callback compares the reply against that same number. The
 * single shared instance holds no state.
 */
package com.obvadex.common.updatedialog;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.ApiCallback;
import com.ads.optimize.AppUtils;
import com.ads.optimize.HttpClient;
import com.ads.optimize.Logger;
import com.obvadex.common.contract.ApplyUpdataBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

/**
 * 版本更新检查：服务器有更新的版本时弹出更新弹窗
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * Asks the server for the newest version against the installed one. showLatest makes a check
     * that finds no newer version say so in a toast.
     */
    public void checkUpdate(final Activity activity, final boolean showLatest) {
        final int versionCode = AppUtils.getVersionCode();
        HttpClient.get(BuildConfig.LOGIN_URL + "app/v1/version/check?version_code=" + versionCode)
                .cacheMode(CacheMode.NO_CACHE).execute(new ApiCallback<ApplyUpdataBean>() {
            @Override
            public void onSuccess(ApplyUpdataBean bean) {
                // The reply arrives later, so nothing is shown once the activity is finishing or
                // destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Only a strictly higher code opens the dialog: with 12 installed, 13 shows it,
                // while 12 or a null bean falls through to the optional toast.
                if (bean != null && bean.getVersion_code() > versionCode) {
                    // The activity must be a FragmentActivity, or this cast throws.
                    new UpdateActivityDialog(bean).show(((FragmentActivity) activity).getSupportFragmentManager(), "update");
                } else if (showLatest) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                // Failures are only logged; no toast appears even when showLatest is true.
                Logger.error("checkUpdate: " + e.getMessage());
            }
        });
    }
}
