/*
 * Exposes the reward-list features as router-callable methods. Most methods forward directly to
 * the IntegralManager singleton, IntegralGoldRewardDialog or IntegralApi. getListApp turns the
 * callback-based IntegralApi.fetchAppList into a LiveData that is filled in later.
 */
package com.obvadex.integral.provider;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dn.drouter.annotation.DNMethodRoute;
import com.ads.optimize.ApiCallback;
import com.ads.optimize.IntegralApi;
import com.ads.optimize.IntegralLog;
import com.ads.optimize.IntegralManager;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.integral.bean.IntegralBean;
import com.obvadex.integral.widget.IntegralGoldRewardDialog;
import com.obvadex.network.exception.ApiException;

/**
 * ARouter provider whose init receives the application context when the provider is created,
 * before any routed method is used.
 */
public class IntegralProvider implements IProvider {
    @Override
    public void init(Context context) {
        IntegralLog.log("integralLog", "init");
        IntegralManager.getInstance().init(context);
    }

    @DNMethodRoute("com.obvadex.integral.provider.IntegralProvider.showIntegralDialog")
    public void showIntegralDialog(FragmentActivity activity, AbstractFragmentDialog.CancelListener listener, boolean isPicVertical) {
        // Display, cancel handling and picture orientation are all left to IntegralManager; this
        // method only passes the arguments through.
        IntegralManager.getInstance().showIntegralDialog(activity, listener, isPicVertical);
    }

    @DNMethodRoute("com.obvadex.integral.provider.IntegralProvider.showGoldRewardDialog")
    public void showGoldRewardDialog(FragmentActivity activity, int goldCount) {
        IntegralGoldRewardDialog.show(activity, goldCount);
    }
    
    @DNMethodRoute("com.obvadex.integral.provider.IntegralProvider.showRewardDialog")
    public void showRewardDialog(FragmentActivity activity, int goldCount, int type) {
        IntegralGoldRewardDialog.show(activity, goldCount, type);
    }

    @DNMethodRoute("/integerProvider/PreGetNetWork")
    public void preListData() {
        // Fire-and-forget refresh: nothing is returned, so callers see neither the result nor any
        // failure.
        IntegralManager.getInstance().refreshIntegralList();
    }

    @DNMethodRoute("com.obvadex.integral.provider.IntegralProvider.showRewardDialog")
    public MutableLiveData<IntegralBean> getListApp(FragmentActivity activity) {
        // The LiveData is returned empty and filled later through postValue from the callback, so
        // observers receive the value on the main thread after the request finishes.
        MutableLiveData<IntegralBean> liveData = new MutableLiveData<>();
        IntegralApi.fetchAppList(new ApiCallback<IntegralBean>() {
            @Override
            public void onFailure(ApiException exception) {
                // A failure is reported as null rather than as the exception, so observers cannot
                // tell a failed request from a successful one whose result is null.
                liveData.postValue(null);
            }

            @Override
            public void onSuccess(IntegralBean result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

}
