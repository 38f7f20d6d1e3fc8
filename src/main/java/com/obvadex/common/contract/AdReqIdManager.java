/*
 * Eagerly created singleton holding the last ad request id set, null until setReqId is called.
 */
package com.obvadex.common.contract;

public class AdReqIdManager {
    private static final AdReqIdManager instance = new AdReqIdManager();

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return reqId;
    }

    /**
     * 广告reqId
     */
    private String reqId;


    public static AdReqIdManager getInstance() {
        return instance;
    }
}
