package com.obvadex.game.bean;

import com.obvadex.common.contract.BaseCustomViewModel;

/**
 * With no SerializedName, each field maps to the JSON key of the same name.
 */
public class GameInterstitialBean extends BaseCustomViewModel {

    /**
     * videoInterstitialTimes ：第几个后开始插屏广告
     * videoInterstitial ：是否显示插屏广告
     * videoNumb : 几个间隔插屏
     * videoCloseTime : 插屏广告关闭时间
     */
    public boolean videoInterstitial;
    public int videoNumb;
    public int videoCloseTime;
    public int videoInterstitialTimes;


}
