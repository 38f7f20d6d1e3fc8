/*
 * Decides at launch whether to fetch a fresh init config from the server or reuse a cached one,
 * then starts the optional GroMore/Pangle SDK and the ADSDK. initOnLaunch checks a cache flag, a
 * 12-hour age limit and a cached value, and any miss routes through fetchInitConfig. That method's
 * callback runs initGroMore and initAdSdk whether the request succeeds or fails. initAdSdk records
 * the ADSDK outcome in the shared SdkConfig2.initialized flag, and initGroMore may clear the
 * static SdkConfig2.debugFlag.
 */
package com.obvadex.ad.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvadex.adkit.config.SdkConfig2;
import com.ads.optimize.PrefsCache;

public class AdInitializer {

    /**
     * Starts Pangle only when the stored flag obtainGroMoreSdk is 1 (its default when unset) and a
     * non-empty app id is stored; the download-tip setting defaults to 0. In any other case it
     * turns SdkConfig2.debugFlag off instead.
     */
    private static void initGroMore(Context context) {
        int value = (Integer) PrefsCache.get(context, "obtainGroMoreSdk", 1);
        String gromoreAppId = (String) PrefsCache.get(context, "groMoreAppId", "");
        if (value == 1 && !TextUtils.isEmpty(gromoreAppId)) {
            Integer gromoreDownLoadTip = (Integer) PrefsCache.get(context, "gromoreDownLoadTip", 0);
            PangleAdInitializer.initSdk(context, gromoreDownLoadTip, gromoreAppId);
        } else {
            SdkConfig2.debugFlag = false;
        }
    }

    /**
     * The request runs through RewardReporter.requestInit; a failed request still initialises
     * ADSDK (true), so only a successful answer of false skips it.
     */
    private static void fetchInitConfig(final Context context) {
        // sdkver is version times 100, truncated: 1.25 becomes 125.
        String url = SdkConfig2.getInstance().sdkInitUrl + "?sdkver=" + (int) (SdkConfig2.version * 100.0) + "&pkgname=" + PackageUtils.getPackageName(context) + "&pkgver=" + PackageUtils.getVersionCode(context) + "&imei=" + PackageUtils.getImei(context) + "&dpid=" + SdkConfig2.getInstance().deviceCode + "&mac=" + PackageUtils.getMacAddress(context) + "&suuid=" + SdkConfig2.getInstance().suuid;
        AdLog.log(true, "initUrl：" + url);

        RewardReporter.requestInit(context, url, new DnInitCallBack() {
            @Override
            public void fail(String tips) {
                initGroMore(context);
                initAdSdk(context, true);
            }

            @Override
            public void success(boolean result) {
                initGroMore(context);
                initAdSdk(context, result);
            }
        });
    }

    public static void initOnLaunch(final Context context) {
        try {
            // The flag defaults to -1 when unset, so a missing or non-positive flag forces a
            // server fetch.
            int useCacheFlag = (Integer) PrefsCache.get(context, SdkConfig2.getInstance().useCacheKey, -1);
            AdLog.log(true, "userCacheValue：" + useCacheFlag);
            if (useCacheFlag <= 0) {
                fetchInitConfig(context);
            } else {
                int lastCacheTime = (Integer) PrefsCache.get(context, SdkConfig2.getInstance().useCacheTimeKey, 0);
                // Seconds since the epoch, matching the stored cache time; e.g. stored 1000 and
                // now 44300 gives 43300, which is over 43200 (12 hours), so the config is
                // refetched.
                int nowTimer = (int) (System.currentTimeMillis() / 1000);
                if (nowTimer - lastCacheTime > 43200) {
                    fetchInitConfig(context);
                } else {
                    String stringValue = (String) PrefsCache.get(context, SdkConfig2.getInstance().initGetValueKey, "");
                    if (TextUtils.isEmpty(stringValue)) {
                        fetchInitConfig(context);
                    } else {
                        // Fresh, non-empty cache: ADSDK starts before GroMore here, the reverse of
                        // the order in the fetch callbacks.
                        initAdSdk(context, true);
                        initGroMore(context);
                    }
                }
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    public static void initAdSdk(final Context context, boolean initAdSdk) {
        try {
            // Measures only the time spent inside this method, logged after whichever branch ran.
            long startTime = System.currentTimeMillis();
            if (initAdSdk) {
                ADSDK.init(context, new ADSDK.InitListener() {
                    @Override
                    public void initFailed(int code, String message) {
                        AdLog.log(true, "opt init fail:" + message);
                        SdkConfig2.getInstance().initialized = false;
                    }

                    @Override
                    public void initSuccess() {
                        SdkConfig2.getInstance().initialized = true;
                        AdLog.log(true, "opt init success");
                        SdkConfig2.uploadGlobalData();
                    }
                });
            } else {
                SdkConfig2.getInstance().initialized = false;
                AdLog.log(true, "opt not excute init");
            }
            AdLog.log(true, "opt:time " + (System.currentTimeMillis() - startTime));

        } catch (Throwable thr) {
            thr.printStackTrace();
            AdLog.e("init opt fail cause by exception:" + DeviceInfo.stackTraceToString(thr));
        }
    }
}
