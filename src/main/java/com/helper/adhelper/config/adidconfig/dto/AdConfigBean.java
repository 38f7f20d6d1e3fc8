package com.helper.adhelper.config.adidconfig.dto;

import java.util.List;

/**
 * Ad position config from the rule server: the position ids per ad kind, and the reward-video
 * settings. Field names are the JSON keys.
 */
public class AdConfigBean {
    public List<AdID> spread;
    public List<AdID> self;
    public List<AdID> video;
    public List<AdID> interstitial;
    public List<AdID> temp;
    public List<AdID> banner;
    public List<AdID> draw;

    /**
     * Whether a reward video asked for within videoInterval of the last one is skipped.
     */
    public boolean videoQuickSkip;
    /**
     * Seconds.
     */
    public long videoInterval;
    public boolean videoInterstitial;
    public int videoInterstitialTimes;
    public int videoNumb;

    public static class AdID {
        public String id;
    }
}
