package com.obvadex.integral.bean;

import com.obvadex.common.contract.BaseCustomViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the app entries that arrive under the "app_list" key.
 */
public class IntegralBean extends BaseCustomViewModel {

    @SerializedName("app_list")
    public List<DataBean> appList;
}
