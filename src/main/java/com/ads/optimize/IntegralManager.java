/*
 * Singleton that fetches the task app list and stores it in IntegralDataCache, optionally running
 * a follow-up once it is stored. showIntegralDialog uses that follow-up to open the list dialog
 * only when the freshly stored list holds an app, while refreshIntegralList only updates the
 * cache.
 */
package com.ads.optimize;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.integral.bean.IntegralBean;
import com.obvadex.integral.widget.IntegralGetGiftDialog;
import com.obvadex.network.exception.ApiException;

/**
 * 试玩任务：拉取应用列表放进 IntegralDataCache，并弹出应用列表弹框
 */
public class IntegralManager {
    private static final IntegralManager instance = new IntegralManager();

    /**
     * Application context, so the long-lived singleton holds no Activity.
     */
    private Context context;

    public static IntegralManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Fetches the app list, then shows it over the activity when it holds any app.
     */
    public void showIntegralDialog(FragmentActivity activity, AbstractFragmentDialog.CancelListener listener, boolean isPicVertical) {
        fetch(() -> {
            // Reads the cache rather than the response, so it sees exactly what fetch stored; a
            // null or empty list shows no dialog.
            if (IntegralDataCache.getInstance().getDataBeans() != null
                    && !IntegralDataCache.getInstance().getDataBeans().isEmpty()) {
                IntegralGetGiftDialog.showDialog(activity, listener);
            }
        });
    }

    /**
     * 同步最新列表数据
     */
    public void refreshIntegralList() {
        fetch(null);
    }

    private void fetch(Runnable then) {
        IntegralApi.fetchAppList(new ApiCallback<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean data) {
                // A null response clears the cached list, so getDataBeans returns null afterwards.
                IntegralDataCache.getInstance().setDataBeans(data == null ? null : data.appList);
                // The follow-up runs only after the cache is updated; on failure it never runs and
                // the old list stays.
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                IntegralLog.log("integralLog", "app list: " + e.getMessage());
            }
        });
    }
}
