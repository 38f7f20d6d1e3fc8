/*
 * Holds the reward amount shown on the new-user award screen plus a video flag; only setMoney
 * notifies bound views, so changing playVideo refreshes nothing.
 */
package com.obvadex.main.bean;

import androidx.databinding.Bindable;

import com.ads.optimize.BR;
import com.obvadex.common.contract.BaseCustomViewModel;

public class BonusBean extends BaseCustomViewModel {

    private int money;


    private boolean playVideo;

    @Bindable
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
        notifyPropertyChanged(BR.money);
    }

    public void setPlayVideo(boolean playVideo) {
        this.playVideo = playVideo;
    }

    public boolean isPlayVideo() {
        return playVideo;
    }
}
