/*
 * Base splash screen that subclasses configure by supplying the layout, ad container, timeout, two
 * ad position IDs and a listener. onCreate only inflates the layout, and subclasses decide when to
 * call loadSplashAD and showSplash. The pause, resume, destroy and key callbacks forward to the
 * splash ad held by the AdManager3 singleton, but only while one exists.
 */
package com.helper.adhelper.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.SplashListener;
import com.ads.optimize.AdRequest2;
import com.ads.optimize.AdFacade;
import com.ads.optimize.AdManager3;

/**
 * 使用广告优化封装的开屏页
 */
public abstract class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutID runs inside onCreate, so it must not depend on subclass state set after
        // super.onCreate.
        setContentView(getLayoutID());
    }

    public void loadSplashAD() {
        // The timeout and listener are read from the subclass at call time; nothing here calls
        // this method.
        AdManager3.getInstance()
                  .loadSplash(getSplashTimeOut(), getSplashListener());
    }

    public void showSplash() {
        AdRequest2 adRequest = new AdRequest2();
        adRequest.positionId = getMainSplashAdID();//主广告ID
        adRequest.positionIdSecondary = getSecondSplashAdID();//副广告ID
        adRequest.adType = AdType.SPLASH;
        // The request pairs a main and a secondary position ID and is shown inside the subclass's
        // container.
        AdManager3.getInstance().showSplash(this, adRequest, getAdContainer());
    }

    public abstract ViewGroup getAdContainer();

    public abstract int getSplashTimeOut();

    /**
     * 获取主广告ID
     */
    public abstract String getMainSplashAdID();

    /**
     * 获取辅助广告ID
     */
    public abstract String getSecondSplashAdID();

    public abstract int getLayoutID();  // 获取主界面的布局ID

    public abstract SplashListener getSplashListener();


    public void cacheTempInformation() {
        // Preloads a news-feed ad with a fixed position ID, independent of the splash IDs.
        AdFacade.getInstance().preloadNewsFeed(this, "92578");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle hook checks getSplashAd for null first, so it does nothing when no splash
        // ad is held.
        if (AdManager3.getInstance().getSplashAd() != null) {
            AdManager3.getInstance().getSplashAd().reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdManager3.getInstance().getSplashAd() != null) {
            AdManager3.getInstance().getSplashAd().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager3.getInstance().getSplashAd() != null) {
            // Releases the manager's ads as a whole, not only the splash ad, and only when a
            // splash ad exists.
            AdManager3.getInstance().releaseAds();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AdManager3.getInstance().getSplashAd() != null) {
            // While a splash ad exists, its isDismissKey decides the result and super.onKeyDown is
            // skipped, so normal key handling such as Back is bypassed.
            return AdManager3.getInstance().getSplashAd().isDismissKey(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
