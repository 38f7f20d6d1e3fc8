package com.common.adsdk.config;

/**
 * Ad kinds the app asks for. VALUE is the number sent in ad reports, DESCRIPTION the name used in
 * event reports.
 */
public enum AdType {
    SPLASH(1, "splash"),
    NEWS_FEED_CUSTOM_RENDER(2, "feed_custom_render"),
    REWARD_VIDEO(3, "reward_video"),
    INTERSTITIAL(4, "interstitial"),
    NEWS_FEED_TEMPLATE(5, "feed_template"),
    BANNER(6, "banner"),
    DRAW(7, "draw");

    public final int VALUE;
    public final String DESCRIPTION;

    AdType(int value, String description) {
        VALUE = value;
        DESCRIPTION = description;
    }
}
