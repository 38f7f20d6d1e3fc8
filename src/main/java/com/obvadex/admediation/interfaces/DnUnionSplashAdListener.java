/*
 * Implementations load one ad-list entry and report the preload through the DnLoadAdListener
 * passed in; showSplash then displays what was loaded, and destroy ends it.
 */
package com.obvadex.admediation.interfaces;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.main2.ObvaDexAdNative;

/**
 * 一个联盟的开屏广告：先预加载，成功后再展示。
 */
public interface DnUnionSplashAdListener {
    void loadSplash(Activity activity, NewAdInfo.DataBean data, ObvaDexAD ad,
                    ObvaDexAdNative.SplashListener splashListener, String tag, DnLoadAdListener loadAdListener);

    void showSplash();

    void destroy();
}
