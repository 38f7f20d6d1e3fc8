/*
 * Holds one app entry of the task list. The @SerializedName annotations map the payload keys to
 * other field names, for example "state" to status and "score" to money. toString writes the
 * fields back out under those same keys.
 */
package com.obvadex.integral.bean;

import com.obvadex.common.contract.BaseCustomViewModel;
import com.google.gson.annotations.SerializedName;

public class DataBean extends BaseCustomViewModel {
    public int type;
    public int source;
    @SerializedName("text")
    public String title;
    public String desc;//应用描述
    public String pkg;//包名
    @SerializedName("state")
    public int status;//状态
    public String name;
    @SerializedName("icon")
    public String appIcon;//应用icon
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("deep_link")
    public String deepLink = "";
    @SerializedName("req_id")
    public String reqId;
    @SerializedName("score")
    public double money;


    public DataBean() {

    }

    /**
     * Fills only the listed fields, so source, status and money stay 0.
     */
    public DataBean(String reqId, int type, String title, String desc, String pkg, String name, String appIcon, String downloadUrl, String deepLink) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.pkg = pkg;
        this.name = name;
        this.appIcon = appIcon;
        this.downloadUrl = downloadUrl;
        this.deepLink = deepLink;
        this.reqId = reqId;
    }

    @Override
    public String toString() {
        // Built by plain concatenation, so a null field prints as null. money is left out of this
        // text.
        return "{\"req_id\":\"" + reqId + "\", \"name\":\"" + name + "\", \"pkg\":\"" + pkg + "\", \"download_url\":\"" + downloadUrl
                + "\", \"deep_link\":\"" + deepLink + "\", \"state\":" + status + ", \"icon\":\"" + appIcon + "\", \"type\":" + type + ", \"source\":"+source+", \"desc\":\"" + desc + "\", \"text\":\"" + title + "\"}";
    }
}
