package com.obvadex.ad.network;

import com.obvadex.ad.adapter.JsonPostTask;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;

import org.json.JSONObject;

/**
 * 向聚合服务器 POST 请求参数，返回 result 为 1 时成功，否则以返回的 msg 失败；结果在主线程回调。
 */
public class AdServerClient {

    /**
     * @param reqId 本次请求的 id，写入日志标识
     */
    public static void request(String url, String params, String reqId, final DnServerNewCallBack callBack) {
        TaskExecutor.getInstance().execute(new JsonPostTask(url, params, null, new DnHttpServerCallBack() {
            @Override
            public void onSuccess(String content, int code, Object[] extras, String key) {
                callBack.onSuccess(content);
            }

            @Override
            public void onError(String msg, int code, int httpCode, Object[] extras, String key) {
                // A refused request carries the server's body; its "msg" is the reason.
                try {
                    msg = new JSONObject(msg).optString("msg", msg);
                } catch (Exception ignored) {
                }
                callBack.onError(msg, code, httpCode);
            }
        }, reqId));
    }
}
