/*
 * Loads direct ads through ZkAdClient. For interstitial and reward video, it keeps the loaded ad
 * and its listener until a show call places the ad over the activity's content view. Banner,
 * template and feed results are wrapped per ad and handed straight to the listener, so those
 * formats keep no state here. Each show call consumes the stored ad, so one load allows one show,
 * and a show before a load, or a second show, does nothing.
 */
package com.obvadex.zkad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.bean.ZKNativeFeedAd;
import com.obvadex.zkad.bean.ZkFeedTemplateAd;
import com.obvadex.zkad.impl.view.ZkAdContentView;
import com.obvadex.zkad.listener.ZkBannerListener;
import com.obvadex.zkad.listener.ZkFeedListener;
import com.obvadex.zkad.listener.ZkInterstitialListener;
import com.obvadex.zkad.listener.ZkRewardVideoListener;
import com.obvadex.zkad.listener.ZkSplashListener;
import com.obvadex.zkad.listener.ZkTemplateListener;
import com.obvadex.zkad.mix.splash.ZkSplashAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 直客广告的加载入口。开屏、插屏与激励视频先加载，再分别由 showSplashAd、showInterstitial、
 * showRewardAd 展示。
 */
public class ZKAdNative {

    /**
     * Set by loadSplashAd and null until then, which turns showSplashAd and onDestroy into no-ops.
     */
    private ZkSplashAdLoader splashLoader;
    /**
     * Filled by a successful interstitial load and cleared by showInterstitial.
     */
    private ZKAdBean interstitialAd;
    private ZkInterstitialListener interstitialListener;
    /**
     * Filled by a successful reward load and cleared by showRewardAd.
     */
    private ZKAdBean rewardAd;
    private ZkRewardVideoListener rewardListener;

    /**
     * 激励视频的播放时长，单位秒：播满才算看完并发放奖励
     */
    private static final int REWARD_SECONDS = 15;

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
        // Destroys the image splash view and the video splash view when present; either one may be
        // null.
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
                    // Every returned ad becomes its own banner tied to the activity, and the list
                    // handed to onAdLoad keeps the server's order.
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
                    // Each template ad gets the activity and the original request along with its
                    // bean.
                    result.add(new ZkFeedTemplateAd(activity, request, bean));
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
        // Stored before the request so that showInterstitial can report to it later; a second load
        // replaces it.
        interstitialListener = listener;
        ZkAdClient.request(activity, request, "interstitial", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                // ZkAdClient calls onSuccess only with a non-empty data array, so get(0) has an
                // element; any further ads are ignored.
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
        // Closing removes the overlay from the content view before it tells the listener.
        view.addCloseButton("×", () -> {
            content.removeView(view);
            listener.onAdClosed();
        });
        view.setExposure(listener::onAdExposed);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        interstitialAd = null;
    }

    /**
     * 激励视频没有要下载的素材，广告到达即回调加载与缓存完成。
     */
    public void loadRewardAd(Activity activity, ZKAdRequest request, final ZkRewardVideoListener listener) {
        rewardListener = listener;
        ZkAdClient.request(activity, request, "reward", new ZkAdClient.Callback() {
            @Override
            public void onSuccess(List<ZKAdBean> ads) {
                // Only the first ad is kept, as for interstitials.
                rewardAd = ads.get(0);
                listener.onAdLoad();
                listener.onVideoCached();
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdError(code, msg);
            }
        });
    }

    /**
     * 把已加载的激励视频盖在页面内容上并倒计时，播满 REWARD_SECONDS 秒回调播放完成与奖励；
     * 点“×”随时关闭，提前关闭没有奖励。
     */
    public void showRewardAd(Activity activity) {
        if (rewardAd == null) {
            return;
        }
        final ZkRewardVideoListener listener = rewardListener;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ZkAdContentView view = new ZkAdContentView(activity, rewardAd, listener::onAdClicked);
        final TextView countdown = new TextView(activity);
        // Runs once a second from exposure. With REWARD_SECONDS at 15, it shows 15s down to 1s
        // over fifteen runs, and the sixteenth run, about 15 seconds after exposure, clears the
        // text and fires video complete and reward.
        final Runnable tick = new Runnable() {
            private int left = REWARD_SECONDS;

            @Override
            public void run() {
                if (left > 0) {
                    countdown.setText(left + "s");
                    left--;
                    // Posting again on the ad view ties the countdown to that view, so
                    // removeCallbacks on the same view can stop it.
                    view.postDelayed(this, 1000);
                } else {
                    countdown.setText("");
                    listener.onVideoComplete();
                    listener.onRewardVerify(true);
                }
            }
        };
        // Index 0 puts the countdown first among the view's children.
        view.addView(countdown, 0);
        view.addCloseButton("×", () -> {
            // Removing the pending tick first keeps a closed ad from later firing onVideoComplete
            // and onRewardVerify.
            view.removeCallbacks(tick);
            content.removeView(view);
            listener.onAdClose();
        });
        // The countdown starts only when the view reports exposure, not when the view is added.
        view.setExposure(() -> {
            listener.onAdExposed();
            tick.run();
        });
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        rewardAd = null;
    }
}
