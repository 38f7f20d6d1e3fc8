package com.helper.adhelper.config.adidconfig.dto;

import java.util.List;

/**
 * 广告位配置（规则服务器 adConfig）：各类广告的位置 id 列表与视频广告的节奏
 */
public class AdConfigBean {
    public List<AdID> spread;
    public List<AdID> self;
    public List<AdID> video;
    public List<AdID> interstitial;
    public List<AdID> temp;
    public List<AdID> banner;
    public List<AdID> draw;
    public boolean videoQuickSkip;
    /**
     * 两次视频广告的最短间隔
     */
    public long videoInterval;
    public boolean videoInterstitial;
    public int videoInterstitialTimes;
    public int videoNumb;

    public static class AdID {
        public String id;
    }
}
