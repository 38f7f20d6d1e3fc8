/*
 * Sends the SDK's HTTP traffic through HttpConnector on TaskExecutor threads: the init config GET,
 * the union exposure and click reports, and the rewarded-video completion report. requestInit
 * parses the init reply, writes its data into SdkConfig2 and PrefsCache, and posts success or fail
 * to SdkConfig2's mainHandler. sendUnionReport builds its body with buildReportJson and then calls
 * sendReport synchronously on the worker thread. reportReward signs its body with an MD5 of the
 * body plus a timestamp. writeBody and readStream are the shared stream helpers, and every request
 * disconnects its connection in a finally block.
 */
package com.obvadex.ad.adapter;

import android.content.Context;

import com.ads.optimize.AdTrackingTask;
import com.ads.optimize.PrefsCache;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvadex.adkit.config.SdkConfig2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * SDK 初始化配置请求与联盟展示/点击打点上报。
 */
public class RewardReporter {

    public static void writeBody(OutputStream out, String body) throws Exception {
        // Encodes with HttpConnector.CHARSET, the same charset used for the byte length that
        // callers pass to openPost and openSignedPost, so the stated length matches the bytes
        // written.
        out.write(body.getBytes(HttpConnector.CHARSET));
        out.flush();
    }

    public static String readStream(InputStream in) throws Exception {
        // Reads to end of stream in 4 KB chunks and decodes once as UTF-8, so multi-byte
        // characters split across chunks stay intact.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int read;
        while ((read = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, read);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * GET 初始化地址。result 为 1 时把 data 合并进 SdkConfig2、写入 GroMore 开关与缓存时间，
     * 并以 data.initAdSdk 回调 success；其余情况回调 fail。回调在主线程。
     */
    public static void requestInit(final Context context, final String url, final DnInitCallBack callBack) {
        TaskExecutor.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            String tips;
            try {
                conn = HttpConnector.getInstance().openGet(url);
                int code = conn.getResponseCode();
                // Only 200 is accepted here; any other status, 201 included, fails with "HTTP
                // <code>".
                if (code == 200) {
                    String content = readStream(conn.getInputStream());
                    JSONObject json = new JSONObject(content);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("result") == 1 && data != null) {
                        // setInitValue receives the data object first. The PrefsCache writes that
                        // follow store the GroMore switches, the cache flag, the fetch time in
                        // seconds and the raw reply under SdkConfig2's keys.
                        SdkConfig2.setInitValue(context, data);
                        PrefsCache.put(context, "obtainGroMoreSdk", data.optInt("obtainGroMoreSdk"));
                        PrefsCache.put(context, "groMoreAppId", data.optString("groMoreAppId"));
                        PrefsCache.put(context, "gromoreDownLoadTip", data.optInt("gromoreDownLoadTip"));
                        PrefsCache.put(context, SdkConfig2.getInstance().useCacheKey, data.optInt("useCache"));
                        PrefsCache.put(context, SdkConfig2.getInstance().useCacheTimeKey, (int) (System.currentTimeMillis() / 1000));
                        PrefsCache.put(context, SdkConfig2.getInstance().initGetValueKey, content);
                        // initAdSdk defaults to true when the field is missing.
                        final boolean initAdSdk = data.optBoolean("initAdSdk", true);
                        // Posted to mainHandler so the callback runs on the main thread; the
                        // return skips the fail path below.
                        SdkConfig2.getInstance().mainHandler.post(() -> callBack.success(initAdSdk));
                        return;
                    }
                    // For example {"result":0} gives "init result:0", and result 1 without data
                    // gives "init result:1".
                    tips = "init result:" + json.optInt("result");
                } else {
                    tips = "HTTP " + code;
                }
            } catch (Throwable throwable) {
                // Network, JSON and config-write errors all end here with the exception message.
                tips = "" + throwable.getMessage();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Copied to a final local so the lambda can capture it, because tips is assigned on
            // several paths and is not effectively final.
            final String failTips = tips;
            // The failure is logged whatever openLog is set to.
            AdLog.log(true, "init fail:" + failTips);
            SdkConfig2.getInstance().mainHandler.post(() -> callBack.fail(failTips));
        });
    }

    /**
     * @param action 2 曝光，3 点击
     */
    public static String buildReportJson(Context context, String aid, String appId, String positionId,
                                         String unionPositionId, String reqId, String price, String ecpm,
                                         int action, int adSource) throws Exception {
        JSONObject json = new JSONObject();
        json.put("aid", aid);
        json.put("app_id", appId);
        json.put("position", positionId);
        json.put("union_position", unionPositionId);
        json.put("req_id", reqId);
        json.put("price", price);
        json.put("ecpm", ecpm);
        json.put("action", action);
        json.put("ad_source", adSource);
        json.put("suuid", SdkConfig2.getInstance().suuid);
        json.put("bundle", PackageUtils.getPackageName(context));
        // ts is in milliseconds, unlike the second-based times kept in PrefsCache.
        json.put("ts", System.currentTimeMillis());
        return json.toString();
    }

    /**
     * 在后台线程生成并发送一条联盟打点，失败只打印。
     *
     * @param action 2 曝光，3 点击
     */
    public static void sendUnionReport(final Context context, final String aid, final String appId, final String positionId,
                                       final String unionPositionId, final String reqId, final String price,
                                       final String ecpm, final int action, final int adSource) {
        TaskExecutor.getInstance().execute(() -> {
            try {
                // Build and send run in one worker task, so a JSON or network error is printed and
                // that report is dropped.
                String json = buildReportJson(context, aid, appId, positionId, unionPositionId, reqId, price, ecpm, action, adSource);
                sendReport(SdkConfig2.getInstance().statCollectionUrl, json, reqId, action, positionId, ecpm);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 在后台线程把一次得到奖励的激励视频（请求 id 与广告位）报给完播地址，签名为正文加时间戳的
     * MD5；失败只打印。
     */
    public static void reportReward(final String reqId, final String positionId) {
        TaskExecutor.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            try {
                JSONObject json = new JSONObject();
                json.put("req_id", reqId);
                json.put("position", positionId);
                json.put("suuid", SdkConfig2.getInstance().suuid);
                String body = json.toString();
                // The same millisecond string is hashed with the body and passed to
                // openSignedPost, so the signature and the timestamp sent with it match.
                String time = String.valueOf(System.currentTimeMillis());
                // The first argument is the body's byte length as text. The second is the MD5 hex
                // of the body followed by the time, for example body {"a":1} at time 1700 hashes
                // {"a":1}1700.
                conn = HttpConnector.getInstance().openSignedPost(body.getBytes(HttpConnector.CHARSET).length + "",
                        AdTrackingTask.md5Hex((body + time).getBytes(HttpConnector.CHARSET)), time);
                writeBody(conn.getOutputStream(), body);
                // Reading the response code completes the exchange; the reply body is not read.
                AdLog.log("reward reqId " + reqId + " position " + positionId + " code " + conn.getResponseCode());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * 同步 POST 一条打点，调用方在后台线程执行。
     */
    public static void sendReport(String url, String json, String reqId, int action, String positionId, String ecpm) throws Exception {
        // The length is computed with the same charset that writeBody uses.
        HttpURLConnection conn = HttpConnector.getInstance().openPost(url, json.getBytes(HttpConnector.CHARSET).length + "");
        try {
            writeBody(conn.getOutputStream(), json);
            // getResponseCode sends the request and waits for the reply. Only the code is logged,
            // and a non-2xx status does not throw.
            int code = conn.getResponseCode();
            AdLog.log("report action " + action + " position " + positionId + " reqId " + reqId + " ecpm " + ecpm + " code " + code);
        } finally {
            conn.disconnect();
        }
    }
}
