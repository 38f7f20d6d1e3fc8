/*
 * Holds the withdrawal screen's server snapshot for the current user, parsed by Gson through the
 * @SerializedName keys. GameCashBean.getNewsPro reads its register day, user game data, current,
 * quota and daily video count to rate each option in configList. Only quota, configList and
 * showMoney raise data-binding notifications when set. The other fields update silently, so bound
 * views need a rebind to show their changes.
 */
package com.obvadex.game.bean;

import androidx.databinding.Bindable;

import com.ads.optimize.BR;
import com.obvadex.common.contract.BaseCustomViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提现信息
 */
public class GameCashInfo extends BaseCustomViewModel {
    @SerializedName("user_game_data")
    private GameUserData userGameData;
    /**
     * Unlike the other fields this one is public, so it can be changed without the setter. It is
     * the day count compared with each option's day requirement.
     */
    @SerializedName("register_day")
    public int registerDay;//注册的第几天
    /**
     * Each entry is one withdrawal option; setting the list through setConfigList notifies bound
     * views under BR.configList.
     */
    @SerializedName("config_list")
    private List<GameCashBean> configList;//提现金额列表信息
    /**
     * Shares its JSON key with GameCashBean's nowLookCount; getNewsPro compares dailyLookVideosNum
     * instead.
     */
    @SerializedName("now_look_count")
    private int nowLookCount;//当前观看次数
    @SerializedName("now_level")
    private int nowLevel;//当前等级
    @SerializedName("user_name")
    private String userName;
    @SerializedName("head_img")
    private String headImg;//用户头像
    /**
     * Read from original_money but exposed as getCurrent; compared with each option's score.
     */
    @SerializedName("original_money")
    private int current ;
    private int today ;
    private int total ;
    @SerializedName("exchange_rate")
    private int exchangeRate ;

    @SerializedName("show_money")
    private double showMoney;
    /**
     * Compared with each option's reward in getNewsPro. The same show_quota key fills money in
     * GameRewardBean.
     */
    @SerializedName("show_quota")
    private double quota;

    @SerializedName("daily_look_videos_num")
    private int dailyLookVideosNum ;//今天已经看的视频数量

    /**
     * Holds an option only when set through setSelectCashBean, and changing it raises no binding
     * notification.
     */
    private GameCashBean selectCashBean;

    public GameCashBean getSelectCashBean() {
        return selectCashBean;
    }

    public void setSelectCashBean(GameCashBean selectCashBean) {
        this.selectCashBean = selectCashBean;
    }

    public GameUserData getUserGameData() {
        return userGameData;
    }

    public void setUserGameData(GameUserData userGameData) {
        this.userGameData = userGameData;
    }

    public int getRegisterDay() {
        return registerDay;
    }

    public void setRegisterDay(int registerDay) {
        this.registerDay = registerDay;
    }

    public int getDailyLookVideosNum() {
        return dailyLookVideosNum;
    }

    public void setDailyLookVideosNum(int dailyLookVideosNum) {
        this.dailyLookVideosNum = dailyLookVideosNum;
    }

    @Bindable
    public double getQuota() {
        return quota;
    }

    /**
     * Views refresh only when the value goes through this setter, because it raises BR.quota.
     */
    public void setQuota(double quota) {
        this.quota = quota;
        notifyPropertyChanged(BR.quota);
    }

    @Bindable
    public List<GameCashBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<GameCashBean> configList) {
        this.configList = configList;
        notifyPropertyChanged(BR.configList);
    }

    public int getNowLookCount() {
        return nowLookCount;
    }

    public void setNowLookCount(int nowLookCount) {
        this.nowLookCount = nowLookCount;
    }

    public int getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(int nowLevel) {
        this.nowLevel = nowLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    @Bindable
    public double getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
        notifyPropertyChanged(BR.showMoney);
    }

    /**
     * Nests configList and selectCashBean through their own toString, so the output grows with the
     * number of options.
     */
    @Override
    public String toString() {
        return "{" +
                "\"userGameData\":" + userGameData +
                ", \"registerDay\":" + registerDay +
                ", \"configList\":" + configList +
                ", \"nowLookCount\":" + nowLookCount +
                ", \"nowLevel\":" + nowLevel +
                ", \"userName\":\"" + userName + '\"' +
                ", \"headImg\":\"" + headImg + '\"' +
                ", \"current\":" + current +
                ", \"today\":" + today +
                ", \"total\":" + total +
                ", \"exchangeRate\":" + exchangeRate +
                ", \"showMoney\":" + showMoney +
                ", \"quota\":" + quota +
                ", \"dailyLookVideosNum\":" + dailyLookVideosNum +
                ", \"selectCashBean\":" + selectCashBean +
                '}';
    }
}
