/*
 * Read-only config handed to DnAdCodeConfigCallBack.success. The class declares getters only, so
 * its seven fields are filled from outside it, and toString prints all of them on one line.
 */
package com.obvadex.admediation.bean;

/**
 * GroMore 广告位配置：adType 1 直接走 GroMore，2 经优选 SDK 走 GroMore。
 */
public class GroMoreBean {

    /**
     * The class comment names 1 and 2; the getter returns whatever is stored, which is 0 by
     * default.
     */
    private int adType;
    private String appId;
    private String unionPositionId;
    private int bannerRefreshTime;
    private int baseAdType;
    private String baseUnionAppId;
    private String baseUnionCodeId;

    public int getAdType() {
        return adType;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnionPositionId() {
        return unionPositionId;
    }

    public int getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    public int getBaseAdType() {
        return baseAdType;
    }

    public String getBaseUnionAppId() {
        return baseUnionAppId;
    }

    public String getBaseUnionCodeId() {
        return baseUnionCodeId;
    }

    @Override
    public String toString() {
        return "GroMoreBean{adType=" + adType + ", appId='" + appId + "', unionPositionId='" + unionPositionId
                + "', bannerRefreshTime=" + bannerRefreshTime + ", baseAdType=" + baseAdType
                + ", baseUnionAppId='" + baseUnionAppId + "', baseUnionCodeId='" + baseUnionCodeId + "'}";
    }
}
