/*
 * Loads and shows one splash ad through ADSDK and passes its callbacks on to the caller's
 * listeners. loadSplash stores the listeners and dispatches a request event. It then starts
 * preloadAd at once when the shared SdkConfig2 flag says the SDK is initialized, or only from the
 * initSuccess callback otherwise. preloadAd builds the request and one SplashAdListener, and
 * showSplash later reuses both, so it must run after preloading. The callbacks share the inherited
 * loaded and exposed flags: loaded picks the error path, and exposed stops the timeout used on
 * systems below API 21.
 */
package com.obvadex.ad.splash;

import android.app.Activity;
import android.os.Build;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.base.AdBase;
import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opt的开屏广告加载类
 */
public class SplashAdLoader extends AdBase implements DnUnionSplashAdListener {
    /**
     * Built by preloadAd and reused by showSplash; it stays null until preloadAd has run.
     */
    private AdRequest adRequest;
    /**
     * Receives loadSuccess with the source number on load, or loadFail with an error code.
     */
    private DnLoadAdListener loadAdListener;
    private ObvaDexAdNative.SplashListener splashListener;
    /**
     * The same instance is passed to both preload and show, so callbacks from either call reach
     * these handlers.
     */
    private SplashAdListener splashAdListener;


    @Override
    public void loadSplash(Activity activity, NewAdInfo.DataBean newAdInfo, ObvaDexAD obvaDexAd, ObvaDexAdNative.SplashListener splashListener,
                           String tag, DnLoadAdListener loadAdListener) {
        this.splashListener = splashListener;
        this.loadAdListener = loadAdListener;
        init(activity, obvaDexAd, newAdInfo, tag, 1);

        // adSource picks the log text, the loadSuccess argument, the union platform id and the
        // extend-extra string. A value other than 11, 12 or 17 gets none of these, and onAdLoaded
        // then calls only dispatchSplashLoad.
        adSource = newAdInfo.getAd_from();

        if (adSource == 11) {
            AdLog.log(true, "Opt优量汇开屏广告 loadSplash");
        } else if (adSource == 12) {
            AdLog.log(true, "Opt穿山甲开屏广告 loadSplash");
        } else if (adSource == 17) {
            AdLog.log(true, "Opt快手开屏广告 loadSplash");
        }

        // Dispatched before the init check, so the request event is recorded even when init later
        // fails.
        dispatchAdEvent(activity, "radac", this.obvaDexAd, newAdInfo, "", "", tag, extraInfo, 1);

        try {
            // The flag is shared through the SdkConfig2 singleton. When it is false, preloading
            // waits for initSuccess; when it is true, preloading starts straight away.
            if (!SdkConfig2.getInstance().initialized) {
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 没有初始化，重新调用初始化方法");
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 没有初始化，重新调用初始化方法");
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 没有初始化，重新调用初始化方法");
                }

                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int code, String msg) {
                        if (adSource == 11) {
                            AdLog.log(true, "Opt优量汇开屏广告 preload init fail :" + msg);
                        } else if (adSource == 12) {
                            AdLog.log(true, "Opt穿山甲开屏广告 preload init fail :" + msg);
                        } else if (adSource == 17) {
                            AdLog.log(true, "Opt快手开屏广告 preload init fail :" + msg);
                        }

                        // Leaving the flag false means the next loadSplash tries init again.
                        SdkConfig2.getInstance().initialized = false;

                        if (loadAdListener != null) {
                            loadAdListener.loadFail(code, msg);
                        }

                        // SplashAdLoader.this is needed here because a plain this would refer to
                        // the anonymous InitListener.
                        dispatchAdEvent(activity, "rade", SplashAdLoader.this.obvaDexAd, newAdInfo, "" + code, "" + msg, tag, extraInfo, 1);
                    }

                    @Override
                    public void initSuccess() {
                        // The flag is set before preloading, so loaders that run later skip init.
                        SdkConfig2.getInstance().initialized = true;
                        SdkConfig2.uploadGlobalData();

                        if (adSource == 11) {
                            AdLog.log(true, "Opt优量汇开屏广告 preload 初始化成功");
                        } else if (adSource == 12) {
                            AdLog.log(true, "Opt穿山甲开屏广告 preload 初始化成功");
                        } else if (adSource == 17) {
                            AdLog.log(true, "Opt快手开屏广告 preload 初始化成功");
                        }


                        preloadAd();
                    }
                });
            } else {
                preloadAd();
            }
        } catch (Throwable throwable) {
            // Catches only what is thrown while this method runs, including a preload that runs
            // synchronously. It is reported as code 10002 to the load listener and as an event.
            throwable.printStackTrace();
            String errorMsg = throwable.getMessage();
            if (loadAdListener != null) {
                loadAdListener.loadFail(10002, errorMsg);
            }
            dispatchAdEvent(activity, "rade", this.obvaDexAd, newAdInfo, "10002", "" + errorMsg, tag, extraInfo, 1);
        }
    }


    private void preloadAd() {
        // The ad data goes to the request as the string form of a one-element JSON array.
        JSONArray jsonArray = buildAdDataJson();
        String adDataJson = jsonArray.toString();

        // The request carries the position id, the ad data and obvaDexAd's view as the container
        // the ad is drawn into.
        adRequest = new AdRequest.Builder(activity).setCodeId(adPositionId).setAdData(adDataJson).setAdContainer(obvaDexAd.getView()).build();

        splashAdListener = new SplashAdListener() {

            @Override
            public void onAdClicked() {
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload onAdClicked ");
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload onAdClicked ");
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload onAdClicked ");
                }
                // A click also counts as exposure, which stops the low-version timeout from
                // reporting.
                exposed = true;
                clicked = true;
                dispatchSplashClick(splashListener);
                dispatchAdEvent(activity, "ckads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                // The click report passes 3 where the exposure report passes 2; the other
                // arguments are the same.
                reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 3, 1);
            }

            @Override
            public void onAdDismissed() {
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onADDismissed");
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onADDismissed");
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onADDismissed");
                }
                dispatchSplashDismissed(splashListener);
            }

            @Override
            public void onAdError(AdError adError) {
                // These defaults stay in place when adError is null. Because of the "" +
                // concatenation, a null message becomes the text "null".
                int code = 0;
                String errorMsg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    errorMsg = "" + adError.getErrorMessage();
                }
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload   onNoAD:" + errorMsg);
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload   onNoAD:" + errorMsg);
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload   onNoAD:" + errorMsg);
                }
                // An error after the load, such as a show error, goes to the splash listener as
                // no-ad. Every other error is a load failure. Both branches set exposed, so the
                // low-version timeout below will not report a second failure.
                if (loaded) {
                    exposed = true;
                    dispatchSplashNoAd(splashListener, errorMsg);
                } else {
                    exposed = true;
                    if (loadAdListener != null) {
                        loadAdListener.loadFail(code, errorMsg);
                    }
                }
                dispatchAdEvent(activity, "rade", obvaDexAd, adData, "" + code, "" + errorMsg, adTag, extraInfo, 1);
            }

            @Override
            public void onAdExposure() {
                // Platform type is always "4". The union platform id depends on the source: 11
                // gives "3", 12 gives "1" and 17 gives "7". Any other source leaves the id unset.
                DnUnionBean unionBean = new DnUnionBean();
                unionBean.setPlatFormType("4");
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onADExposure");
                    unionBean.setUnionPlatFormId("3");
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onADExposure");
                    unionBean.setUnionPlatFormId("1");
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onADExposure");
                    unionBean.setUnionPlatFormId("7");
                }
                unionBean.setAppId(appId);
                unionBean.setPositionId(adPositionId);
                unionBean.setCurrentPostionId(positionId);
                unionBean.setReqId(adTag);
                // The status 10 bean is dispatched before the present callback, so the listener
                // has the ids when presentation is reported.
                dispatchSplashStatus(unionBean, 10, splashListener);
                exposed = true;
                clicked = true;
                dispatchSplashPresent(splashListener);
                dispatchAdEvent(activity, "exads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
                reportAdEvent(activity, aid, appId, adPositionId, positionId, adTag, price, "", 2, 1);

            }

            @Override
            public void onAdLoaded() {
                /**这里是加载成功*/
                loaded = true;
                if (adSource == 11) {
                    if (loadAdListener != null) {
                        loadAdListener.loadSuccess(11);
                    }
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onADLoaded");
                } else if (adSource == 12) {
                    if (loadAdListener != null) {
                        loadAdListener.loadSuccess(12);
                    }
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onADLoaded");
                } else if (adSource == 17) {
                    if (loadAdListener != null) {
                        loadAdListener.loadSuccess(17);
                    }
                    AdLog.log(true, "Opt快手开屏广告 preload  onADLoaded");
                }
                dispatchSplashLoad(splashListener);
                dispatchAdEvent(activity, "rads", obvaDexAd, adData, "", "", adTag, extraInfo, 1);
            }

            @Override
            public void onAdShow() {
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onAdShow: " + System.currentTimeMillis());
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onAdShow: " + System.currentTimeMillis());
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onAdShow: " + System.currentTimeMillis());
                }
                exposed = true;
                clicked = true;
                if (adSource == 11) {
                    // The extend extra is the source number as a string, for example "12" for
                    // source 12.
                    dispatchSplashExtendExtra("11", splashListener);
                } else if (adSource == 12) {
                    dispatchSplashExtendExtra("12", splashListener);
                } else if (adSource == 17) {
                    dispatchSplashExtendExtra("17", splashListener);
                }
                dispatchSplashShow(splashListener);
            }

            @Override
            public void onAdStatus(int status, Object extendExtra) {
                if (adSource == 11) {
                    AdLog.log(true, "Opt优量汇开屏广告 preload  onAdStatus" + status);
                } else if (adSource == 12) {
                    AdLog.log(true, "Opt穿山甲开屏广告 preload  onAdStatus" + status);
                } else if (adSource == 17) {
                    AdLog.log(true, "Opt快手开屏广告 preload  onAdStatus" + status);
                }

            }
        };

        // The outcome arrives only through splashAdListener's callbacks; nothing is returned here.
        ADSDK.preloadSplashAd(adRequest, splashAdListener);

        // 低版本系统上，5 秒内未完成则按请求超时处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AdLog.log(true, "系统版本小于21");
            SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!exposed) {
                        AdLog.log(true, "Opt广点通 系统版本小于21，fail");
                        loadAdListener.loadFail(10004, "广告请求超时!");
                        dispatchAdEvent(activity, "rade", obvaDexAd, adData, "10004", "广告请求超时!", adTag, extraInfo, 1);
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void showSplash() {
        // Does nothing until preloadAd has built both the request and the listener.
        if ((adRequest != null) && (splashAdListener != null)) {
            ADSDK.showSplashAd(adRequest, splashAdListener);
        }

    }

    /**
     * This class keeps nothing of its own to release here.
     */
    @Override
    public void destroy() {
    }


    /**
     * Builds one object with appid, adId (from positionId), adPlatform (from adSource), pkgName
     * and requestId (from adTag). If a put throws JSONException, the object is still added holding
     * the keys set before it. Any other throwable makes the method return null.
     */
    public JSONArray buildAdDataJson() {
        try {
            JSONArray jsonArray = new JSONArray();

            JSONObject adDataJson = new JSONObject();

            try {
                adDataJson.put("appid", appId);
                adDataJson.put("adId", positionId);
                adDataJson.put("adPlatform", adSource);
                adDataJson.put("pkgName", PackageUtils.getPackageName(activity));
                adDataJson.put("requestId", adTag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(adDataJson);
            return jsonArray;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }


}
