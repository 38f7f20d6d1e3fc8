/*
 * Turns the ad mediation SDK's load results into analytics reports sent through AdEventReporter.
 * Every method takes an ad object and an int adType that picks the class it is cast to: 1 splash,
 * 2 reward, 3 full video, 4 or 5 unified native, 8 banner, 9 interstitial. The failure reporters
 * read getAdLoadInfoList and send a fixed sequence of two events and one eCPM report. The success
 * and binding reporters instead use getBaseAdList, which reads the SDK's internal state by
 * reflection and returns null except under one SDK version. All of them except
 * reportDelayedBindingFailure run 5 seconds later on SdkConfig2's handler, and every success
 * reporter then runs the failure report for the same ad.
 */
package com.obvadex.ad.upload;

import android.app.Activity;
import android.content.Context;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.a_2;
import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.b;
import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.c;
import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.d;
import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.e;
import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.f;

import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.base.TTBaseAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.sdk.config.MediationConfig;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.sdk.reflect.ReflectionUtils;

import java.util.List;

/**
 * 广告上报帮助类
 *
 */
public class AdUploadHelper {
    /**
     * 上报csj每一次合成的失败广告
     */
    public static void reportCsjFailedAds(Activity activity, Object ad, String sourceId, String gromoreId, int adType) {
        // The raw List is passed unchanged to AdEventReporter. It stays null when adType is not 1,
        // 2, 3, 8 or 9, or when ad is null, and in that case nothing is reported.
        List adLoadInfo = null;

        if (adType == 1) {
            // A null ad passes the cast and is skipped below. A non-null ad whose class does not
            // match adType throws ClassCastException, which this method does not catch.
            TTSplashAd ttSplashAd = (TTSplashAd) ad;
            if (ttSplashAd != null) {
                adLoadInfo = ttSplashAd.getAdLoadInfoList();
            }
        } else if (adType == 2) {
            TTRewardAd ttRewardAd = (TTRewardAd) ad;
            if (ttRewardAd != null) {
                adLoadInfo = ttRewardAd.getAdLoadInfoList();
            }
        } else if (adType == 3) {
            TTFullVideoAd ttFullVideoAd = (TTFullVideoAd) ad;
            if (ttFullVideoAd != null) {
                adLoadInfo = ttFullVideoAd.getAdLoadInfoList();
            }
        } else if (adType == 8) {
            TTBannerViewAd ttBannerViewAd = (TTBannerViewAd) ad;
            if (ttBannerViewAd != null) {
                adLoadInfo = ttBannerViewAd.getAdLoadInfoList();
            }
        } else if (adType == 9) {
            TTInterstitialAd ttInterstitialAd = (TTInterstitialAd) ad;
            if (ttInterstitialAd != null) {
                adLoadInfo = ttInterstitialAd.getAdLoadInfoList();
            }
        }

        // An empty list is handled like a missing one, so events go out only when the SDK returned
        // at least one load entry.
        if (adLoadInfo != null && adLoadInfo.size() > 0) {
            AdLog.log("CSJ聚合SDK 上报获取广告失败的list:" + adLoadInfo.size());
            // Each non-empty list produces three reports in this order: a "radac" event with empty
            // code fields, a "rade" event with "10004" in both code fields, and an eCPM report
            // with the value "0" and the int 5. The other failure reporters repeat this sequence
            // exactly.
            AdEventReporter.reportEventV2(activity, "radac", sourceId,
                    adType, gromoreId, "", "",
                    "0", adLoadInfo);

            AdEventReporter.reportEventV2(activity, "rade", sourceId, adType,
                    gromoreId, "10004", "10004",
                    "0", adLoadInfo);

            AdEventReporter.reportEcpm(activity, sourceId,
                    gromoreId, "0",
                    5, adType, adLoadInfo);
        } else {
            // This variant logs the empty case; the other failure reporters return silently.
            AdLog.log("CSJ聚合SDK binding 全部代码返回失败:");
        }
    }


    /**
     * 上报每一次合成的失败广告
     * adType 如果是native广告 其最上级类还是 TTUnifiedNativeAd
     */
    public static void reportGroMoreFailedAds(Activity activity, Object ad, String sourceId, String gromoreId, int adType) {
        // Same flow as reportCsjFailedAds, but it also accepts adType 4 and 5 and logs nothing
        // when the list is empty.
        List adLoadInfo = null;

        if (adType == 1) {
            TTSplashAd ttSplashAd = (TTSplashAd) ad;
            if (ttSplashAd != null) {
                adLoadInfo = ttSplashAd.getAdLoadInfoList();
            }
        } else if (adType == 2) {
            TTRewardAd ttRewardAd = (TTRewardAd) ad;
            if (ttRewardAd != null) {
                adLoadInfo = ttRewardAd.getAdLoadInfoList();
            }
        } else if (adType == 3) {
            TTFullVideoAd ttFullVideoAd = (TTFullVideoAd) ad;
            if (ttFullVideoAd != null) {
                adLoadInfo = ttFullVideoAd.getAdLoadInfoList();
            }
        } else if (adType == 4 || adType == 5) {
            // Types 4 and 5 share one branch, so for either value the object must be castable to
            // TTUnifiedNativeAd.
            TTUnifiedNativeAd ttUnifiedNativeAd = (TTUnifiedNativeAd) ad;
            if (ttUnifiedNativeAd != null) {
                adLoadInfo = ttUnifiedNativeAd.getAdLoadInfoList();
            }
        } else if (adType == 8) {
            TTBannerViewAd ttBannerViewAd = (TTBannerViewAd) ad;
            if (ttBannerViewAd != null) {
                adLoadInfo = ttBannerViewAd.getAdLoadInfoList();
            }
        } else if (adType == 9) {
            TTInterstitialAd ttInterstitialAd = (TTInterstitialAd) ad;
            if (ttInterstitialAd != null) {
                adLoadInfo = ttInterstitialAd.getAdLoadInfoList();
            }
        }

        // With no else branch, a null or empty list leaves no trace in the log.
        if (adLoadInfo != null && adLoadInfo.size() > 0) {
            AdLog.log("GroMore聚合SDK 上报获取广告失败的list:" + adLoadInfo.size());
            AdEventReporter.reportEventV2(activity, "radac", sourceId,
                    adType, gromoreId, "", "",
                    "0", adLoadInfo);

            AdEventReporter.reportEventV2(activity, "rade", sourceId, adType,
                    gromoreId, "10004", "10004",
                    "0", adLoadInfo);

            AdEventReporter.reportEcpm(activity, sourceId,
                    gromoreId, "0",
                    5, adType, adLoadInfo);
        }
    }

    /**
     * Behaves like reportGroMoreFailedAds except that adType 4 and 5 have no branch, so native ads
     * leave the list null and produce no reports.
     */
    public static void reportGroMoreFailedAdsV2(Activity activity, Object ad, String sourceId, String gromoreId, int adType) {
        List adLoadInfo = null;

        if (adType == 1) {
            TTSplashAd ttSplashAd = (TTSplashAd) ad;
            if (ttSplashAd != null) {
                adLoadInfo = ttSplashAd.getAdLoadInfoList();
            }
        } else if (adType == 2) {
            TTRewardAd ttRewardAd = (TTRewardAd) ad;
            if (ttRewardAd != null) {
                adLoadInfo = ttRewardAd.getAdLoadInfoList();
            }
        } else if (adType == 3) {
            TTFullVideoAd ttFullVideoAd = (TTFullVideoAd) ad;
            if (ttFullVideoAd != null) {
                adLoadInfo = ttFullVideoAd.getAdLoadInfoList();
            }
        } else if (adType == 8) {
            TTBannerViewAd ttBannerViewAd = (TTBannerViewAd) ad;
            if (ttBannerViewAd != null) {
                adLoadInfo = ttBannerViewAd.getAdLoadInfoList();
            }
        } else if (adType == 9) {
            TTInterstitialAd ttInterstitialAd = (TTInterstitialAd) ad;
            if (ttInterstitialAd != null) {
                adLoadInfo = ttInterstitialAd.getAdLoadInfoList();
            }
        }

        if (adLoadInfo != null && adLoadInfo.size() > 0) {
            AdLog.log("GroMore聚合SDK 上报获取广告失败的list:" + adLoadInfo.size());
            AdEventReporter.reportEventV2(activity, "radac", sourceId,
                    adType, gromoreId, "", "",
                    "0", adLoadInfo);

            AdEventReporter.reportEventV2(activity, "rade", sourceId, adType,
                    gromoreId, "10004", "10004",
                    "0", adLoadInfo);

            AdEventReporter.reportEcpm(activity, sourceId,
                    gromoreId, "0",
                    5, adType, adLoadInfo);
        }
    }

    /**
     * Behaves like reportGroMoreFailedAdsV2: it handles only types 1, 2, 3, 8 and 9 and logs
     * nothing when the list is empty.
     */
    public static void reportGroMoreFailedAdsV3(Activity activity, Object ad, String sourceId, String gromoreId, int adType) {

        List adLoadInfoList = null;
        if (adType == 1) {
            TTSplashAd ttSplashAd = (TTSplashAd) ad;
            if (ttSplashAd != null) {
                adLoadInfoList = ttSplashAd.getAdLoadInfoList();
            }
        } else if (adType == 2) {
            TTRewardAd ttRewardAd = (TTRewardAd) ad;
            if (ttRewardAd != null) {
                adLoadInfoList = ttRewardAd.getAdLoadInfoList();
            }
        } else if (adType == 3) {
            TTFullVideoAd ttFullVideoAd = (TTFullVideoAd) ad;
            if (ttFullVideoAd != null) {
                adLoadInfoList = ttFullVideoAd.getAdLoadInfoList();
            }
        } else if (adType == 8) {
            TTBannerViewAd ttBannerViewAd = (TTBannerViewAd) ad;
            if (ttBannerViewAd != null) {
                adLoadInfoList = ttBannerViewAd.getAdLoadInfoList();
            }
        } else if (adType == 9) {
            TTInterstitialAd ttInterstitialAd = (TTInterstitialAd) ad;
            if (ttInterstitialAd != null) {
                adLoadInfoList = ttInterstitialAd.getAdLoadInfoList();
            }
        }

        if (adLoadInfoList != null && adLoadInfoList.size() > 0) {
            AdLog.log("GroMore聚合SDK 上报获取广告失败的list:" + adLoadInfoList.size());
            AdEventReporter.reportEventV2(activity, "radac", sourceId,
                    adType, gromoreId, "", "",
                    "0", adLoadInfoList);

            AdEventReporter.reportEventV2(activity, "rade", sourceId, adType,
                    gromoreId, "10004", "10004",
                    "0", adLoadInfoList);

            AdEventReporter.reportEcpm(activity, sourceId,
                    gromoreId, "0",
                    5, adType, adLoadInfoList);
        }
    }

    /**
     * 启动延迟上报 成功的广告
     *
     * @param activity
     * @param ad
     * @param sourceId
     * @param codeId
     * @param adType
     */
    public static void reportDelayedAdSuccess(Activity activity, Object ad, String sourceId, String codeId, String gromoreId, int adType) {

        // The work is posted with a 5000 ms delay (1000 * 5), so the Runnable keeps activity and
        // ad referenced until it runs. The caller returns at once, and errors thrown inside the
        // Runnable happen on the handler's thread, not in the caller.
        SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is read when the Runnable runs, 5 seconds after the call, not when the
                // method was entered. Under any SDK version other than the one getBaseAdList
                // checks, it is null and only the failure report at the end runs.
                List<TTBaseAd> ttBaseAdList = getBaseAdList(ad, adType);
                //上报加载成功的广告(GroMore聚合SDK 需要上报的成功的TTBaseAd列表)
                if (ttBaseAdList != null) {
                    // The try covers only the success reports. A Throwable from them is printed,
                    // and the failure report below still runs.
                    try {
                        if (ttBaseAdList.size() > 0) {
                            AdLog.log("GroMore聚合SDK 需要上报成功的TTBaseAd列表大小:" + ttBaseAdList.size());
                            // Success reporting sends "radac" and then "rads" with the whole list,
                            // then one eCPM report with the int 4, where the failure path passes
                            // 5.
                            AdEventReporter.reportEvent(activity, "radac",
                                    sourceId, adType, gromoreId,
                                    ttBaseAdList);
                            // 上报获取成功
                            AdEventReporter.reportEvent(activity, "rads",
                                    sourceId, adType, gromoreId,
                                    ttBaseAdList);

                            AdEventReporter.reportEcpm(activity, sourceId,
                                    gromoreId, 4,
                                    adType, ttBaseAdList);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Runs whether or not a success list was found, so one call reports both the
                // successful entries and the failed load entries of the same ad. It sits outside
                // the try, so its exceptions are not caught here.
                reportGroMoreFailedAds(activity, ad, sourceId, gromoreId, adType);
            }
        }, 1000 * 5);

    }

    /**
     * 上报集合的失败合成id
     * <p>
     *
     * @param context
     * @param sourceId
     * @param codeId
     * @param adType
     */
    public static void reportBindingFailure(Context context, Object ad, String sourceId, String codeId,
                                            String gromoreId, String adnId, int adType) {
        // Also posted with a 5000 ms delay. Unlike the success reporters, it takes a Context and
        // sends reports only when no success list is found.
        SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<TTBaseAd> ttBaseAdList = getBaseAdList(ad, adType);
                // Reports go out when the list is null or empty. That includes every case where
                // getBaseAdList returns null: another SDK version, an unmatched adType or a caught
                // reflection failure. Under any other SDK version this branch therefore always
                // runs.
                if (ttBaseAdList == null || ttBaseAdList.size() == 0) {
                    AdLog.log("GroMore聚合SDK bing广告上报");
                    // This reportEvent overload takes codeId and adnId as single identifiers,
                    // followed by two empty strings and gromoreId, rather than a list.
                    AdEventReporter.reportEvent(context, "radac",
                            sourceId, codeId, adType,
                            adnId,
                            "", "", gromoreId);
                    AdEventReporter.reportEvent(context, "rads",
                            sourceId, codeId, adType,
                            adnId,
                            "", "", gromoreId);

                    // The status report follows both events and carries codeId, adnId and the int
                    // 4.
                    AdEventReporter.reportAdStatus(context, sourceId,
                            codeId, adnId, gromoreId, 4, adType);
                }
            }
        }, 1000 * 5);
    }

    /**
     * 获取广告列表
     * 仅在 SDK 版本为 2.9.1.1 时通过反射读取, 其余情况返回 null
     *
     * @param ad
     * @param adType
     * @return
     */
    public static List<TTBaseAd> getBaseAdList(Object ad, int adType) {
        // sdkVersion is compared outside the try, so a null MediationConfig.sdkVersion throws
        // NullPointerException to the caller instead of returning null.
        if (MediationConfig.sdkVersion.equals("2.9.1.1")) {
            // Catching Throwable turns a failed cast, a missing field or a missing class into a
            // null result instead of an error for the caller.
            try {
                if (adType == 1) {
                    // Every branch follows the same three steps. It reads field "a" from the ad
                    // cast to its public type, finds a class by the fully qualified name through
                    // ReflectionUtils.findSuperclassByName on that value, and returns the List
                    // field "n" read through that class.
                    f curAdManager = (f) ReflectionUtils.getFieldValue((TTSplashAd) ad, "a");
                    Class<?> coreClass = ReflectionUtils.findSuperclassByName(curAdManager, "com.bytedance.msdk.core.corelogic.d");
                    return ReflectionUtils.getListField(curAdManager, coreClass, "n");

                } else if (adType == 2) {
                    e curAdManager = (e) ReflectionUtils.getFieldValue((TTRewardAd) ad, "a");
                    Class<?> coreClass = ReflectionUtils.findSuperclassByName(curAdManager, "com.bytedance.msdk.core.corelogic.d");
                    return ReflectionUtils.getListField(curAdManager, coreClass, "n");
                } else if (adType == 3) {
                    c curAdManager = (c) ReflectionUtils.getFieldValue((TTFullVideoAd) ad, "a");
                    Class<?> coreClass = ReflectionUtils.findSuperclassByName(curAdManager, "com.bytedance.msdk.core.corelogic.d");
                    return ReflectionUtils.getListField(curAdManager, coreClass, "n");
                } else if (adType == 4 || adType == 5) {
                    d curAdManager = (d) ReflectionUtils.getFieldValue((TTUnifiedNativeAd) ad, "a");
                    Class<?> coreClass = ReflectionUtils.findSuperclassByName(curAdManager, "com.bytedance.msdk.core.corelogic.d");
                    return ReflectionUtils.getListField(curAdManager, coreClass, "n");
                } else if (adType == 8) {
                    b curAdManager = (b) ReflectionUtils.getFieldValue((TTBannerViewAd) ad, "a");
                    Class<?> coreClass = ReflectionUtils.findSuperclassByName(curAdManager, "com.bytedance.msdk.core.corelogic.d");
                    return ReflectionUtils.getListField(curAdManager, coreClass, "n");
                } else if (adType == 9) {
                    a_2 curAdManager = (a_2) ReflectionUtils.getFieldValue((TTInterstitialAd) ad, "a");
                    Class<?> coreClass = ReflectionUtils.findSuperclassByName(curAdManager, "com.bytedance.msdk.core.corelogic.d");
                    return ReflectionUtils.getListField(curAdManager, coreClass, "n");
                }
            } catch (Throwable e) {
                // The error is printed and control falls through to return null.
                e.printStackTrace();
            }
        }
        // Reached for any other SDK version, for any adType outside 1, 2, 3, 4, 5, 8 and 9, or
        // after a caught failure. Callers treat null as no successful ads.
        return null;
    }


    /**
     * 上报集合的失败合成id
     * <p>
     *
     * @param context
     * @param sourceId
     * @param codeId
     * @param adType
     */
    public static void reportDelayedBindingFailure(Context context, Object ad, String sourceId, String codeId, String gromoreId, String adnId, int adType) {
        // Runs the same check as reportBindingFailure, but at once on the caller's thread with no
        // delay, so the list reflects the SDK state at the moment of the call.
        List<TTBaseAd> ttBaseAdList = getBaseAdList(ad, adType);

        if (ttBaseAdList == null || ttBaseAdList.size() == 0) {
            AdLog.log("GroMore聚合SDK bing广告上报");
            AdEventReporter.reportEvent(context, "radac",
                    sourceId, codeId, adType,
                    adnId,
                    "", "", gromoreId);
            AdEventReporter.reportEvent(context, "rads",
                    sourceId, codeId, adType,
                    adnId,
                    "", "", gromoreId);

            AdEventReporter.reportAdStatus(context, sourceId,
                    codeId, adnId, gromoreId, 4, adType);
        }

    }

    /**
     * 启动延迟上报 成功的广告 每一条上报
     *
     * @param activity
     * @param ad
     * @param sourceId
     * @param codeId
     * @param adType
     */
    public static void reportDelayedSuccessPerAd(Activity activity, Object ad, String sourceId, String codeId, String gromoreId, int adType) {
        SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<TTBaseAd> ttBaseAdList = getBaseAdList(ad, adType);
                //上报加载成功的广告(GroMore聚合SDK 需要上报的成功的TTBaseAd列表)
                if (ttBaseAdList != null) {
                    try {
                        if (ttBaseAdList.size() > 0) {
                            // Each ad is reported separately. A list of three ads yields nine
                            // calls: two events and one status report per ad.
                            AdLog.log("GroMore聚合SDK 需要上报成功的TTBaseAd列表大小:" + ttBaseAdList.size());
                            // 挨条上报成功的广告
                            for (int i = 0; i < ttBaseAdList.size(); ++i) {
                                // The ad's network slot id takes the place that codeId holds in
                                // reportBindingFailure.
                                String adnId = ttBaseAdList.get(i).getAdNetworkSlotId();
                                // getCpm is turned into text with String.valueOf and sent as the
                                // last string of both events and in the status report.
                                String ecpm = String.valueOf(ttBaseAdList.get(i).getCpm());
                                AdEventReporter.reportEvent(activity, "radac",
                                        sourceId, adnId, adType, gromoreId,
                                        "", "", ecpm);

                                // 上报获取成功
                                AdEventReporter.reportEvent(activity, "rads",
                                        sourceId, adnId, adType, gromoreId,
                                        "", "", ecpm);
                                // The status call carries the ecpm string and the int 4. A
                                // Throwable from any ad ends the loop, skips the remaining ads,
                                // and is printed by the catch.
                                AdEventReporter.reportAdStatus(activity, sourceId,
                                        adnId, gromoreId, ecpm, 4, adType);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // As in reportDelayedAdSuccess, the failure report follows whatever the success
                // result was, and it sits outside the try.
                reportGroMoreFailedAds(activity, ad, sourceId, gromoreId, adType);
            }
        }, 1000 * 5);
    }


    /**
     * 启动延迟上报 成功的广告 每一条上报
     *
     * @param activity
     * @param ad
     * @param sourceId
     * @param codeId
     * @param adType
     */
    public static void reportDelayedSuccessPerAdAlt(Activity activity, Object ad, String sourceId, String codeId, String gromoreId, int adType) {
        // Same sequence as reportDelayedSuccessPerAd, call for call, with the same 5000 ms delay.
        SdkConfig2.getInstance().mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<TTBaseAd> ttBaseAdList = getBaseAdList(ad, adType);
                //上报加载成功的广告(GroMore聚合SDK 需要上报的成功的TTBaseAd列表)
                if (ttBaseAdList != null) {
                    try {
                        if (ttBaseAdList.size() > 0) {
                            AdLog.log("GroMore聚合SDK 需要上报成功的TTBaseAd列表大小:" + ttBaseAdList.size());
                            // 挨条上报成功的广告
                            for (int i = 0; i < ttBaseAdList.size(); ++i) {
                                String adnId = ttBaseAdList.get(i).getAdNetworkSlotId();
                                String ecpm = String.valueOf(ttBaseAdList.get(i).getCpm());
                                AdEventReporter.reportEvent(activity, "radac",
                                        sourceId, adnId, adType, gromoreId,
                                        "", "", ecpm);

                                // 上报获取成功
                                AdEventReporter.reportEvent(activity, "rads",
                                        sourceId, adnId, adType, gromoreId,
                                        "", "", ecpm);
                                AdEventReporter.reportAdStatus(activity, sourceId, adnId, gromoreId,
                                        ecpm, 4, adType);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Failed load entries are reported last through reportGroMoreFailedAds, so native
                // types 4 and 5 also get failure reports here.
                reportGroMoreFailedAds(activity, ad, sourceId, gromoreId, adType);
            }
        }, 1000 * 5);
    }

}
