/*
 * Holds what the ad loaders share: a main-thread runner, the event report and the aggregation
 * request body. reportEvent passes its arguments to AdEventHandler through ObvaDexDispatcher, and
 * both it and runOnMain run work on the main thread, posting through SdkConfig2's mainHandler when
 * called from elsewhere. buildRequestJson builds the body from the ad's position, size and count,
 * device details from SdkConfig2 and PackageUtils, and the app's name, package, version and
 * channel. It returns an empty string when the position id is empty or any step throws.
 * SdkConfig2's dataEnabled flag is shared state that each body built reads and clears.
 */
package com.obvadex.ad.base;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.event.AdEventHandler;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONObject;

/**
 * Helpers shared by the ad loaders: the aggregation request body and the event report.
 */
public abstract class BaseAdLoader {

    /**
     * Runs r at once on the main thread, otherwise posts it to the main handler.
     */
    protected static void runOnMain(Runnable r) {
        // On the main thread r has finished when this returns; otherwise it runs later, so callers
        // must not count on its effects right after the call.
        if (NetworkUtils.isMainThread()) {
            r.run();
        } else {
            SdkConfig2.getInstance().mainHandler.post(r);
        }
    }

    /**
     * 上报事件
     */
    protected void reportEvent(Context context,
                               String eventName,
                               ObvaDexAD ad,
                               NewAdInfo.DataBean currentAd,
                               String mediaFlag,
                               String errorMsg,
                               String sessionId,
                               String groMoreFlag,
                               int adSource) {
        // AdEventHandler receives the values in this fixed Object array order, context first and
        // adSource last, so both branches must keep the same order.
        if (NetworkUtils.isMainThread()) {//true 为主线程
            ObvaDexDispatcher.dispatcher(AdEventHandler.class,
                    new Object[]{context, eventName, ad, currentAd, mediaFlag,
                            errorMsg, sessionId, groMoreFlag, adSource});
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdEventHandler.class,
                            new Object[]{context, eventName, ad, currentAd, mediaFlag,
                                    errorMsg, sessionId, groMoreFlag, adSource});
                }
            });
        }
    }

    /**
     * 构建请求参数
     */
    protected String buildRequestJson(Context context, int expressWidth,
                                      int expressHeight, ObvaDexAD obvaDexAD, final int placeAttribute, final int renderType) {
        try {
            JSONObject body = new JSONObject();
            JSONObject imp = new JSONObject();
            // A missing position id gives the same empty result as a failure, so callers cannot
            // tell the two apart.
            if (TextUtils.isEmpty(obvaDexAD.getPositionid())) {
                AdLog.e("广告位Id不能为空,请填写对应的广告位Id");
                return "";
            }
            imp.put("position", obvaDexAD.getPositionid());
            imp.put("w", expressWidth);
            imp.put("h", expressHeight);
            imp.put("ads_count", obvaDexAD.getCount());
            imp.put("place_attribute", placeAttribute); //广告位属性
            imp.put("render_type", renderType); //渲染类型
            //标志只生效一次：首次请求 open_type 为 0，之后为 1
            if (SdkConfig2.getInstance().dataEnabled) {
                SdkConfig2.getInstance().dataEnabled = false;
                imp.put("open_type", 0);
            } else {
                imp.put("open_type", 1);
            }
            body.put("imp", imp);
            JSONObject device = new JSONObject();
            device.put("os", 2);
            device.put("imei", PackageUtils.getImei(context));
            device.put("imsi", PackageUtils.getImsi(context));
            device.put("dpid", SdkConfig2.getInstance().deviceCode);
            // dpid and androidid both carry the same deviceCode.
            device.put("androidid", SdkConfig2.getInstance().deviceCode);
            // Colons are stripped from the MAC, so "aa:bb:cc:dd:ee:ff" is sent as "aabbccddeeff".
            device.put("mac", PackageUtils.getMacAddress(context).replace(":", "") + "");
            // Appending "" turns a null user agent into the text "null", so the key is still sent;
            // org.json's put with a null value would drop it.
            device.put("ua", PackageUtils.getUserAgent(context) + "");
            device.put("ip", PackageUtils.getIpAddress(context));
            device.put("devicetype", PackageUtils.getDeviceType(context));
            device.put("model", SdkConfig2.getInstance().model);
            device.put("osv", SdkConfig2.getInstance().osVersion);
            device.put("connectiontype", PackageUtils.getConnectionType(context));
            device.put("language", SdkConfig2.getInstance().language);
            device.put("oaid", SdkConfig2.getInstance().oaid + "");
            device.put("w", SdkConfig2.getInstance().screenWidth);
            device.put("h", SdkConfig2.getInstance().screenHeight);
            // Density dpi comes from the context's current display metrics, while the screen size
            // and pixel ratio come from the values held in SdkConfig2.
            device.put("ppi", context.getResources().getDisplayMetrics().densityDpi);
            device.put("pxratio", SdkConfig2.getInstance().density);
            device.put("operator", SdkConfig2.getInstance().mobileOperator);
            device.put("suuid", SdkConfig2.getInstance().suuid + "");
            device.put("dn_ad_sdkver", SdkConfig2.version + "");
            device.put("make", SdkConfig2.getInstance().brand);
            body.put("device", device);
            JSONObject app = new JSONObject();
            app.put("name", PackageUtils.getAppName(context));   //应用名称
            app.put("bundle", PackageUtils.getPackageName(context));    //应用包名
            app.put("sem_ver", PackageUtils.getVersionName(context));    //应用版本
            app.put("promotion_channel", SdkConfig2.getInstance().channelId); //推广渠道
            body.put("app", app);

            // The annotation key is sent only when the ad carries one.
            if (obvaDexAD != null && obvaDexAD.getAnnotation() != null) {
                body.put("annotation", obvaDexAD.getAnnotation());
            }

            return body.toString();
        } catch (Exception e) {
            // Any JSON or lookup error is printed and ends in the empty string below, the same
            // result as a missing position id.
            e.printStackTrace();
        }

        return "";
    }
}
