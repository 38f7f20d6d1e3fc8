/*
 * Every load method switches on request.platform() and talks to that network's SDK directly; other
 * values fail through unsupported. A successful load reports status 20 then onAdLoaded, a failure
 * status 10 then onAdError; splash, interstitial and reward loads also park a Runnable in
 * request.show, which show runs once and clears. Banner loads skip that step and place the view in
 * request.adContainer right away. appContext and globalData are static and shared by all requests,
 * while the show Runnable lives on each AdRequest.
 */
package com.obvadex.ad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.ad.sdk.api.listener.AdListener;
import com.obvadex.ad.sdk.api.listener.BannerAdListener;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优选 SDK：按请求里的 adPlatform 在优量汇(11)、穿山甲(12)、快手(17)或 GroMore(30)加载广告。
 * 开屏与插屏先 preload，成功后由 show 展示；激励视频可只加载（loadRewardVideoAdData，再由
 * showRewardVideoAd 播放）或加载后立即播放（loadRewardVideoAd）；Banner 加载后直接放入容器。
 * 回调都在主线程。
 */
public class ADSDK {

    /**
     * Init outcome callbacks; both are delivered through the main handler, so they run after init
     * returns even when init is called on the main thread.
     */
    public interface InitListener {
        void initSuccess();

        void initFailed(int code, String msg);
    }

    /**
     * Code reported when a platform is unsupported or a CSJ or KS ad list arrives empty.
     */
    private static final int NO_AD = 10003;
    /**
     * Handler on the main looper; init and unsupported post through it, so those callbacks never
     * run inside the calling method.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Set by init to the application context of the context passed in.
     */
    private static Context appContext;
    /**
     * Starts empty and is read by groMoreSlot each time a GroMore splash, interstitial or banner
     * slot is built; the GroMore reward slot is built separately and does not carry it.
     */
    private static String globalData = "";

    public static void init(Context context, final InitListener listener) {
        if (context == null) {
            // A null context fails with 10002 and stores nothing.
            MAIN.post(() -> listener.initFailed(10002, "context is null"));
            return;
        }
        appContext = context.getApplicationContext();
        // Success is reported without initialising any ad network; each load initialises its own
        // SDK.
        MAIN.post(listener::initSuccess);
    }

    /**
     * 全局数据（oaid、suuid 的 JSON），随 GroMore 请求作为自定义数据发送
     */
    public static void setGlobalData(String data) {
        // Only slots built after this call pick up the new value.
        globalData = data;
    }

    private static void loaded(AdListener listener, Object ad) {
        // Status 20 goes out before onAdLoaded, so the listener receives the ad object first.
        listener.onAdStatus(20, ad);
        listener.onAdLoaded();
    }

    private static void failed(AdListener listener, int code, String msg, Object ad) {
        // The ad may be null, e.g. when the network failed before an ad object existed.
        listener.onAdStatus(10, ad);
        listener.onAdError(new AdError(code, msg));
    }

    private static void unsupported(AdRequest request, AdListener listener) {
        // Posted, so the error arrives after the load call returns; the message names the
        // platform, e.g. adPlatform 15.
        MAIN.post(() -> failed(listener, NO_AD, "adPlatform " + request.platform() + " 不支持该广告类型", null));
    }

    private static void show(AdRequest request, AdListener listener) {
        // No stored Runnable means no load has succeeded yet or the ad was already shown; the
        // caller's listener gets status 10 and 10019.
        if (request.show == null) {
            failed(listener, 10019, "广告未加载成功，不能展示", null);
            return;
        }
        Runnable show = request.show;
        // Clearing before running makes each load showable once: a second show, or one made from
        // inside the Runnable, reaches the 10019 branch.
        request.show = null;
        show.run();
    }

    private static void addToContainer(AdRequest request, View view) {
        // Views already in the container are removed first; a missing container or view leaves it
        // untouched.
        if (request.adContainer != null && view != null) {
            request.adContainer.removeAllViews();
            request.adContainer.addView(view);
        }
    }

    private static int timeout(AdRequest request) {
        // Zero or negative falls back to 3500 ms, e.g. 0 gives 3500 and 5000 stays 5000; only the
        // three splash loads pass this on.
        return request.timeout > 0 ? request.timeout : 3500;
    }

    private static com.bytedance.msdk.api.AdSlot groMoreSlot(AdRequest request) {
        // A fresh map per slot carries globalData under the key global, with the request's width
        // and height as image size.
        Map<String, String> custom = new HashMap<>();
        custom.put("global", globalData);
        return new com.bytedance.msdk.api.AdSlot.Builder()
                .setImageAdSize(request.width, request.height)
                .setCustomData(custom)
                .build();
    }

    /**
     * 穿山甲初始化后执行 load，初始化失败即加载失败
     */
    private static void withCsj(AdRequest request, AdListener listener, Runnable load) {
        // load runs only after CSJ init succeeds; on failure it never runs and the listener gets
        // 10018 with a null ad.
        CsjSdkManager.init(request.activity, request.appId(), false, new DnCsjInitCallBack() {
            @Override
            public void initSuccesss() {
                load.run();
            }

            @Override
            public void initFail(String msg) {
                failed(listener, 10018, msg, null);
            }
        });
    }

    private static void initGdt(AdRequest request) {
        // Init is skipped whenever the manager's initialized flag is set, whatever app id this
        // request carries.
        if (!GdtSdkManager.getInstance().initialized) {
            GdtSdkManager.getInstance().init(request.activity, request.appId());
        }
    }

    private static void initKs(AdRequest request) {
        // Same guard as initGdt, for the KS SDK.
        if (!KsSdkManager.getInstance().initialized) {
            KsSdkManager.getInstance().init(request.activity, request.appId());
        }
    }

    public static void preloadSplashAd(final AdRequest request, final SplashAdListener listener) {
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                // The one-element array lets the listener reach the SplashAD that is still being
                // constructed, since a local cannot be read in its own initializer.
                final SplashAD[] holder = new SplashAD[1];
                holder[0] = new SplashAD(request.activity, request.adId(), new SplashADListener() {
                    public void onADLoaded(long expireTimestamp) {
                        // Stored before loaded is called, so a listener that calls showSplashAd
                        // from onAdLoaded finds it ready.
                        request.show = () -> holder[0].showAd(request.adContainer);
                        loaded(listener, holder[0]);
                    }

                    // No ad fails with the SDK's code and message and the SplashAD attached.
                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                        failed(listener, error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }

                    public void onADPresent() {
                        // Presentation maps to onAdShow and exposure to onAdExposure, kept as two
                        // separate events.
                        listener.onAdShow();
                    }

                    public void onADExposure() {
                        listener.onAdExposure();
                    }

                    public void onADClicked() {
                        listener.onAdClicked();
                    }

                    public void onADDismissed() {
                        listener.onAdDismissed();
                    }

                    // Countdown ticks are not forwarded.
                    public void onADTick(long millisUntilFinished) {
                    }
                }, timeout(request));
                // fetchAdOnly loads without displaying; the ad appears only when the stored
                // Runnable runs.
                holder[0].fetchAdOnly();
                break;
            }
            case 12:
                withCsj(request, listener, () -> {
                    // Image size is fixed at 1080 by 1920 here; request width and height are not
                    // used for CSJ splash.
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId()).setImageAcceptedSize(1080, 1920).build();
                    TTAdNative adNative = CsjSdkManager.getAdManager().createAdNative(request.activity);
                    adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                        public void onError(int code, String message) {
                            // Load errors carry the CSJ code and message with a null ad, since no
                            // ad object exists yet.
                            failed(listener, code, message, null);
                        }

                        public void onTimeout() {
                            // A timeout is reported as 10004 with a null ad.
                            failed(listener, 10004, "广告请求超时!", null);
                        }

                        public void onSplashAdLoad(com.bytedance.sdk.openadsdk.TTSplashAd ad) {
                            request.show = () -> {
                                // The interaction listener is attached only when shown, so nothing
                                // is forwarded between load and show; skip and time-over both end
                                // as onAdDismissed.
                                ad.setSplashInteractionListener(new com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener() {
                                    public void onAdClicked(View view, int type) {
                                        listener.onAdClicked();
                                    }

                                    public void onAdShow(View view, int type) {
                                        listener.onAdExposure();
                                    }

                                    public void onAdSkip() {
                                        listener.onAdDismissed();
                                    }

                                    public void onAdTimeOver() {
                                        listener.onAdDismissed();
                                    }
                                });
                                addToContainer(request, ad.getSplashView());
                                // onAdShow fires as soon as the view is in the container; exposure
                                // comes later from the SDK's own onAdShow.
                                listener.onAdShow();
                            };
                            loaded(listener, ad);
                        }
                    }, timeout(request));
                });
                break;
            case 17: {
                initKs(request);
                // adId must parse as a long; otherwise NumberFormatException is thrown out of this
                // call before any request.
                KsScene scene = new KsScene.Builder(Long.parseLong(request.adId())).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    public void onError(int code, String msg) {
                        failed(listener, code, msg, null);
                    }

                    // The ad count reported before loading is not used.
                    public void onRequestResult(int adNumber) {
                    }

                    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                        // Unlike CSJ, the view and its listener are created at load time, so
                        // showing only adds the prepared view.
                        View view = ad.getView(request.activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            public void onAdClicked() {
                                listener.onAdClicked();
                            }

                            public void onAdShowError(int code, String extra) {
                                // A show error after a successful load still goes through failed,
                                // so the listener sees status 10 and onAdError.
                                failed(listener, code, extra, ad);
                            }

                            // Both the end of display and a skip end as onAdDismissed.
                            public void onAdShowEnd() {
                                listener.onAdDismissed();
                            }

                            public void onAdShowStart() {
                                listener.onAdExposure();
                            }

                            public void onSkippedAd() {
                                listener.onAdDismissed();
                            }
                        });
                        request.show = () -> {
                            addToContainer(request, view);
                            listener.onAdShow();
                        };
                        loaded(listener, ad);
                    }
                });
                break;
            }
            case 30: {
                // GroMore splash uses the shared slot with globalData and the request timeout.
                final TTSplashAd ad = new TTSplashAd(request.activity, request.adId());
                ad.loadAd(groMoreSlot(request), new TTSplashAdLoadCallback() {
                    public void onSplashAdLoadFail(com.bytedance.msdk.api.AdError adError) {
                        failed(listener, adError.code, adError.message, ad);
                    }

                    public void onSplashAdLoadSuccess() {
                        request.show = () -> {
                            // As with CSJ, callbacks are wired at show time; showAd draws into
                            // request.adContainer.
                            ad.setTTAdSplashListener(new TTSplashAdListener() {
                                public void onAdClicked() {
                                    listener.onAdClicked();
                                }

                                public void onAdShow() {
                                    listener.onAdExposure();
                                }

                                public void onAdShowFail(com.bytedance.msdk.api.AdError adError) {
                                    // A show failure is reported through failed, after loaded was
                                    // already reported.
                                    failed(listener, adError.code, adError.message, ad);
                                }

                                public void onAdSkip() {
                                    listener.onAdDismissed();
                                }

                                public void onAdDismiss() {
                                    listener.onAdDismissed();
                                }
                            });
                            ad.showAd(request.adContainer);
                            // onAdShow follows showAd directly; exposure waits for the SDK's
                            // onAdShow.
                            listener.onAdShow();
                        };
                        loaded(listener, ad);
                    }

                    public void onAdLoadTimeout() {
                        // A load timeout fails with 10004 and the ad object.
                        failed(listener, 10004, "广告请求超时!", ad);
                    }
                }, timeout(request));
                break;
            }
            default:
                unsupported(request, listener);
        }
    }

    /**
     * The listener passed here only receives the 10019 failure; events of the shown ad still go to
     * the listener given at preload.
     */
    public static void showSplashAd(AdRequest request, SplashAdListener listener) {
        show(request, listener);
    }

    public static void preloadInterstitialAd(final AdRequest request, final InterstitialAdListener listener) {
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                final UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
                // Same holder pattern as the GDT splash; onADReceive both stores the show call and
                // reports the load.
                holder[0] = new UnifiedInterstitialAD(request.activity, request.adId(), new UnifiedInterstitialADListener() {
                    public void onADReceive() {
                        // holder[0] is read when onADReceive runs, which follows loadAD below, so
                        // it is already set.
                        request.show = holder[0]::show;
                        loaded(listener, holder[0]);
                    }

                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                        failed(listener, error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }

                    public void onADOpened() {
                        listener.onAdShow();
                    }

                    public void onADExposure() {
                        listener.onAdExposure();
                    }

                    public void onADClicked() {
                        listener.onAdClicked();
                    }

                    public void onADClosed() {
                        listener.onAdDismissed();
                    }

                    // Caching, leaving the app and render results are not forwarded.
                    public void onVideoCached() {
                    }

                    public void onADLeftApplication() {
                    }

                    public void onRenderSuccess() {
                    }

                    public void onRenderFail() {
                    }
                });
                // loadAD starts the request; display waits for showInterstitialAd.
                holder[0].loadAD();
                break;
            }
            case 12:
                withCsj(request, listener, () -> {
                    // Express size comes from the request; only one ad is asked for.
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId())
                            .setExpressViewAcceptedSize(request.width, request.height).setAdCount(1).build();
                    CsjSdkManager.getAdManager().createAdNative(request.activity).loadInteractionExpressAd(slot,
                            new TTAdNative.NativeExpressAdListener() {
                                public void onError(int code, String message) {
                                    failed(listener, code, message, null);
                                }

                                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                    // A null or empty list fails with NO_AD and a null ad.
                                    if (ads == null || ads.isEmpty()) {
                                        failed(listener, NO_AD, "没有广告", null);
                                        return;
                                    }
                                    final TTNativeExpressAd ad = ads.get(0);
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                        public void onAdDismiss() {
                                            listener.onAdDismissed();
                                        }

                                        public void onAdClicked(View view, int type) {
                                            listener.onAdClicked();
                                        }

                                        // One SDK show event raises both onAdShow and
                                        // onAdExposure.
                                        public void onAdShow(View view, int type) {
                                            listener.onAdShow();
                                            listener.onAdExposure();
                                        }

                                        public void onRenderFail(View view, String msg, int code) {
                                            // A render failure is reported as a load failure with
                                            // the ad attached.
                                            failed(listener, code, msg, ad);
                                        }

                                        public void onRenderSuccess(View view, float width, float height) {
                                            // The ad counts as loaded only after rendering
                                            // succeeds; show is stored then, not when the list
                                            // arrives.
                                            request.show = () -> ad.showInteractionExpressAd(request.activity);
                                            loaded(listener, ad);
                                        }
                                    });
                                    // Rendering starts here; load success or failure comes from
                                    // the render callbacks above.
                                    ad.render();
                                }
                            });
                });
                break;
            case 30: {
                // No timeout is passed for GroMore interstitial.
                final TTInterstitialAd ad = new TTInterstitialAd(request.activity, request.adId());
                ad.loadAd(groMoreSlot(request), new TTInterstitialAdLoadCallback() {
                    public void onInterstitialLoadFail(com.bytedance.msdk.api.AdError adError) {
                        failed(listener, adError.code, adError.message, ad);
                    }

                    public void onInterstitialLoad() {
                        request.show = () -> {
                            // The show listener is set just before showAd, so events between load
                            // and show are not forwarded.
                            ad.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                                public void onInterstitialShow() {
                                    listener.onAdShow();
                                    listener.onAdExposure();
                                }

                                public void onInterstitialShowFail(com.bytedance.msdk.api.AdError adError) {
                                    failed(listener, adError.code, adError.message, ad);
                                }

                                public void onInterstitialAdClick() {
                                    listener.onAdClicked();
                                }

                                public void onInterstitialClosed() {
                                    listener.onAdDismissed();
                                }

                                // Opening and leaving the app are not forwarded.
                                public void onAdOpened() {
                                }

                                public void onAdLeftApplication() {
                                }
                            });
                            ad.showAd(request.activity);
                        };
                        loaded(listener, ad);
                    }
                });
                break;
            }
            default:
                unsupported(request, listener);
        }
    }

    /**
     * As with splash, ad events keep going to the preload listener.
     */
    public static void showInterstitialAd(AdRequest request, InterstitialAdListener listener) {
        show(request, listener);
    }

    /**
     * Banners have no show step: each platform places the view in request.adContainer itself and
     * reports onRenderSuccess and onAdShow right after the load.
     */
    public static void loadBannerAd(final AdRequest request, final BannerAdListener listener) {
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                final UnifiedBannerView[] holder = new UnifiedBannerView[1];
                holder[0] = new UnifiedBannerView(request.activity, request.adId(), new UnifiedBannerADListener() {
                    // A missing ad reports the banner view itself as the failed ad.
                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                        failed(listener, error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }

                    // On receipt the banner view itself is passed to onRenderSuccess, then
                    // onAdShow follows.
                    public void onADReceive() {
                        loaded(listener, holder[0]);
                        listener.onRenderSuccess(holder[0]);
                        listener.onAdShow();
                    }

                    public void onADExposure() {
                        listener.onAdExposure();
                    }

                    public void onADClosed() {
                        listener.onAdDismissed();
                    }

                    public void onADClicked() {
                        listener.onAdClicked();
                    }

                    public void onADLeftApplication() {
                    }

                    public void onADOpenOverlay() {
                    }

                    public void onADCloseOverlay() {
                    }
                });
                // The banner view goes into the container before loadAD, replacing any views
                // there, so it sits in the layout while loading.
                addToContainer(request, holder[0]);
                holder[0].loadAD();
                break;
            }
            case 12:
                withCsj(request, listener, () -> {
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId())
                            .setExpressViewAcceptedSize(request.width, request.height).setAdCount(1).build();
                    CsjSdkManager.getAdManager().createAdNative(request.activity).loadBannerExpressAd(slot,
                            new TTAdNative.NativeExpressAdListener() {
                                public void onError(int code, String message) {
                                    // Load errors pass the CSJ code with a null ad.
                                    failed(listener, code, message, null);
                                }

                                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                    // Same empty-list rule as the CSJ interstitial.
                                    if (ads == null || ads.isEmpty()) {
                                        failed(listener, NO_AD, "没有广告", null);
                                        return;
                                    }
                                    final TTNativeExpressAd ad = ads.get(0);
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        public void onAdClicked(View view, int type) {
                                            listener.onAdClicked();
                                        }

                                        public void onAdShow(View view, int type) {
                                            // The SDK's show is reported as exposure here;
                                            // onAdShow was already raised on render success.
                                            listener.onAdExposure();
                                        }

                                        public void onRenderFail(View view, String msg, int code) {
                                            failed(listener, code, msg, ad);
                                        }

                                        // Load, placement, render success and show are all
                                        // reported from this one render callback.
                                        public void onRenderSuccess(View view, float width, float height) {
                                            loaded(listener, ad);
                                            addToContainer(request, view);
                                            listener.onRenderSuccess(view);
                                            listener.onAdShow();
                                        }
                                    });
                                    ad.render();
                                }
                            });
                });
                break;
            case 30: {
                final TTBannerViewAd ad = new TTBannerViewAd(request.activity, request.adId());
                // The listener is set before loadAd, so display events are wired from the first
                // show on.
                ad.setTTAdBannerListener(new TTAdBannerListener() {
                    public void onAdOpened() {
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdClosed() {
                        listener.onAdDismissed();
                    }

                    public void onAdClicked() {
                        listener.onAdClicked();
                    }

                    public void onAdShow() {
                        // GroMore's show maps to exposure; onAdShow is raised by the load callback
                        // below.
                        listener.onAdExposure();
                    }

                    public void onAdShowFail(com.bytedance.msdk.api.AdError adError) {
                        failed(listener, adError.code, adError.message, ad);
                    }
                });
                ad.loadAd(groMoreSlot(request), new TTAdBannerLoadCallBack() {
                    public void onAdFailedToLoad(com.bytedance.msdk.api.AdError adError) {
                        failed(listener, adError.code, adError.message, ad);
                    }

                    public void onAdLoaded() {
                        // loaded goes out before the view is placed; a request with no container
                        // still reports onRenderSuccess and onAdShow.
                        loaded(listener, ad);
                        View view = ad.getBannerView();
                        addToContainer(request, view);
                        listener.onRenderSuccess(view);
                        listener.onAdShow();
                    }
                });
                break;
            }
            default:
                unsupported(request, listener);
        }
    }

    /**
     * 只加载激励视频：成功后回调加载与缓存状态 1000，由 showRewardVideoAd 播放
     */
    public static void loadRewardVideoAdData(AdRequest request, RewardVideoAdListener listener) {
        loadReward(request, listener, false);
    }

    public static void showRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        // Runs the Runnable stored by loadRewardVideoAdData once; calling it again gives 10019.
        show(request, listener);
    }

    /**
     * 加载激励视频，成功后立即播放
     */
    public static void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        // Playback happens inside the load callback, which consumes request.show, so a later
        // showRewardVideoAd for the same request gets 10019.
        loadReward(request, listener, true);
    }

    private static void rewardLoaded(AdRequest request, RewardVideoAdListener listener, Object ad, boolean play) {
        // Order: status 20, onAdLoaded, status 1000, then playback when play is true; each
        // platform stores request.show before calling this.
        loaded(listener, ad);
        listener.onAdStatus(1000, ad);
        if (play) {
            show(request, listener);
        }
    }

    private static void loadReward(final AdRequest request, final RewardVideoAdListener listener, final boolean play) {
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                final RewardVideoAD[] holder = new RewardVideoAD[1];
                // Same holder pattern as the GDT splash; the show call is bound to showAD.
                holder[0] = new RewardVideoAD(request.activity, request.adId(), new RewardVideoADListener() {
                    public void onADLoad() {
                        // Status 1000 is reported on load, not on onVideoCached, which is ignored.
                        request.show = holder[0]::showAD;
                        rewardLoaded(request, listener, holder[0], play);
                    }

                    public void onVideoCached() {
                    }

                    public void onADShow() {
                        listener.onAdShow();
                    }

                    public void onADExpose() {
                        listener.onAdExposure();
                    }

                    public void onReward(Map<String, Object> map) {
                        // The reward map is not read; any reward event becomes onAdReward.
                        listener.onAdReward();
                    }

                    public void onADClick() {
                        listener.onAdClicked();
                    }

                    public void onVideoComplete() {
                        listener.onAdVideoCompleted();
                    }

                    public void onADClose() {
                        listener.onAdDismissed();
                    }

                    public void onError(com.qq.e.comm.util.AdError error) {
                        // Errors fail with the SDK's code and message and the ad attached.
                        failed(listener, error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }
                });
                holder[0].loadAD();
                break;
            }
            case 12:
                withCsj(request, listener, () -> {
                    // CSJ reward slot carries the request's reward name, amount, user id, media
                    // extra and orientation.
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId()).setAdCount(1)
                            .setRewardName(request.rewardName).setRewardAmount(request.rewardAmount)
                            .setUserID(request.rewardUserId).setMediaExtra(request.rewardExtra)
                            .setOrientation(request.rewardOrientation).build();
                    CsjSdkManager.getAdManager().createAdNative(request.activity).loadRewardVideoAd(slot,
                            new TTAdNative.RewardVideoAdListener() {
                                public void onError(int code, String message) {
                                    failed(listener, code, message, null);
                                }

                                public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                        public void onAdShow() {
                                            listener.onAdShow();
                                            listener.onAdExposure();
                                        }

                                        public void onAdVideoBarClick() {
                                            listener.onAdClicked();
                                        }

                                        public void onAdClose() {
                                            listener.onAdDismissed();
                                        }

                                        public void onVideoComplete() {
                                            listener.onAdVideoCompleted();
                                        }

                                        public void onVideoError() {
                                            // Playback errors fail with 10001 and a fixed message,
                                            // after status 20 was already sent.
                                            failed(listener, 10001, "视频播放出错", ad);
                                        }

                                        public void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
                                            // Only a verified reward reaches the listener; amount
                                            // and name are not passed on.
                                            if (verified) {
                                                listener.onAdReward();
                                            }
                                        }

                                        // Skips are not forwarded; the reward still depends on
                                        // onRewardVerify.
                                        public void onSkippedVideo() {
                                        }
                                    });
                                    // Stored after the interaction listener is set, so events are
                                    // wired before any show.
                                    request.show = () -> ad.showRewardVideoAd(request.activity);
                                    rewardLoaded(request, listener, ad, play);
                                }

                                // Both cache callbacks are ignored; readiness is reported on load.
                                public void onRewardVideoCached() {
                                }

                                public void onRewardVideoCached(TTRewardVideoAd ad) {
                                }
                            });
                });
                break;
            case 17:
                initKs(request);
                // adId must be numeric here too; a bad value throws NumberFormatException from
                // this call.
                KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(Long.parseLong(request.adId())).build(),
                        new KsLoadManager.RewardVideoAdListener() {
                            public void onError(int code, String msg) {
                                failed(listener, code, msg, null);
                            }

                            public void onRequestResult(int adNumber) {
                            }

                            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                                if (ads == null || ads.isEmpty()) {
                                    // An empty or null list fails with NO_AD and a null ad.
                                    failed(listener, NO_AD, "没有广告", null);
                                    return;
                                }
                                final KsRewardVideoAd ad = ads.get(0);
                                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                    public void onAdClicked() {
                                        listener.onAdClicked();
                                    }

                                    public void onPageDismiss() {
                                        listener.onAdDismissed();
                                    }

                                    public void onVideoPlayError(int code, int extra) {
                                        // The SDK code is kept but the message is fixed.
                                        failed(listener, code, "视频播放出错", ad);
                                    }

                                    public void onVideoPlayEnd() {
                                        listener.onAdVideoCompleted();
                                    }

                                    public void onVideoPlayStart() {
                                        // Playback start raises both onAdShow and onAdExposure.
                                        listener.onAdShow();
                                        listener.onAdExposure();
                                    }

                                    // Skipping to the end is not forwarded.
                                    public void onVideoSkipToEnd(long playDuration) {
                                    }

                                    public void onRewardVerify() {
                                        // Every reward verify from KS becomes onAdReward, with no
                                        // verified flag to check.
                                        listener.onAdReward();
                                    }
                                });
                                request.show = () -> ad.showRewardVideoAd(request.activity, null);
                                rewardLoaded(request, listener, ad, play);
                            }
                        });
                break;
            case 30: {
                final TTRewardAd ad = new TTRewardAd(request.activity, request.adId());
                // This slot is built without groMoreSlot, so it has no globalData custom data and
                // no image size, and no timeout is given.
                com.bytedance.msdk.api.AdSlot slot = new com.bytedance.msdk.api.AdSlot.Builder()
                        .setRewardName(request.rewardName).setRewardAmount(request.rewardAmount)
                        .setUserID(request.rewardUserId).setOrientation(request.rewardOrientation).build();
                ad.loadRewardAd(slot, new TTRewardedAdLoadCallback() {
                    public void onRewardVideoAdLoad() {
                        // The show listener is handed over inside the stored Runnable, so it is
                        // attached only when the ad is played.
                        request.show = () -> ad.showRewardAd(request.activity, new TTRewardedAdListener() {
                            public void onRewardClick() {
                                listener.onAdClicked();
                            }

                            public void onRewardVerify(RewardItem item) {
                                // The RewardItem is not read.
                                listener.onAdReward();
                            }

                            public void onRewardedAdClosed() {
                                listener.onAdDismissed();
                            }

                            public void onRewardedAdShow() {
                                listener.onAdShow();
                                listener.onAdExposure();
                            }

                            public void onRewardedAdShowFail(com.bytedance.msdk.api.AdError adError) {
                                failed(listener, adError.code, adError.message, ad);
                            }

                            public void onSkippedVideo() {
                            }

                            public void onVideoComplete() {
                                listener.onAdVideoCompleted();
                            }

                            public void onVideoError() {
                                // Video errors use code 10001 with a fixed message, like the CSJ
                                // branch.
                                failed(listener, 10001, "视频播放出错", ad);
                            }
                        });
                        // Called after request.show is set, so play true shows at once.
                        rewardLoaded(request, listener, ad, play);
                    }

                    public void onRewardVideoCached() {
                    }

                    public void onRewardVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                        // Load failure passes the GroMore code and message with the ad.
                        failed(listener, adError.code, adError.message, ad);
                    }
                });
                break;
            }
            default:
                unsupported(request, listener);
        }
    }
}
