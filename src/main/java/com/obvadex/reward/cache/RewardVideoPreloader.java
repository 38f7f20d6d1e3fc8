/*
 * Loads and shows one rewarded-video ad entry taken from a list of entries, and passes its
 * callbacks on to a cache listener and to event reporting. The constructor copies the chosen entry
 * and the reward settings into fields. preload initializes ADSDK when the shared SdkConfig2 flag
 * is false, then calls loadRewardAd, which builds the AdRequest and listener and starts the load.
 * show reuses that request and listener, so it does nothing until loadRewardAd has run. The
 * listener callbacks share several boolean flags that decide where errors go and keep success and
 * reward reporting to one time each.
 */
package com.obvadex.reward.cache;

import android.app.Activity;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.adkit.config.SdkConfig2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告专用加载和展示类
 */
public class RewardVideoPreloader extends AdTrackingBase {
    private Activity activity;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    /**
     * Passed back in callBack.onError so the caller can tell which list entry failed.
     */
    private int listIndex = 0;
    /**
     * Kept with listIndex; adInfo is the entry at listIndex, read once in the constructor.
     */
    private List<NewAdInfo.DataBean> dataList;
    public ObvaDexAD obvaDexAd;

    private NewAdInfo.DataBean adInfo;
    private String requestId;
    private String extraInfo, appId, unionPositionId, rewardName, extendExtra, aid, price, positionId, userId;
    private int orientation, rewardAmount, adFrom;
    private AdRequest adRequest;
    private RewardVideoAdListener adListener;
    /**
     * Set by the reward, show, exposure and click callbacks; once it is true, later load errors go
     * to cacheListener instead of the preload callback.
     */
    private boolean adInteracted;
    private boolean rewardGranted;
    /**
     * Set after the first error reaches the preload callback, so that callback gets at most one
     * error from the listener and later errors go to cacheListener.
     */
    private boolean errorReported;
    /**
     * Both onAdLoaded and an onAdStatus of 1000 can report success; this flag makes
     * callBack.onSuccess run at most once for this instance.
     */
    private boolean successReported;

    /**
     * index must be a valid position in list, or list.get throws; a null union info on the entry
     * would throw NullPointerException here. Reward settings are read from obvaDexAdInternal now,
     * so later changes to it do not reach the request.
     */
    public RewardVideoPreloader(Activity activityContext, ObvaDexAD obvaDexAdInternal,
                                ObvaDexAdNative.RewardVideoAdCacheListener cacheListeners, List<NewAdInfo.DataBean> list, int index, String requestId1) {
        cacheListener = cacheListeners;
        dataList = list;
        listIndex = index;
        activity = activityContext;
        obvaDexAd = obvaDexAdInternal;
        requestId = requestId1;
        adInfo = list.get(index);
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        unionPositionId = adInfo.getUnionInfo().getPositionId();
        rewardName = obvaDexAdInternal.getRewardName();
        userId = obvaDexAdInternal.getUserID();
        rewardAmount = obvaDexAdInternal.getRewardAmount();
        orientation = obvaDexAdInternal.getOrientation();
        extendExtra = obvaDexAdInternal.getExtendExtra();
        aid = adInfo.getAid();
        price = adInfo.getPrice();
        positionId = obvaDexAdInternal.getPositionid();
        // An orientation of 0 is replaced by 1 before it reaches setRewardOrientation; any other
        // value is passed on as is.
        if (orientation == 0) {
            orientation = 1;
        }
        adFrom = adInfo.getAd_from();
    }

    /**
     * Builds a one-element JSON array describing the entry, wraps it with the reward settings in
     * an AdRequest, and starts the load with a listener that also serves show.
     */
    private void loadRewardAd(final DnPreloadAdCallBack callBack) {
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();

        // If a put fails, the trace is printed and the partly filled object is still sent.
        try {
            json.put("appid", appId);
            json.put("adId", unionPositionId);
            json.put("adPlatform", adFrom);
            json.put("pkgName", PackageUtils.getPackageName(activity));
            json.put("requestId", requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(json);

        // The code id is read from obvaDexAd again here, not taken from the positionId field read
        // in the constructor.
        adRequest = new AdRequest.Builder(activity)
                .setAdData(jsonArray.toString())
                .setCodeId(obvaDexAd.getPositionid())
                .setRewardAmount(rewardAmount)
                .setRewardName(rewardName)
                .setRewardUserID(userId)
                .setRewardExtra(extendExtra)
                .setRewardOrientation(orientation)
                .build();

        // Stored in a field, not a local, so show can pass the same listener to showRewardVideoAd.
        adListener = new RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdLoaded");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdLoaded");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdLoaded");
                }
                if (null != callBack && !successReported) {
                    successReported = true;
                    callBack.onSuccess(adFrom);
                }
                // Runs on every onAdLoaded call, even when success was already reported through
                // the status-1000 path.
                notifyAdLoad(cacheListener);
                reportEvent(activity, "rads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
            }

            @Override
            public void onAdError(AdError adError) {
                // A null adError is reported as code 0 with an empty message.
                int code = 0;
                String msg = "";

                if (null != adError) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }

                AdLog.log(true, "Opt激励视频广告 preload onAdError:" + msg);

                // Example: a first error before any show or click finds both flags false, so it
                // goes to callBack.onError with listIndex and sets errorReported; a second error,
                // or one after exposure, goes to notifyAdError instead.
                if (adInteracted || errorReported) {
                    notifyAdError(code, msg, cacheListener);
                } else {
                    errorReported = true;

                    if (null != callBack) {
                        callBack.onError(listIndex, code, msg);
                    }
                }

                // The "rade" event is sent in both branches.
                reportEvent(activity, "rade", obvaDexAd, adInfo, code + "", msg, requestId, extraInfo);
            }

            @Override
            public void onAdVideoCompleted() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdVideoCompleted");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdVideoCompleted");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdVideoCompleted");
                }
                notifyVideoComplete(cacheListener);
                reportEvent(activity, "exadvs", obvaDexAd, adInfo, "", "", requestId, extraInfo);
            }

            @Override
            public void onAdReward() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdReward");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdReward");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdReward");
                }
                // Writes requestId into the shared SdkConfig2 instance, where other code reading
                // extraInfo sees the latest rewarded request.
                SdkConfig2.getInstance().extraInfo = requestId;
                // Set on every reward callback, before the check below.
                adInteracted = true;

                // A repeated reward callback still marks interaction but does not report the
                // reward or notify the listener again.
                if (!rewardGranted) {
                    rewardGranted = true;
                    RewardReporter.reportReward(requestId, obvaDexAd.getPositionid());
                    reportEvent(activity, "adreward", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                    notifyRewardVerify(true, cacheListener);
                    reportAdAction(activity, aid, appId, positionId, unionPositionId, requestId, price, "", 6);
                }
            }

            @Override
            public void onAdShow() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdShow");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdShow");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdShow");
                }
                adInteracted = true;
            }

            @Override
            public void onAdExposure() {
                adInteracted = true;
                notifyAdShow(cacheListener);
                // Platform type is always "4"; the union platform id is set only for adFrom 11, 12
                // and 17, so for any other value setUnionPlatFormId is not called.
                DnUnionBean unionBean = new DnUnionBean();
                unionBean.setPlatFormType("4");

                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdExposure");
                    unionBean.setUnionPlatFormId("3");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdExposure");
                    unionBean.setUnionPlatFormId("1");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdExposure");
                    unionBean.setUnionPlatFormId("7");
                }

                unionBean.setPositionId(positionId);
                unionBean.setCurrentPostionId(unionPositionId);
                unionBean.setReqId(requestId);
                unionBean.setAppId(appId);
                // Sent on every exposure callback, together with the "exads" event and action code
                // 2 below.
                reportUnion(unionBean, 10, cacheListener);
                reportEvent(activity, "exads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                reportAdAction(activity, aid, appId, positionId, unionPositionId, requestId, price, "", 2);
            }

            @Override
            public void onAdClicked() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdClicked");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdClicked");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdClicked");
                }
                adInteracted = true;
                notifyAdClick(cacheListener);
                reportEvent(activity, "ckads", obvaDexAd, adInfo, "", "", requestId, extraInfo);
                reportAdAction(activity, aid, appId, positionId, unionPositionId, requestId, price, "", 3);
            }

            @Override
            public void onAdDismissed() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdClose");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdClose");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdClose");
                }
                notifyAdClose(cacheListener);
                reportEvent(activity, "adclose", obvaDexAd, adInfo, "", "", requestId, extraInfo);
            }

            @Override
            public void onAdStatus(int status, Object remark) {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt优量汇激励视频广告 preload onAdStatus AD_CACHEED:" + status);
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt穿山甲激励视频广告 preload onAdStatus AD_CACHEED:" + status);
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt快手激励视频广告 preload onAdStatus AD_CACHEED:" + status);
                }

                // 1000: video cached
                if (status == 1000) {
                    if (adFrom == 11) {
                        AdLog.log(true, "Opt优量汇激励视频广告 preload onVideoCached");
                    } else if (adFrom == 12) {
                        AdLog.log(true, "Opt穿山甲激励视频广告 preload onVideoCached");
                    } else if (adFrom == 17) {
                        AdLog.log(true, "Opt快手激励视频广告 preload onVideoCached");
                    }

                    if (null != callBack && !successReported) {
                        successReported = true;
                        callBack.onSuccess(adFrom);
                    }

                    notifyVideoCached(cacheListener);
                }
            }
        };

        // The "radac" event is reported after this call returns, whatever the load outcome.
        ADSDK.loadRewardVideoAdData(adRequest, adListener);
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", requestId, extraInfo);
    }

    /**
     * Entry point for loading; callBack may be null, in which case only cacheListener and the
     * event reports hear of the outcome.
     */
    public void preload(final DnPreloadAdCallBack callBack) {
        if (adFrom == 11) {
            AdLog.log(true, "Opt优量汇激励视频广告");
        } else if (adFrom == 12) {
            AdLog.log(true, "Opt穿山甲激励视频广告");
        } else if (adFrom == 17) {
            AdLog.log(true, "Opt快手激励视频广告");
        }

        try {
            // The initialized flag lives in the shared SdkConfig2 instance, so one preloader's
            // successful init lets later preloaders skip straight to loadRewardAd.
            if (!SdkConfig2.getInstance().initialized) {
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initSuccess() {
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt优量汇激励视频广告 initSuccess");
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt穿山甲激励视频广告 initSuccess");
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt快手激励视频广告 initSuccess");
                        }
                        // Set before loadRewardAd so any preload started after this point does not
                        // init again.
                        SdkConfig2.getInstance().initialized = true;
                        SdkConfig2.uploadGlobalData();
                        loadRewardAd(callBack);
                    }

                    @Override
                    public void initFailed(int code, String msg) {
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt优量汇激励视频广告 initFailed：" + msg);
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt穿山甲激励视频广告 initFailed：" + msg);
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt快手激励视频广告 initFailed：" + msg);
                        }
                        // An init failure reaches the callback with listIndex, so the caller can
                        // move on to another entry.
                        if (null != callBack) {
                            callBack.onError(listIndex, code, msg);
                        }

                        // Resetting the flag makes the next preload try init again.
                        SdkConfig2.getInstance().initialized = false;
                        // obvaDexAd and adInfo are passed as null for init failures, unlike the
                        // load-error report.
                        reportEvent(activity, "rade", null, null, code + "", msg, requestId, extraInfo);
                    }
                });
            } else {
                loadRewardAd(callBack);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            final String msg = e.getMessage();

            if (null != callBack) {
                callBack.onError(listIndex, 10002, msg);
            }

            // The flag is cleared here too, so a throw from loadRewardAd on the
            // already-initialized path also forces init on the next preload.
            SdkConfig2.getInstance().initialized = false;
            reportEvent(activity, "rade", null, null, "10002", msg, requestId, extraInfo);
        }
    }


    /**
     * Only writes a log line; the stored request, listener and activity are kept.
     */
    public void destroy() {
        AdLog.log(true, "调用OPT激励视频的destroy方法");
    }

    /**
     * 激励视频专用，广告加载成功后展示广告
     */
    public void show() {
        // Logs a label only for adFrom 11, 12 or 17.
        if (adFrom == 11) {
            AdLog.log(true, "调用Opt优量汇激励视频的show 方法");
        } else if (adFrom == 12) {
            AdLog.log(true, "调用OPT穿山甲激励视频的show 方法");
        } else if (adFrom == 17) {
            AdLog.log(true, "调用OPT快手激励视频的show 方法");
        }
        // Until loadRewardAd has run, for example while init is pending or after it failed, both
        // fields are null and show returns without any callback.
        if (null != adRequest && null != adListener) {
            ADSDK.showRewardVideoAd(adRequest, adListener);
        }
    }

}
