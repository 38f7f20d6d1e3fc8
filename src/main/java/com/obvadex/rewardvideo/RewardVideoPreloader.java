/*
 * Loads one reward-video ad for a single entry of a mediation list and relays its lifecycle to a
 * host listener. The constructor copies the entry's union app and position ids and the reward
 * settings from obvaDexAd. preload() reports a start event, initializes ADSDK once per process
 * flag in SdkConfig2, and then calls loadRewardAd. loadRewardAd builds the request and an
 * anonymous listener whose callbacks share three flags: adDisplayed, errorReported and
 * rewardGranted. Load success and pre-display errors go to the DnPreloadAdCallBack, tagged with
 * listIndex; show, click, close, reward and completion go to the host callback through
 * BaseAdLoader's notify methods, alongside event reports.
 */
package com.obvadex.rewardvideo;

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

public class RewardVideoPreloader extends BaseAdLoader {


    /**
     * Host-side ad configuration: supplies the reward name, user id, amount, orientation and
     * extra, plus the host position id used as the request code id and in reports.
     */
    public ObvaDexAD obvaDexAd;
    private RewardVideoAdListener rewardVideoListener;
    private Activity activity;
    private AdRequest adRequest;
    /**
     * Host listener that receives display-phase events. It is distinct from the
     * DnPreloadAdCallBack passed to preload(), which only hears load success or load failure.
     */
    private ObvaDexAdNative.RewardVideoAdListener callback;

    private NewAdInfo.DataBean adData;
    private String requestId;
    /**
     * Set by show, exposure, click and reward callbacks; once true, every error is routed to the
     * host callback instead of the preload callback.
     */
    private boolean adDisplayed;
    /**
     * Set by the first error that arrives before display so that only that one reaches the preload
     * callback.
     */
    private boolean errorReported;
    /**
     * Guards onAdReward so the reward is reported and verified at most once per instance.
     */
    private boolean rewardGranted;
    private List<NewAdInfo.DataBean> adList;
    /**
     * Index of this loader's entry in adList; passed back with every preload error so the caller
     * knows which entry failed.
     */
    private int listIndex = 0;
    private String extraInfo;
    private String appId;
    /**
     * Union-side position id of the entry, which differs from positionId below, the host position
     * id taken from obvaDexAd.
     */
    private String currentPositionId;
    private String aid, price, positionId;
    private String rewardName;
    private String rewardUserId;
    private int rewardAmount;
    private int orientation;
    private String rewardExtra;
    private int adFrom;

    /**
     * currentIndex must be a valid index into list, or list.get throws before any field derived
     * from the entry is set; the entry's getUnionInfo() result is dereferenced twice.
     */
    public RewardVideoPreloader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdListener callback, List<NewAdInfo.DataBean> list, int currentIndex, String requestId) {
        this.callback = callback;
        this.adList = list;
        this.listIndex = currentIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        NewAdInfo.DataBean dataBean = list.get(currentIndex);
        this.adData = dataBean;
        this.extraInfo = dataBean.getExtra_info();
        this.appId = adData.getUnionInfo().getAppId();
        this.currentPositionId = adData.getUnionInfo().getPositionId();
        this.rewardName = obvaDexAd.getRewardName();
        this.rewardUserId = obvaDexAd.getUserID();
        this.rewardAmount = obvaDexAd.getRewardAmount();
        this.orientation = obvaDexAd.getOrientation();
        this.rewardExtra = obvaDexAd.getExtendExtra();
        this.aid = adData.getAid();
        this.price = adData.getPrice();
        this.positionId = obvaDexAd.getPositionid();

        // An orientation of 0 is replaced by 1 before it reaches the request; for example 0
        // becomes 1 while 2 stays 2.
        if (orientation == 0) {
            orientation = 1;
        }
        // adFrom picks the log text, the union platform id on exposure and the "adPlatform" value
        // in the request payload; values other than 11, 12 and 17 skip every log branch.
        adFrom = adData.getAd_from();
    }

    /**
     * Builds a one-element JSON array describing the entry, wraps it with the reward settings into
     * an AdRequest, and starts the load with a fresh listener; each call replaces the adRequest
     * and rewardVideoListener fields.
     */
    private void loadRewardAd(DnPreloadAdCallBack preLoadAdCallBack) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            object.put("adId", currentPositionId);
            object.put("adPlatform", adFrom);
            object.put("pkgName", PackageUtils.getPackageName(activity));
            object.put("requestId", requestId);
        } catch (JSONException e) {
            // A JSONException is only printed, so the object may be sent with just the keys put
            // before the failure.
            e.printStackTrace();
        }
        array.put(object);
        // The code id is the host position id from obvaDexAd, while "adId" in the payload is the
        // entry's union position id. The request orientation is the one configured on obvaDexAd,
        // as normalized in the constructor.
        adRequest = new AdRequest.Builder(activity).setAdData(array.toString()).setCodeId(obvaDexAd.getPositionid())
                .setRewardAmount(rewardAmount)
                .setRewardName(rewardName)
                .setRewardUserID(rewardUserId)
                .setRewardExtra(rewardExtra)
                .setRewardOrientation(orientation)
                .build();

        // The listener closes over preLoadAdCallBack, so load results reach whichever callback was
        // given to the preload() call that started this load.
        rewardVideoListener = new RewardVideoAdListener() {

            @Override
            public void onAdClicked() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdClicked");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdClicked");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdClicked");
                }
                // A click counts as display, so any error after it goes to the host callback
                // rather than the preload callback.
                adDisplayed = true;
                notifyAdClick(callback);
                reportEvent(activity,
                        "ckads",
                        obvaDexAd,
                        adData,
                        "",    
                        "",    
                        requestId,
                        extraInfo
                );

                // reportAdAction is called with action code 3 here, 2 on exposure and 6 on reward,
                // each with the same ids and price.
                reportAdAction(activity, aid, appId, positionId, currentPositionId, requestId, price, "", 3);
            }

            @Override
            public void onAdDismissed() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdClose");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdClose");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdClose");
                }
                notifyAdClose(callback);
                reportEvent(activity,
                        "adclose",
                        obvaDexAd,
                        adData,
                        "",    
                        "",    
                        requestId,
                        extraInfo
                );
            }

            @Override
            public void onAdError(AdError adError) {
                // If adError is null, the error is reported with code 0 and an empty message.
                int code = 0;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }

                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdError:" + msg);
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdError:" + msg);
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdError:" + msg);
                }

                // Before display the first error goes to the preload callback, later ones to the ad listener
                if (adDisplayed || errorReported) {
                    // Trace: the first error before display sets errorReported and goes to the
                    // preload callback; a second error, or any error after display, goes to
                    // notifyAdError. The "rade" event below is sent in every case.
                    notifyAdError(code, msg, callback);
                } else {
                    errorReported = true;

                    if (preLoadAdCallBack != null) {
                        preLoadAdCallBack.onError(
                                listIndex,
                                code,
                                msg);
                    }
                }

                reportEvent(
                        activity,
                        "rade",
                        obvaDexAd,
                        adData,
                        code + "",	
                        msg,    
                        requestId,
                        extraInfo);
            }

            @Override
            public void onAdExposure() {
                // Exposure is the point where the host is told the ad showed; onAdShow only sets
                // the flag.
                adDisplayed = true;
                notifyAdShow(callback);
                // Platform type is always "4"; the union platform id is set only for adFrom 11, 12
                // or 17 and left unset otherwise.
                DnUnionBean unionBean = new DnUnionBean();
                unionBean.setPlatFormType("4");

                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a onAdExposure");
                    unionBean.setUnionPlatFormId("3");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a  onAdExposure");
                    unionBean.setUnionPlatFormId("1");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a  onAdExposure");
                    unionBean.setUnionPlatFormId("7");
                }
                unionBean.setPositionId(positionId);
                unionBean.setCurrentPostionId(currentPositionId);
                unionBean.setReqId(requestId);
                unionBean.setAppId(appId);
                // The union bean carries both the host and the union position ids plus the request
                // and app ids, so exposure is attributed to this entry.
                reportUnion(unionBean, 10, callback);
                reportEvent(
                        activity,
                        "exads",
                        obvaDexAd,
                        adData,
                        "",
                        "",
                        requestId,
                        extraInfo);
                reportAdAction(activity, aid, appId, positionId, currentPositionId, requestId, price, "",2);
            }

            @Override
            public void onAdLoaded() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdLoaded");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdLoaded");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdLoaded");
                }

                // Success is signalled here and again from onAdStatus when the event code is 1000,
                // so the preload callback may receive onSuccess more than once for one load.
                if (preLoadAdCallBack != null) {
                    preLoadAdCallBack.onSuccess(adFrom);
                }
                reportEvent(activity,
                        "rads",
                        obvaDexAd,
                        adData,
                        "",       
                        "",       
                        requestId,
                        extraInfo
                );
            }

            @Override
            public void onAdReward() {

                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdReward");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdReward");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdReward");
                }

                // The shared SdkConfig2 extraInfo is overwritten with this request id on every
                // reward callback, even repeated ones, before the once-only guard.
                SdkConfig2.getInstance().extraInfo = requestId;
                adDisplayed = true;
                // The reward is reported only once per ad
                if (!rewardGranted) {
                    rewardGranted = true;
                    // Reporting, the "adreward" event, reward verification to the host and action
                    // code 6 all happen only on the first reward callback.
                    RewardReporter.reportReward(requestId, obvaDexAd.getPositionid());
                    reportEvent(activity,
                            "adreward",
                            obvaDexAd,
                            adData,
                            "",       
                            "",       
                            requestId,
                            extraInfo
                    );
                    notifyRewardVerify(true, callback);
                    reportAdAction(activity, aid, appId, positionId, currentPositionId, requestId, price, "", 6);
                }
            }

            @Override
            public void onAdShow() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdShow");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdShow");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdShow");
                }
                // Only marks display so later errors bypass the preload callback; no host
                // notification or report is made here.
                adDisplayed = true;
            }

            @Override
            public void onAdStatus(int eventCode, Object obj) {
                // Every status code is logged, but only code 1000 has any other effect.
                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdStatus AD_CACHEED:" + eventCode);
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdStatus AD_CACHEED:" + eventCode);
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdStatus AD_CACHEED:" + eventCode);
                }

                // 1000: the video has been cached
                if (eventCode == 1000) {
                    if (adFrom == 11) {
                        AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onVideoCached");
                    } else if (adFrom == 12) {
                        AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onVideoCached");
                    } else if (adFrom == 17) {
                        AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onVideoCached");
                    }
                    if (preLoadAdCallBack != null) {
                        preLoadAdCallBack.onSuccess(adFrom);
                    }
                }
            }

            @Override
            public void onAdVideoCompleted() {
                if (adFrom == 11) {
                    AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdVideoCompleted");
                } else if (adFrom == 12) {
                    AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdVideoCompleted");
                } else if (adFrom == 17) {
                    AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a preload onAdVideoCompleted");
                }

                // Completion is forwarded to the host and reported as "exadvs"; it does not set
                // adDisplayed or grant the reward.
                notifyVideoComplete(callback);
                reportEvent(activity,
                        "exadvs",
                        obvaDexAd,
                        adData,
                        "",       
                        "",       
                        requestId,
                        extraInfo
                );
            }
        };
        ADSDK.loadRewardVideoAd(adRequest, rewardVideoListener);
    }

    /**
     * Entry point: reports "radac" first, then either initializes the SDK and loads on success, or
     * loads at once when SdkConfig2 already records a successful init.
     */
    public void preload(DnPreloadAdCallBack callback) {
        reportEvent(activity, "radac", obvaDexAd, adData,
                "",     
                "",     
                requestId, extraInfo);

        if (adFrom == 11) {
            AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a");
        } else if (adFrom == 12) {
            AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a");
        } else if (adFrom == 17) {
            AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a");
        }
        try {
            // Initialize the SDK first if needed, then load the ad
            if (!SdkConfig2.getInstance().initialized) {
                // loadRewardAd runs only from initSuccess, so no ad request is made until
                // initialization succeeds.
                ADSDK.init(activity, new ADSDK.InitListener() {
                    @Override
                    public void initSuccess() {
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a \u521d\u59cb\u5316\u6210\u529f");
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a \u521d\u59cb\u5316\u6210\u529f");
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a \u521d\u59cb\u5316\u6210\u529f");
                        }

                        // The flag is set before the global data upload and the load, so later
                        // preload calls skip init.
                        SdkConfig2.getInstance().initialized = true;
                        SdkConfig2.uploadGlobalData();
                        loadRewardAd(callback);
                    }

                    @Override
                    public void initFailed(int errorCode, String errorMsg) {
                        if (adFrom == 11) {
                            AdLog.log(true, "Opt\u4f18\u91cf\u6c47\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a \u521d\u59cb\u5316\u5931\u8d25\uff1a" + errorMsg);
                        } else if (adFrom == 12) {
                            AdLog.log(true, "Opt\u7a7f\u5c71\u7532\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a \u521d\u59cb\u5316\u5931\u8d25\uff1a" + errorMsg);
                        } else if (adFrom == 17) {
                            AdLog.log(true, "Opt\u5feb\u624b\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a \u521d\u59cb\u5316\u5931\u8d25\uff1a" + errorMsg);
                        }
                        // An init failure is sent to the preload callback with this entry's
                        // listIndex and the SDK's own code and message.
                        if (callback != null) {
                            callback.onError(listIndex,
                                    errorCode,
                                    errorMsg);
                        }
                        // Resetting the flag lets the next preload() call try initialization
                        // again.
                        SdkConfig2.getInstance().initialized = false;
                        // No obvaDexAd or adData is passed for init failures, unlike errors from
                        // the ad listener.
                        reportEvent(
                                activity,
                                "rade",
                                null,
                                null,
                                errorCode + "",
                                errorMsg,
                                requestId,
                                extraInfo);
                    }
                });
            } else {
                loadRewardAd(callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String errMsg = e.getMessage();
            if (callback != null) {
                // Thrown failures use code 10002; the message may be null because
                // Throwable.getMessage can return null.
                callback.onError(listIndex, 10002, errMsg);
            }

            // As with init failures, no obvaDexAd or adData is passed for this report.
            reportEvent(
                    activity,
                    "rade",
                    null,
                    null,
                    "10002",    
                    errMsg,    
                    requestId,
                    extraInfo);
        }
    }

}
