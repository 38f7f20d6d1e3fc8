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
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.obvadex.ad.adapter.CsjSdkManager;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.ad.adapter.KsSdkManager;
import com.obvadex.ad.sdk.api.listener.BannerAdListener;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.admediation.interfaces.DnCsjInitCallBack;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优选 SDK：按请求里的 adPlatform 在优量汇(11)、穿山甲(12)、快手(17)或 GroMore(30)加载广告。
 * 开屏与插屏先 preload，成功后由 show 展示；Banner 加载后直接放入容器。回调都在主线程。
 */
public class ADSDK {

    public interface InitListener {
        void initSuccess();

        void initFailed(int code, String msg);
    }

    private static final int NO_AD = 10003;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static String globalData = "";

    public static void init(Context context, final InitListener listener) {
        if (context == null) {
            MAIN.post(() -> listener.initFailed(10002, "context is null"));
            return;
        }
        appContext = context.getApplicationContext();
        MAIN.post(listener::initSuccess);
    }

    /**
     * 全局数据（oaid、suuid 的 JSON），随 GroMore 请求作为自定义数据发送
     */
    public static void setGlobalData(String data) {
        globalData = data;
    }

    /**
     * 一次广告的事件出口，由各类监听适配
     */
    private interface Events {
        void loaded(Object ad);

        void failed(int code, String msg, Object ad);

        void show();

        void exposure();

        void click();

        void dismiss();
    }

    private static Events events(final SplashAdListener l) {
        return new Events() {
            public void loaded(Object ad) {
                l.onAdStatus(20, ad);
                l.onAdLoaded();
            }

            public void failed(int code, String msg, Object ad) {
                l.onAdStatus(10, ad);
                l.onAdError(new AdError(code, msg));
            }

            public void show() {
                l.onAdShow();
            }

            public void exposure() {
                l.onAdExposure();
            }

            public void click() {
                l.onAdClicked();
            }

            public void dismiss() {
                l.onAdDismissed();
            }
        };
    }

    private static Events events(final InterstitialAdListener l) {
        return new Events() {
            public void loaded(Object ad) {
                l.onAdStatus(20, ad);
                l.onAdLoaded();
            }

            public void failed(int code, String msg, Object ad) {
                l.onAdStatus(10, ad);
                l.onAdError(new AdError(code, msg));
            }

            public void show() {
                l.onAdShow();
            }

            public void exposure() {
                l.onAdExposure();
            }

            public void click() {
                l.onAdClicked();
            }

            public void dismiss() {
                l.onAdDismissed();
            }
        };
    }

    private static Events events(final BannerAdListener l) {
        return new Events() {
            public void loaded(Object ad) {
                l.onAdStatus(20, ad);
                l.onAdLoaded();
            }

            public void failed(int code, String msg, Object ad) {
                l.onAdStatus(10, ad);
                l.onAdError(new AdError(code, msg));
            }

            public void show() {
                l.onAdShow();
            }

            public void exposure() {
                l.onAdExposure();
            }

            public void click() {
                l.onAdClicked();
            }

            public void dismiss() {
                l.onAdDismissed();
            }
        };
    }

    private static void unsupported(AdRequest request, Events events) {
        MAIN.post(() -> events.failed(NO_AD, "adPlatform " + request.platform() + " 不支持该广告类型", null));
    }

    private static void show(AdRequest request, Events events) {
        if (request.show == null) {
            events.failed(10019, "广告未加载成功，不能展示", null);
            return;
        }
        Runnable show = request.show;
        request.show = null;
        show.run();
    }

    private static void addToContainer(AdRequest request, View view) {
        if (request.adContainer != null && view != null) {
            request.adContainer.removeAllViews();
            request.adContainer.addView(view);
        }
    }

    private static int timeout(AdRequest request) {
        return request.timeout > 0 ? request.timeout : 3500;
    }

    private static com.bytedance.msdk.api.AdSlot groMoreSlot(AdRequest request) {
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
    private static void withCsj(AdRequest request, Events events, Runnable load) {
        CsjSdkManager.init(request.activity, request.appId(), false, new DnCsjInitCallBack() {
            @Override
            public void initSuccesss() {
                load.run();
            }

            @Override
            public void initFail(String msg) {
                events.failed(10018, msg, null);
            }
        });
    }

    private static void initGdt(AdRequest request) {
        if (!GdtSdkManager.getInstance().initialized) {
            GdtSdkManager.getInstance().init(request.activity, request.appId());
        }
    }

    private static void initKs(AdRequest request) {
        if (!KsSdkManager.getInstance().initialized) {
            KsSdkManager.getInstance().init(request.activity, request.appId());
        }
    }

    public static void preloadSplashAd(final AdRequest request, SplashAdListener listener) {
        final Events events = events(listener);
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                final SplashAD[] holder = new SplashAD[1];
                holder[0] = new SplashAD(request.activity, request.adId(), new SplashADListener() {
                    public void onADLoaded(long expireTimestamp) {
                        request.show = () -> holder[0].showAd(request.adContainer);
                        events.loaded(holder[0]);
                    }

                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                        events.failed(error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }

                    public void onADPresent() {
                        events.show();
                    }

                    public void onADExposure() {
                        events.exposure();
                    }

                    public void onADClicked() {
                        events.click();
                    }

                    public void onADDismissed() {
                        events.dismiss();
                    }

                    public void onADTick(long millisUntilFinished) {
                    }
                }, timeout(request));
                holder[0].fetchAdOnly();
                break;
            }
            case 12:
                withCsj(request, events, () -> {
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId()).setImageAcceptedSize(1080, 1920).build();
                    TTAdNative adNative = CsjSdkManager.getAdManager().createAdNative(request.activity);
                    adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                        public void onError(int code, String message) {
                            events.failed(code, message, null);
                        }

                        public void onTimeout() {
                            events.failed(10004, "广告请求超时!", null);
                        }

                        public void onSplashAdLoad(com.bytedance.sdk.openadsdk.TTSplashAd ad) {
                            request.show = () -> {
                                ad.setSplashInteractionListener(new com.bytedance.sdk.openadsdk.TTSplashAd.AdInteractionListener() {
                                    public void onAdClicked(View view, int type) {
                                        events.click();
                                    }

                                    public void onAdShow(View view, int type) {
                                        events.exposure();
                                    }

                                    public void onAdSkip() {
                                        events.dismiss();
                                    }

                                    public void onAdTimeOver() {
                                        events.dismiss();
                                    }
                                });
                                addToContainer(request, ad.getSplashView());
                                events.show();
                            };
                            events.loaded(ad);
                        }
                    }, timeout(request));
                });
                break;
            case 17: {
                initKs(request);
                KsScene scene = new KsScene.Builder(Long.parseLong(request.adId())).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    public void onError(int code, String msg) {
                        events.failed(code, msg, null);
                    }

                    public void onRequestResult(int adNumber) {
                    }

                    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                        View view = ad.getView(request.activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                            public void onAdClicked() {
                                events.click();
                            }

                            public void onAdShowError(int code, String extra) {
                                events.failed(code, extra, ad);
                            }

                            public void onAdShowEnd() {
                                events.dismiss();
                            }

                            public void onAdShowStart() {
                                events.exposure();
                            }

                            public void onSkippedAd() {
                                events.dismiss();
                            }
                        });
                        request.show = () -> {
                            addToContainer(request, view);
                            events.show();
                        };
                        events.loaded(ad);
                    }
                });
                break;
            }
            case 30: {
                final TTSplashAd ad = new TTSplashAd(request.activity, request.adId());
                ad.loadAd(groMoreSlot(request), new TTSplashAdLoadCallback() {
                    public void onSplashAdLoadFail(com.bytedance.msdk.api.AdError adError) {
                        events.failed(adError.code, adError.message, ad);
                    }

                    public void onSplashAdLoadSuccess() {
                        request.show = () -> {
                            ad.setTTAdSplashListener(new TTSplashAdListener() {
                                public void onAdClicked() {
                                    events.click();
                                }

                                public void onAdShow() {
                                    events.exposure();
                                }

                                public void onAdShowFail(com.bytedance.msdk.api.AdError adError) {
                                    events.failed(adError.code, adError.message, ad);
                                }

                                public void onAdSkip() {
                                    events.dismiss();
                                }

                                public void onAdDismiss() {
                                    events.dismiss();
                                }
                            });
                            ad.showAd(request.adContainer);
                            events.show();
                        };
                        events.loaded(ad);
                    }

                    public void onAdLoadTimeout() {
                        events.failed(10004, "广告请求超时!", ad);
                    }
                }, timeout(request));
                break;
            }
            default:
                unsupported(request, events);
        }
    }

    public static void showSplashAd(AdRequest request, SplashAdListener listener) {
        show(request, events(listener));
    }

    public static void preloadInterstitialAd(final AdRequest request, InterstitialAdListener listener) {
        final Events events = events(listener);
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                final UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
                holder[0] = new UnifiedInterstitialAD(request.activity, request.adId(), new UnifiedInterstitialADListener() {
                    public void onADReceive() {
                        request.show = holder[0]::show;
                        events.loaded(holder[0]);
                    }

                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                        events.failed(error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }

                    public void onADOpened() {
                        events.show();
                    }

                    public void onADExposure() {
                        events.exposure();
                    }

                    public void onADClicked() {
                        events.click();
                    }

                    public void onADClosed() {
                        events.dismiss();
                    }

                    public void onVideoCached() {
                    }

                    public void onADLeftApplication() {
                    }

                    public void onRenderSuccess() {
                    }

                    public void onRenderFail() {
                    }
                });
                holder[0].loadAD();
                break;
            }
            case 12:
                withCsj(request, events, () -> {
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId())
                            .setExpressViewAcceptedSize(request.width, request.height).setAdCount(1).build();
                    CsjSdkManager.getAdManager().createAdNative(request.activity).loadInteractionExpressAd(slot,
                            new TTAdNative.NativeExpressAdListener() {
                                public void onError(int code, String message) {
                                    events.failed(code, message, null);
                                }

                                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                    if (ads == null || ads.isEmpty()) {
                                        events.failed(NO_AD, "没有广告", null);
                                        return;
                                    }
                                    final TTNativeExpressAd ad = ads.get(0);
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                        public void onAdDismiss() {
                                            events.dismiss();
                                        }

                                        public void onAdClicked(View view, int type) {
                                            events.click();
                                        }

                                        public void onAdShow(View view, int type) {
                                            events.show();
                                            events.exposure();
                                        }

                                        public void onRenderFail(View view, String msg, int code) {
                                            events.failed(code, msg, ad);
                                        }

                                        public void onRenderSuccess(View view, float width, float height) {
                                            request.show = () -> ad.showInteractionExpressAd(request.activity);
                                            events.loaded(ad);
                                        }
                                    });
                                    ad.render();
                                }
                            });
                });
                break;
            case 30: {
                final TTInterstitialAd ad = new TTInterstitialAd(request.activity, request.adId());
                ad.loadAd(groMoreSlot(request), new TTInterstitialAdLoadCallback() {
                    public void onInterstitialLoadFail(com.bytedance.msdk.api.AdError adError) {
                        events.failed(adError.code, adError.message, ad);
                    }

                    public void onInterstitialLoad() {
                        request.show = () -> {
                            ad.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                                public void onInterstitialShow() {
                                    events.show();
                                    events.exposure();
                                }

                                public void onInterstitialShowFail(com.bytedance.msdk.api.AdError adError) {
                                    events.failed(adError.code, adError.message, ad);
                                }

                                public void onInterstitialAdClick() {
                                    events.click();
                                }

                                public void onInterstitialClosed() {
                                    events.dismiss();
                                }

                                public void onAdOpened() {
                                }

                                public void onAdLeftApplication() {
                                }
                            });
                            ad.showAd(request.activity);
                        };
                        events.loaded(ad);
                    }
                });
                break;
            }
            default:
                unsupported(request, events);
        }
    }

    public static void showInterstitialAd(AdRequest request, InterstitialAdListener listener) {
        show(request, events(listener));
    }

    public static void loadBannerAd(final AdRequest request, final BannerAdListener listener) {
        final Events events = events(listener);
        switch (request.platform()) {
            case 11: {
                initGdt(request);
                final UnifiedBannerView[] holder = new UnifiedBannerView[1];
                holder[0] = new UnifiedBannerView(request.activity, request.adId(), new UnifiedBannerADListener() {
                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                        events.failed(error.getErrorCode(), error.getErrorMsg(), holder[0]);
                    }

                    public void onADReceive() {
                        events.loaded(holder[0]);
                        listener.onRenderSuccess(holder[0]);
                        events.show();
                    }

                    public void onADExposure() {
                        events.exposure();
                    }

                    public void onADClosed() {
                        events.dismiss();
                    }

                    public void onADClicked() {
                        events.click();
                    }

                    public void onADLeftApplication() {
                    }

                    public void onADOpenOverlay() {
                    }

                    public void onADCloseOverlay() {
                    }
                });
                addToContainer(request, holder[0]);
                holder[0].loadAD();
                break;
            }
            case 12:
                withCsj(request, events, () -> {
                    AdSlot slot = new AdSlot.Builder().setCodeId(request.adId())
                            .setExpressViewAcceptedSize(request.width, request.height).setAdCount(1).build();
                    CsjSdkManager.getAdManager().createAdNative(request.activity).loadBannerExpressAd(slot,
                            new TTAdNative.NativeExpressAdListener() {
                                public void onError(int code, String message) {
                                    events.failed(code, message, null);
                                }

                                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                    if (ads == null || ads.isEmpty()) {
                                        events.failed(NO_AD, "没有广告", null);
                                        return;
                                    }
                                    final TTNativeExpressAd ad = ads.get(0);
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        public void onAdClicked(View view, int type) {
                                            events.click();
                                        }

                                        public void onAdShow(View view, int type) {
                                            events.exposure();
                                        }

                                        public void onRenderFail(View view, String msg, int code) {
                                            events.failed(code, msg, ad);
                                        }

                                        public void onRenderSuccess(View view, float width, float height) {
                                            events.loaded(ad);
                                            addToContainer(request, view);
                                            listener.onRenderSuccess(view);
                                            events.show();
                                        }
                                    });
                                    ad.render();
                                }
                            });
                });
                break;
            case 30: {
                final TTBannerViewAd ad = new TTBannerViewAd(request.activity, request.adId());
                ad.setTTAdBannerListener(new TTAdBannerListener() {
                    public void onAdOpened() {
                    }

                    public void onAdLeftApplication() {
                    }

                    public void onAdClosed() {
                        events.dismiss();
                    }

                    public void onAdClicked() {
                        events.click();
                    }

                    public void onAdShow() {
                        events.exposure();
                    }

                    public void onAdShowFail(com.bytedance.msdk.api.AdError adError) {
                        events.failed(adError.code, adError.message, ad);
                    }
                });
                ad.loadAd(groMoreSlot(request), new TTAdBannerLoadCallBack() {
                    public void onAdFailedToLoad(com.bytedance.msdk.api.AdError adError) {
                        events.failed(adError.code, adError.message, ad);
                    }

                    public void onAdLoaded() {
                        events.loaded(ad);
                        View view = ad.getBannerView();
                        addToContainer(request, view);
                        listener.onRenderSuccess(view);
                        events.show();
                    }
                });
                break;
            }
            default:
                unsupported(request, events);
        }
    }
}
