/*
 * Wraps a unified native (feed) ad built by reflection and runs one reported load cycle per loadAd
 * call. loadAd stores a fresh request id in netId, derives adStyle from the slot, reports the
 * request and forwards the SDK callback to the caller's listener. On success each returned ad is
 * wrapped as a CsjNativeAd sharing this wrapper's ad, position, style and request id. On failure
 * the error is reported and any pool entries are sent through reportCachedAds.
 */
package com.obvadex.ads.msdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.obvadex.ad.nativead.NativeAdData;
import com.obvadex.ad.nativead.AdLoadListener;
import com.obvadex.sdk.mediation.SdkInitializer;
import com.obvadex.sdk.reflect.ReflectionUtils;
import com.obvadex.gromore.stat.AdEventReporter;
import com.obvadex.ad.upload.AdUploadHelper;
import com.obvadex.ad.adapter.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper {

    /**
     * Null when reflective construction failed; every method checks it first, so a failed wrapper
     * turns into no-ops and a 10002 load error.
     */
    private TTUnifiedNativeAd nativeAd;
    private Class[] paramTypes = null;
    /**
     * Must match the (Context, String) constructor looked up reflectively, with posId passed as
     * the string.
     */
    private Class[] ctorParamTypes = {Context.class, String.class};
    private String posId;
    private Context context;
    /**
     * Request id regenerated by each loadAd call and attached to every report and wrapped ad of
     * that request.
     */
    public String netId;
    private int adStyle;

    public NativeAdWrapper(Context context, String posId) {
        this.posId = posId;
        this.context = context;
        SdkInitializer.initialize(context);
        paramTypes = ctorParamTypes;
        // Exceptions are printed and swallowed, leaving nativeAd null rather than failing
        // construction.
        try {
            nativeAd = (TTUnifiedNativeAd) ReflectionUtils.newInstance(TTUnifiedNativeAd.class, paramTypes, this.context, posId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 填充平台广告池信息列表
     *
     * @return List<AdLoadInfo> 平台广告池信息列表
     */
    public List<AdLoadInfo> getAdLoadInfoList(){
        if(nativeAd != null) return nativeAd.getAdLoadInfoList();
        return null;
    }

    public void destroy(){
        if (nativeAd != null){
            nativeAd.destroy();
        }
    }

    public void loadAd(AdSlot adSlot, AdLoadListener listener){
        netId = DeviceInfo.generateRequestId(context);
        SdkInitializer.initAppId();
        // Slot style type 1 is reported as style 4 and any other value as 5. The callbacks read
        // this field and netId when they fire, so they carry the values of the most recent loadAd
        // call.
        if(adSlot.getAdStyleType() == 1){
            adStyle = 4;
        }else{
            adStyle = 5;
        }
        // Reports are sent only when the ad exists; with no ad object the listener gets error
        // 10002 and nothing is reported.
        if (nativeAd != null){
            AdEventReporter.reportAdStatus(context, posId, "", netId, "0", 1, adStyle);
            AdEventReporter.reportEvent(context, "radfac", posId, "", adStyle, netId, "", "", "0");

            nativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<TTNativeAd> list) {
                    List<NativeAdData> adList = new ArrayList<>();
                    for (TTNativeAd ttNativeAd: list) {
                        adList.add(new CsjNativeAd(context, nativeAd, ttNativeAd, adStyle, posId, netId));
                    }
                    if(listener != null){
                        listener.onAdLoaded(adList);
                    }
                    AdEventReporter.reportEvent(context, "radfs", posId, "", adStyle, netId, "", "", "0");
                    // The delayed success upload needs an Activity, so it is skipped for other
                    // contexts.
                    if (context instanceof Activity) {
                        AdUploadHelper.reportDelayedSuccessPerAd((Activity) context, nativeAd, posId, "", netId, adStyle);
                    }

                }

                @Override
                public void onAdLoadedFial(AdError adError) {
                    int errCode = 0;
                    String errMsg = "";
                    if (adError != null){
                        errCode = adError.code;
                        errMsg = adError.message + "";
                    }
                    if (listener != null){
                        listener.onAdLoadedFial(adError);
                    }
                    AdEventReporter.reportEvent(context, "radfe", posId, "", adStyle, netId, errCode+"", errMsg, "0");
                    reportCachedAds(adStyle);
                }
            });
        } else if (listener != null) {
            listener.onAdLoadedFial(new AdError(10002, "信息流广告创建失败"));
        }
    }

    private void reportCachedAds(int adStyle) {
        // Sends the pool entries through three reports, only when the SDK returns a non-empty
        // list; a null or empty list sends nothing.
        if (nativeAd != null){
            List<AdLoadInfo> adLoadInfoList = nativeAd.getAdLoadInfoList();
            if (adLoadInfoList != null && adLoadInfoList.size() > 0){
                AdEventReporter.reportEventV2(context, "radac", posId, adStyle, netId, "", "", "0", adLoadInfoList);
                AdEventReporter.reportEventV2(context, "rade", posId, adStyle, netId, "10004", "广告请求超时!", "0", adLoadInfoList);
                AdEventReporter.reportEcpm(context, posId, netId, "0", 5, adStyle, adLoadInfoList);
            }
        }
    }
}
