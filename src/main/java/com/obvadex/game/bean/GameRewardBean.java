/*
 * Holds reward amounts as public doubles; money is read from the show_quota key, while quota keeps
 * its own field name.
 */
package com.obvadex.game.bean;

import com.obvadex.common.contract.BaseCustomViewModel;
import com.google.gson.annotations.SerializedName;

public class GameRewardBean extends BaseCustomViewModel {

    @SerializedName("show_quota")
    public double money;
    public double quota;
    @SerializedName("received_quota")
    public double receivedQuota;
}
