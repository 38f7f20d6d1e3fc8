/*
 * Describes one withdrawal option and works out how far the user is toward unlocking it. Gson
 * fills the option's limits from the server, and the list adapter flips the bindable selected
 * flag. getNewsPro compares a GameCashInfo snapshot against these limits and writes a title and a
 * hint. A bound layout displays both through change notifications. getNewsVideoPros supplies the
 * integer percentage used by most of the checks.
 */
package com.obvadex.game.bean;

import androidx.databinding.Bindable;

import com.ads.optimize.BR;
import com.ads.optimize.Logger;
import com.ads.optimize.MathUtils;
import com.obvadex.common.contract.BaseCustomViewModel;
import com.google.gson.annotations.SerializedName;

public class GameCashBean extends BaseCustomViewModel {

    private String label;
    private String attributes;
    private int rewardId;
    private double reward;
    private int type;
    private int condition;
    /**
     * Read by enabledClick; a value of 0 makes the adapter refuse selection and show a toast.
     */
    @SerializedName("sub_limit")
    private int subLimit;
    private int day;
    /**
     * Compared against GameCashInfo.getCurrent in getNewsPro's third check.
     */
    private long score;

    @SerializedName("need_look_videos")
    private int lookVideos;//需要观看的次数
    @SerializedName("now_look_count")
    private int nowLookCount;//当前观看次数
    /**
     * Its num is the count required by the second check in getNewsPro; when it is null, that check
     * is skipped.
     */
    private GameUserData extend;
    @Bindable
    private boolean isSelected;
    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getLookVideos() {
        return lookVideos;
    }

    public void setLookVideos(int lookVideos) {
        this.lookVideos = lookVideos;
    }

    public int getNowLookCount() {
        return nowLookCount;
    }

    public void setNowLookCount(int nowLookCount) {
        this.nowLookCount = nowLookCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public int getSubLimit() {
        return subLimit;
    }

    public void setSubLimit(int subLimit) {
        this.subLimit = subLimit;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public GameUserData getExtend() {
        return extend;
    }

    public void setExtend(GameUserData extend) {
        this.extend = extend;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BR.selected);
    }

    /**
     * Returns true when subLimit is 0; the adapter treats true as blocking the tap.
     */
    public boolean enabledClick() {
        return subLimit == 0;
    }

    private String prosTitle = "";
    private String prosTitleHint = "";

    @Bindable
    public String getProsTitle() {
        return prosTitle;
    }

    public void setProsTitle(String prosTitle) {
        this.prosTitle = prosTitle;
        notifyPropertyChanged(BR.prosTitle);
    }

    @Bindable
    public String getProsTitleHint() {
        return prosTitleHint;
    }

    public void setProsTitleHint(String prosTitleHint) {
        this.prosTitleHint = prosTitleHint;
        notifyPropertyChanged(BR.prosTitleHint);
    }

    /**
     * Checks gates in a fixed order and stops at the first one below 100 percent: registration
     * days, unlocked count, current against score, quota against reward, then daily videos. A
     * check that stops sets prosTitle to the have/need pair and returns its percentage. Passing
     * every check returns 100. Null data returns 0 and leaves the title and hint untouched.
     */
    public int getNewsPro(GameCashInfo data) {
        if (data == null) {
            return 0;
        }

        // The hint defaults to attributes. The quota check keeps this default because it sets only
        // the title.
        setProsTitleHint(getAttributes());
        //不管哪种提现类型，只要注册天数未满均显示天数进度
        int day = getNewsVideoPros(data.getRegisterDay(), getDay());
        // Example: registerDay 3 and day 7 give 42, the title 3/7, and a hint built from 7 - 3 =
        // 4.
        if (day < 100) {
            setProsTitle(String.format("%s/%s", data.getRegisterDay(), getDay()));
            setProsTitleHint(String.format("\u8fd8\u5269\u4e0b%s\u5929\u53ef\u4ee5\u63d0\u73b0", getDay() - data.getRegisterDay()));
            return day;
        }

        //指定提现需要解锁指定数量的鱼
        if (data.getUserGameData() != null) {
            // The check is skipped entirely when either side is null, so a missing extend never
            // stops the sequence here.
            if (getExtend() != null) {
                int royalVipLevel = data.getUserGameData().getNum();
                int royalMaxLevel = getExtend().getNum();
                int rvl = getNewsVideoPros(royalVipLevel, royalMaxLevel);
                if (rvl < 100) {
                    setProsTitle(String.format("%s/%s", royalVipLevel, royalMaxLevel));
                    setProsTitleHint(String.format("\u8fd8\u9700\u8981\u89e3\u9501%s\u6761\u9c7c\u53ef\u4ee5\u63d0\u73b0", royalMaxLevel - royalVipLevel));
                    return rvl;
                }
            }
        }

        // The result of MathUtils.divide2 is scaled by 100 and truncated toward zero by the cast.
        // For example, current 50 and score 200 give 25 when the division is exact.
        int current = (int)(MathUtils.divide2(data.getCurrent(), getScore())*100);
        if (current < 100) {
            setProsTitle(String.format("%s/%s", data.getCurrent(), getScore()));
            setProsTitleHint(String.format("\u8fd8\u9700\u8981%s\u7ea2\u5305\u53ef\u63d0\u73b0", getScore() - data.getCurrent()));
            return current;
        }

        //红包金额
        int reward = (int)(MathUtils.divide2(data.getQuota(), getReward())*100);
        Logger.debug("datainfo:reward " + reward);

        // The title prints the quota through MathUtils.formatNumber, while the reward prints as a
        // plain double.
        if (reward < 100) {
            setProsTitle(String.format("%s/%s", MathUtils.formatNumber(data.getQuota()), getReward()));
            return reward;
        }

        //每日看视频数量
        int nowLookCount = getNewsVideoPros(data.getDailyLookVideosNum(), getLookVideos());
        if (nowLookCount < 100) {
            setProsTitle(String.format("%s/%s", data.getDailyLookVideosNum(), getLookVideos()));
            setProsTitleHint(String.format("\u8fd8\u9700\u8981\u89c2\u770b%s\u4e2a\u89c6\u9891\u5373\u53ef\u63d0\u73b0", getLookVideos() - data.getDailyLookVideosNum()));
            return nowLookCount;
        }

        // All checks passed. The title still shows the quota pair, and the hint stays as
        // attributes because only returning branches changed it.
        setProsTitle(String.format("%s/%s", MathUtils.formatNumber(data.getQuota()), getReward()));
        return 100;
    }

    /**
     * Produces a JSON-shaped summary of the selection and config fields and is nested inside
     * GameCashInfo.toString. The progress, extend and score fields are left out.
     */
    @Override
    public String toString() {
        return "{" +
                "\"isSelected\":" + isSelected +
                ", \"attributes\":\"" + attributes + '\"' +
                ", \"rewardId\":" + rewardId +
                ", \"reward\":" + reward +
                ", \"type\":" + type +
                ", \"condition\":" + condition +
                ", \"subLimit\":" + subLimit +
                '}';
    }

    /**
     * Returns the truncated integer percentage of current over gate, and a gate of 0 counts as met
     * and returns 100. Values above the gate give more than 100 (10 of 5 gives 200), which callers
     * still treat as passed.
     */
    public int getNewsVideoPros(int current, int gate) {
        if (gate == 0) {
            return 100;
        }

        int pros = (int) ((current * 1.0 / gate) * 100);
        return pros;
    }
}
