package com.obvadex.zkad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZKNativeFeedAd;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;
import com.obvadex.zkad.impl.view.ZkAdContentView;
import com.obvadex.zkad.listener.ZkBannerListener;
import com.obvadex.zkad.listener.ZkFeedListener;
import com.obvadex.zkad.listener.ZkInterstitialListener;
import com.obvadex.zkad.listener.ZkSplashListener;
import com.obvadex.zkad.listener.ZkTemplateListener;
import com.obvadex.zkad.mix.splash.ZkSplashAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 直客广告的加载入口。开屏与插屏先加载，再分别由 showSplashAd、showInterstitial 展示。
 */
public class ZKAdNative {

    private ZkSplashAdLoader splashLoader;
    private ZKAdBean interstitialAd;
    private ZkInterstitialListener interstitialListener;

    public void loadSplashAd(Activity activity, ZKAdRequest request, ZkSplashListener listener) {
        splashLoader = new ZkSplashAdLoader(activity, request, listener);
        splashLoader.measureAdSize();
    }

    public void showSplashAd(ViewGroup container) {
        if (splashLoader != null) {
            splashLoader.showSplash(container);
        }
    }

    public void onDestroy() {
        if (splashLoader != null && splashLoader.splashView != null) {
            splashLoader.splashView.destroy();
        }
        if (splashLoader != null && splashLoader.videoSplash != null) {
            splashLoader.videoSplash.destroy();
        }
    }

    public void loadBannerAd(final Activity activity, ZKAdRequest request, final ZkBannerListener listener) {
        ZkAdClient.request(activity, request, "banner", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                List<ZKBannerAd> result = new ArrayList<>();
                for (ZKAdBean bean : ads) {
                    result.add(new ZKBannerAd(activity, bean));
                }
                listener.onAdLoad(result);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    public void loadInfoTemplateAd(final Activity activity, ZKAdRequest request, final ZkTemplateListener listener) {
        ZkAdClient.request(activity, request, "template", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                List<ZkFeedTemplateAd> result = new ArrayList<>();
                for (ZKAdBean bean : ads) {
                    result.add(new ZkFeedTemplateAd(activity, bean));
                }
                listener.onAdLoad(result);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    public void loadFeedAd(Context context, ZKAdRequest request, final ZkFeedListener listener) {
        ZkAdClient.request(context, request, "feed", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                List<ZKNativeFeedAd> result = new ArrayList<>();
                for (ZKAdBean bean : ads) {
                    result.add(new ZKNativeFeedAd(bean));
                }
                listener.onAdLoad(result);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    public void loadInterstitialAd(Activity activity, ZKAdRequest request, final ZkInterstitialListener listener) {
        interstitialListener = listener;
        ZkAdClient.request(activity, request, "interstitial", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                interstitialAd = ads.get(0);
                listener.onAdLoad();
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * 把已加载的插屏盖在页面内容上，点“×”关闭。
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        final ZkInterstitialListener listener = interstitialListener;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ZkAdContentView view = new ZkAdContentView(activity, interstitialAd, listener::onAdClicked);
        view.addCloseButton("×", () -> {
            content.removeView(view);
            listener.onAdClosed();
        });
        view.setExposure(listener::onAdExposed);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        interstitialAd = null;
    }
}
