/*
 * Plain holder filled in by the loaders at exposure time. DirectTemplateLoader, for example, sets
 * the host position id as positionId, the network's position id as currentPostionId, and the app
 * and request ids. Only platFormType, unionPlatFormId, reqId and currentEcpm can be read back
 * here; the other fields have setters only.
 */
package com.obvadex.admediation.bean;

/**
 * 一次展示所用的联盟信息，随 onAdStatus 交给开发者。
 * platFormType: "1" 联盟，"2" GroMore，"3" 优选 GroMore，"4" 优选；
 * unionPlatFormId: "0" 直客，"1" 穿山甲，"3" 优量汇，"7" 快手。
 */
public class DnUnionBean {

    private String platFormType;
    private String unionPlatFormId;
    private String positionId;
    private String currentPostionId;
    /**
     * Stays null unless a caller sets it; DirectTemplateLoader does not set it.
     */
    private String groMorePostionId;
    private String reqId;
    private String appId;
    /**
     * Kept as a string, like price in NewAdInfo; nothing in this class parses it.
     */
    private String currentEcpm;

    public String getPlatFormType() {
        return platFormType;
    }

    public void setPlatFormType(String platFormType) {
        this.platFormType = platFormType;
    }

    public String getUnionPlatFormId() {
        return unionPlatFormId;
    }

    public void setUnionPlatFormId(String unionPlatFormId) {
        this.unionPlatFormId = unionPlatFormId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setCurrentPostionId(String currentPostionId) {
        this.currentPostionId = currentPostionId;
    }

    public void setGroMorePostionId(String groMorePostionId) {
        this.groMorePostionId = groMorePostionId;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCurrentEcpm() {
        return currentEcpm;
    }

    public void setCurrentEcpm(String currentEcpm) {
        this.currentEcpm = currentEcpm;
    }
}
