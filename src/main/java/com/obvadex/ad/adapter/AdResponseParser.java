/*
 * Handles mediation server replies. parse maps them to NewAdInfo with Gson and returns null on any
 * failure. parseResponse compacts JSON text. handleResponse logs the position with the
 * Base64-encoded reply through ParamsEncoder and AdLog.
 */
package com.obvadex.ad.adapter;

import android.app.Activity;

import com.google.gson.Gson;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONObject;

/**
 * 解析聚合服务器的返回。
 */
public class AdResponseParser {

    /**
     * @return 广告源列表，返回内容无法解析时为 null
     */
    public static NewAdInfo parse(String response) {
        try {
            return new Gson().fromJson(response, NewAdInfo.class);
        } catch (Throwable throwable) {
            AdLog.e("广告列表解析失败:" + throwable.getMessage());
            return null;
        }
    }

    /**
     * 返回内容的规范 JSON 文本，不是 JSON 时原样返回。
     */
    public static String parseResponse(String response) {
        try {
            // Re-serialising drops the original whitespace. Text that is not a JSON object, such
            // as an array, throws and is returned unchanged.
            return new JSONObject(response).toString();
        } catch (Throwable throwable) {
            return response;
        }
    }

    /**
     * 各加载器开始加载广告源之后，记录这次请求的广告位与服务器返回，不再回调 listener。
     */
    public static void handleResponse(Activity activity, Object listener, ObvaDexAD ad, String response) {
        // A null ad logs an empty position id; the line appears only when openLog is 1.
        AdLog.log("position " + (ad == null ? "" : ad.getPositionid()) + " response:"
                + ParamsEncoder.encode(parseResponse(response)));
    }
}
