/*
 * Holds the single process-wide ad configuration and derives per-type ad ID lists, the video
 * interval, the skip flag and a set of video slot indexes for interstitials from it. setAdConfig
 * is the only way a new bean comes in, and it recomputes the slot set straight away, so the
 * derived values always match the latest bean. The raw JSON is stored separately with
 * saveAdConfigCache and read back with loadAdConfigCache under one shared key, so both methods
 * must keep using the same key.
 */
package com.ads.optimize;

import com.common.adsdk.config.AdType;
import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 广告配置缓存
 */
public class AdConfigCache {

    /**
     * Created eagerly; every caller shares this instance and its mutable state.
     */
    private static final AdConfigCache INSTANCE = new AdConfigCache();

    /**
     * Package-visible flag; volatile, so a write made on one thread is visible to readers on other
     * threads.
     */
    static volatile boolean configReady = false;

    /**
     * Null until setAdConfig runs; every getter below falls back to a default while it is null.
     */
    private AdConfigBean adConfig;

    //上次的视频广告时间
    private long lastAdTime = 0;

    //记录视频插屏的位置
    private SortedSet<Integer> videoInterstitialSlots = new TreeSet<>();
    /**
     * Reset to zero each time a new config is installed.
     */
    private int videoInterstitialCount = 0;

    public static AdConfigCache getInstance() {
        return INSTANCE;
    }


    public void setAdConfig(AdConfigBean adConfig) {
        this.adConfig = adConfig;
        resetVideoInterstitialSlots();
    }

    public AdConfigBean getAdConfig() {
        return adConfig;
    }

    /**
     * 是否可以跳过视频广告
     *
     * @return true 可跳过
     */
    public boolean isVideoQuickSkip() {
        if (adConfig != null) {
            return adConfig.videoQuickSkip;
        }
        return false;
    }

    /**
     * 视频广告间隔时间
     */
    public long getVideoInterval() {
        if (adConfig != null) {
            return adConfig.videoInterval;
        }
        return 0;
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    public void setLastAdTime(long lastAdTime) {
        this.lastAdTime = lastAdTime;
    }

    /**
     * Builds a new list on every call, so callers may consume it without touching the config. A
     * missing list yields one null entry, so callers must handle a null ID, while a configured but
     * empty list yields an empty result.
     */
    public LinkedList<AdConfigBean.AdID> getAdIdList(AdType adType) {
        LinkedList<AdConfigBean.AdID> adIdList = new LinkedList<>();
        List<AdConfigBean.AdID> list = findAdIdsByType(adType);
        if (list == null) {
            //没有配置ID时放入一个null占位
            adIdList.add(null);
        } else {
            adIdList.addAll(list);
        }
        return adIdList;
    }

    /**
     * Returns null when there is no config, when the type is not mapped below, or when the
     * matching field is unset.
     */
    private List<AdConfigBean.AdID> findAdIdsByType(AdType adType) {
        if (adConfig == null) {
            return null;
        }
        switch (adType) {
            case SPLASH:
                return adConfig.spread;
            case NEWS_FEED_CUSTOM_RENDER:
                return adConfig.self;
            case REWARD_VIDEO:
                return adConfig.video;
            case INTERSTITIAL:
                return adConfig.interstitial;
            case NEWS_FEED_TEMPLATE:
                return adConfig.temp;
            case BANNER:
                return adConfig.banner;
            case DRAW:
                return adConfig.draw;
            default:
                return null;
        }
    }

    /**
     * With videoNumb 5 and videoInterstitialTimes 7, the slots become {0,1,2,3,4}. With times 2,
     * the slots become two distinct random indexes in [0,5). The while loop depends on the TreeSet
     * dropping duplicates and keeps drawing until it has that many distinct indexes; it can finish
     * because times is below videoNumb in that branch.
     */
    private void resetVideoInterstitialSlots() {
        videoInterstitialCount = 0;
        videoInterstitialSlots.clear();
        if (adConfig != null && adConfig.videoInterstitial) {
            if (adConfig.videoInterstitialTimes >= adConfig.videoNumb) {
                for (int i = 0; i < adConfig.videoNumb; i++) {
                    videoInterstitialSlots.add(i);
                }
            } else {
                while (videoInterstitialSlots.size() < adConfig.videoInterstitialTimes) {
                    videoInterstitialSlots.add(new Random().nextInt(adConfig.videoNumb));
                }
            }
        }
    }

    /**
     * 存储广告请求配置数据缓存数据
     *
     * @param data adConfigBean对应json数据
     */
    public void saveAdConfigCache(String data) {
        // loadAdConfigCache reads the same key and returns an empty string when nothing has been
        // saved.
        KvStore.put("adconfigCache", data);
    }

    public String loadAdConfigCache() {
        return KvStore.getString("adconfigCache", "");
    }

}
