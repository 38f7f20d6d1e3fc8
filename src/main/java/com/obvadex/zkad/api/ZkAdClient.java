/*
 * Builds a JSON body from the request and the ad type, posts it on a TaskExecutor thread to the
 * address in ZkGlobal, and turns the reply into either a Gson-parsed ad list or an error code.
 * Both outcomes are posted through ZkGlobal's handler, and each run of the task posts exactly one
 * callback.
 */
package com.obvadex.zkad.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvadex.ad.adapter.HttpConnector;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.global.ZkGlobal;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONObject;

/**
 * 向直客服务器请求广告位的广告，结果在主线程回调。没有广告时回调 10003。
 */
public class ZkAdClient {

    public interface Callback {
        void onSuccess(List<ZKAdBean> ads);

        void onError(int code, String msg);
    }

    /**
     * @param adType splash、banner、interstitial、template、feed、reward
     */
    public static void request(final Context context, final ZKAdRequest request, final String adType, final Callback callback) {
        TaskExecutor.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            // Default for the paths that do not set a code: a non-200 reply or any thrown error.
            int code = 10002;
            String msg;
            try {
                JSONObject body = new JSONObject();
                body.put("position", request.getPositionId());
                body.put("ad_type", adType);
                body.put("count", request.getCount());
                body.put("w", request.getExpressViewWidth());
                body.put("h", request.getExpressViewHeight());
                body.put("bundle", context.getPackageName());
                // A null annotation is left out of the body rather than sent as null.
                if (request.getAnnotation() != null) {
                    body.put("annotation", request.getAnnotation());
                }
                String text = body.toString();
                // The length is counted in UTF-8 bytes, not characters: a body holding two Chinese
                // characters gains 6 bytes, not 2.
                conn = HttpConnector.getInstance().openPost(ZkGlobal.getInstance().adUrl, text.getBytes("UTF-8").length + "");
                RewardReporter.writeBody(conn.getOutputStream(), text);
                if (conn.getResponseCode() == 200) {
                    JSONObject json = new JSONObject(RewardReporter.readStream(conn.getInputStream()));
                    // Success needs result 1 and a non-empty data array; a reply with result 1 but
                    // an empty array still ends in 10003.
                    if (json.optInt("result") == 1 && json.optJSONArray("data") != null && json.optJSONArray("data").length() > 0) {
                        final List<ZKAdBean> ads = new Gson().fromJson(json.optJSONArray("data").toString(),
                                new TypeToken<List<ZKAdBean>>() { }.getType());
                        ZkGlobal.getInstance().zkgLobalHandler.post(() -> callback.onSuccess(ads));
                        return;
                    }
                    code = 10003;
                    msg = json.optString("msg", "no ad");
                } else {
                    // For example, a 404 reply gives code 10002 and msg "HTTP 404".
                    msg = "HTTP " + conn.getResponseCode();
                }
            } catch (Throwable throwable) {
                // Also catches JSON and Gson parse failures; a null exception message becomes the
                // text "null".
                msg = "" + throwable.getMessage();
            } finally {
                // The connection is closed before either callback is posted, including on the
                // early return after success.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            final int errorCode = code;
            final String errorMsg = msg;
            ZkGlobal.getInstance().zkgLobalHandler.post(() -> callback.onError(errorCode, errorMsg));
        });
    }
}
