package com.ads.optimize;

/**
 * Ad kinds of the SDK layer; name is the placement sent with each tracking event.
 */
public enum AdType2 {
    SPLASH("splash"),
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARD_VIDEO("reward_video"),
    NEWS_FEED_TEMPLATE("feed_template"),
    NEWS_FEED_CUSTOM_RENDER("feed_custom_render");

    public final String name;

    AdType2(String name) {
        this.name = name;
    }
}
