/*
 * Builds JSON reports of GroMore ad events and status changes and posts them to
 * carrierPigeonEndpoint. Each public method starts from base(), which adds the shared fields, then
 * adds its own fields and hands the object to send(). send() logs the payload on the calling
 * thread and does the POST on TaskExecutor, so callers never wait on the network. List arguments
 * become arrays through adsArray and loadInfoArray, and a null list yields an empty array.
 */
package com.obvadex.gromore.stat;

import android.content.Context;

import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.base.TTBaseAd;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.sdk.config.MediationConfig;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GroMore 广告的事件与状态打点，发送到事件收集地址 carrierPigeonEndpoint。
 * 状态 action：1 请求，2 展示，3 点击，4 竞价，5 失败，6 奖励。
 */
public class AdEventReporter {

    /**
     * 事件：radfac/radfs/radfe、radac/rads/rade、exads、ckads、adclose 等
     */
    public static void reportEvent(Context context, String event, String positionId, String unionPositionId, int adType,
                                   String reqId, String code, String msg, String ecpm) {
        // With org.json, putting a null value removes the key, so a null code, msg or ecpm is left
        // out of the report instead of being sent as null.
        JSONObject json = base(context, positionId, reqId, adType);
        put(json, "event", event);
        put(json, "union_position", unionPositionId);
        put(json, "code", code);
        put(json, "msg", msg);
        put(json, "ecpm", ecpm);
        send(json);
    }

    /**
     * 事件，附带 GroMore 加载到的各联盟广告
     */
    public static void reportEvent(Context context, String event, String positionId, int adType, String reqId, List<TTBaseAd> ads) {
        // Sends the per-network slot id and cpm of each loaded ad in place of a single code or
        // ecpm.
        JSONObject json = base(context, positionId, reqId, adType);
        put(json, "event", event);
        put(json, "ads", adsArray(ads));
        send(json);
    }

    /**
     * 事件，附带 GroMore 各联盟的加载结果
     */
    public static void reportEventV2(Context context, String event, String positionId, int adType, String reqId,
                                     String code, String msg, String ecpm, List<AdLoadInfo> loadInfos) {
        // Combines a single code, msg and ecpm with the load result of each ad network.
        JSONObject json = base(context, positionId, reqId, adType);
        put(json, "event", event);
        put(json, "code", code);
        put(json, "msg", msg);
        put(json, "ecpm", ecpm);
        put(json, "load_info", loadInfoArray(loadInfos));
        send(json);
    }

    public static void reportAdStatus(Context context, String positionId, String unionPositionId, String reqId,
                                      String ecpm, int action, int adType) {
        // action uses the numbers in the class comment, for example 2 for a show; this variant
        // carries one union position and one ecpm.
        JSONObject json = base(context, positionId, reqId, adType);
        put(json, "action", action);
        put(json, "union_position", unionPositionId);
        put(json, "ecpm", ecpm);
        send(json);
    }

    public static void reportEcpm(Context context, String positionId, String reqId, int action, int adType, List<TTBaseAd> ads) {
        // Sends an action with every loaded ad's cpm as a list instead of one ecpm.
        JSONObject json = base(context, positionId, reqId, adType);
        put(json, "action", action);
        put(json, "ads", adsArray(ads));
        send(json);
    }

    public static void reportEcpm(Context context, String positionId, String reqId, String ecpm, int action, int adType,
                                  List<AdLoadInfo> loadInfos) {
        // Sends an action with one ecpm plus each network's load result.
        JSONObject json = base(context, positionId, reqId, adType);
        put(json, "action", action);
        put(json, "ecpm", ecpm);
        put(json, "load_info", loadInfoArray(loadInfos));
        send(json);
    }

    private static JSONObject base(Context context, String positionId, String reqId, int adType) {
        JSONObject json = new JSONObject();
        put(json, "gm_position", positionId);
        put(json, "req_id", reqId);
        put(json, "ad_type", adType);
        put(json, "gm_sdk_version", MediationConfig.sdkVersion);
        put(json, "gm_app_id", MediationConfig.appId);
        put(json, "suuid", SdkConfig2.getInstance().suuid);
        // A null context still produces a report, with an empty bundle.
        put(json, "bundle", context == null ? "" : context.getPackageName());
        // The timestamp is taken in milliseconds when the report is built, not when the background
        // POST runs.
        put(json, "ts", System.currentTimeMillis());
        return json;
    }

    private static JSONArray adsArray(List<TTBaseAd> ads) {
        JSONArray array = new JSONArray();
        if (ads != null) {
            for (TTBaseAd ad : ads) {
                JSONObject item = new JSONObject();
                // Each element keeps only the slot id and cpm, so two loaded ads give two objects,
                // each with union_position and cpm.
                put(item, "union_position", ad.getAdNetworkSlotId());
                put(item, "cpm", ad.getCpm());
                array.put(item);
            }
        }
        return array;
    }

    private static JSONArray loadInfoArray(List<AdLoadInfo> loadInfos) {
        JSONArray array = new JSONArray();
        if (loadInfos != null) {
            for (AdLoadInfo info : loadInfos) {
                JSONObject item = new JSONObject();
                // Each element keeps only the network name, mediation rit, error code and error
                // message.
                put(item, "adn", info.getAdnName());
                put(item, "rit", info.getMediationRit());
                put(item, "code", info.getErrCode());
                put(item, "msg", info.getErrMsg());
                array.put(item);
            }
        }
        return array;
    }

    /**
     * Swallows JSON errors, such as a non-finite number, so a bad value drops only that field and
     * the rest of the report is still sent.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void send(final JSONObject json) {
        AdLog.log("GroMore stat:" + json);
        // The object is not changed after this point, so the worker thread reads a finished
        // report.
        TaskExecutor.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            try {
                String body = json.toString();
                // postJson opens the connection to the endpoint, and writeBody then writes the
                // same JSON text to its output stream.
                conn = HttpConnector.getInstance().postJson(SdkConfig2.getInstance().carrierPigeonEndpoint, body);
                RewardReporter.writeBody(conn.getOutputStream(), body);
                // Reading the response code completes the request; the code itself is ignored.
                conn.getResponseCode();
            } catch (Throwable throwable) {
                // Every failure, including Errors, is printed and dropped; the report is not
                // retried.
                throwable.printStackTrace();
            } finally {
                // conn is still null if postJson threw, so only a connection that was opened is
                // disconnected.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
