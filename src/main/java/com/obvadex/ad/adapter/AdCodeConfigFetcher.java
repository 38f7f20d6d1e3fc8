/*
 * Asks the mediation server for one ad position's GroMore configuration and hands the result to a
 * DnAdCodeConfigCallBack. fetch builds a JSON body on the calling thread, then queues an
 * HttpPostTask on the shared TaskExecutor. The inner DnHttpServerCallBack turns the server reply
 * into a parsed GroMoreBean passed to success, or into a fail call with a message.
 */
package com.obvadex.ad.adapter;

import android.app.Activity;

import com.google.gson.Gson;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.adkit.config.SdkConfig2;

import org.json.JSONObject;

/**
 * 向 mediation 地址请求广告位的 GroMore 配置。没有配置的广告位回调 fail，调用方改走聚合列表。
 */
public class AdCodeConfigFetcher {

    public static void fetch(Activity activity, String positionId, final DnAdCodeConfigCallBack callBack) {
        String body;
        // Building the body can throw; the failure goes to the caller at once and no request is
        // sent.
        try {
            JSONObject json = new JSONObject();
            json.put("position", positionId);
            json.put("bundle", PackageUtils.getPackageName(activity));
            json.put("suuid", SdkConfig2.getInstance().suuid);
            json.put("sdkver", SdkConfig2.version);
            body = json.toString();
        } catch (Throwable throwable) {
            callBack.fail("" + throwable.getMessage());
            return;
        }
        // The task is tagged "AdCodeConfig" with the position id and posts the body to
        // SdkConfig2's mediationUrl; its callback below receives the outcome.
        TaskExecutor.getInstance().execute(new HttpPostTask("AdCodeConfig", positionId,
                SdkConfig2.getInstance().mediationUrl, body, null, new DnHttpServerCallBack() {
            @Override
            public void onSuccess(String content, int code, Object[] extras, String key) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject data = json.optJSONObject("data");
                    // Only result 1 together with a data object counts as a config. For example,
                    // {"result":0,"msg":"x"} gives fail("x"), and a reply without msg gives
                    // fail("no GroMore config").
                    if (json.optInt("result") == 1 && data != null) {
                        callBack.success(new Gson().fromJson(data.toString(), GroMoreBean.class));
                        return;
                    }
                    callBack.fail(json.optString("msg", "no GroMore config"));
                } catch (Throwable throwable) {
                    callBack.fail("" + throwable.getMessage());
                }
            }

            @Override
            public void onError(String msg, int code, int httpCode, Object[] extras, String key) {
                // Transport and HTTP errors pass only the message on; both codes are dropped.
                callBack.fail(msg);
            }
        }));
    }
}
