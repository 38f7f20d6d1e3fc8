/*
 * preload starts loading the TEMPLATE_AD_ID feed ad through AdFacade.
 */
package com.ads.optimize;

import android.app.Activity;

/**
 * 开屏期间的预加载：已登录、接下来进入游戏时，先加载游戏要用的信息流模板广告
 */
public class SplashPreloader {
    /**
     * 游戏页模板广告的广告位
     */
    private static final String TEMPLATE_AD_ID = "92578";

    public static void preload() {
        // Uses the current top activity; when the stack is empty nothing is preloaded.
        Activity activity = ActivityStack.getInstance().current();
        if (activity != null) {
            AdFacade.getInstance().preloadNewsFeed(activity, TEMPLATE_AD_ID);
        }
    }
}
