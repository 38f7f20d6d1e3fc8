/*
 * Game-screen view model that forwards video reporting, reward quota loading and interstitial
 * loading to a RewardRepository, and supplies a shared click listener for the screen's views.
 */
package com.obvadex.game.viewmodel;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.dn.drouter.ARouteHelper;
import com.ads.optimize.RewardRepository;
import com.obvadex.base.viewmodel.BaseLiveDataViewModel;
import com.obvadex.game.R;
import com.obvadex.game.bean.GameRewardBean;

public class GameViewModel extends BaseLiveDataViewModel<RewardRepository> {

    protected LifecycleOwner lifecycleOwner;

    @Override
    public RewardRepository createModel() {
        return new RewardRepository();
    }


    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 点击事件
     */
    public View.OnClickListener viewClick = view -> {
        Activity activity = null;
        try {
            // A view whose context is not an Activity makes this cast throw; the exception is
            // printed and the click is ignored.
            activity = (Activity) view.getContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity == null) {
            return;
        }
        // Only the settings view is handled; clicks from views with any other id do nothing.
        if (view.getId() == R.id.st_set) {
            ARouteHelper.routeSkip("/set/Set");
        }

    };


    /**
     * 视频播放直接上传完成
     */
    public void videoUpload() {
        // Returns nothing, unlike the cash view model's videoUpload, which hands back a LiveData
        // result.
        mModel.reportLookVideo();
    }

    /***
     * 拉取总的额度
     */
    public MutableLiveData<GameRewardBean> getRewardQuota() {
        return mModel.getRewardQuota();
    }


    /**
     * 获取视频插屏
     */
    public void getVideoInterstitial() {
        mModel.loadInterstitial();
    }

}
