/*
 * Wraps three calls to the task server whose base URL is BuildConfig.TASK_URL. fetchAppList and
 * reportActivate pass their results to the caller, while fetchAppInfo writes the answer straight
 * into the DataBean it was given, so that bean changes later, inside the callback. Both POSTs
 * build their JSON body from the bean's reqId and pkg.
 */
package com.ads.optimize;

import com.google.gson.JsonObject;
import com.obvadex.integral.bean.DataBean;
import com.obvadex.integral.bean.IntegralBean;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

/**
 * 试玩任务服务（TASK_URL）：应用列表、单个应用的信息（同时上报它的进度）、激活上报
 */
public class IntegralApi {

    public static void fetchAppList(ApiCallback<IntegralBean> callback) {
        HttpClient.get(BuildConfig.TASK_URL + "app/list").cacheMode(CacheMode.NO_CACHE).execute(callback);
    }

    /**
     * Reports the app's local status and takes the server's answer for the app into the bean;
     * the status never goes back.
     */
    public static void fetchAppInfo(DataBean dataBean) {
        HttpClient.post(BuildConfig.TASK_URL + "app/info").setBody(body(dataBean, true)).execute(new ApiCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                // An empty data field leaves the bean untouched.
                if (data == null) {
                    return;
                }
                dataBean.name = data.name;
                dataBean.appIcon = data.appIcon;
                dataBean.downloadUrl = data.downloadUrl;
                dataBean.deepLink = data.deepLink;
                dataBean.money = data.money;
                // Status only moves forward: a local 2 against a server 1 stays 2, and a local 1
                // against a server 3 becomes 3.
                dataBean.status = Math.max(dataBean.status, data.status);
            }

            @Override
            public void onFailure(ApiException e) {
                // Failures are only logged, and the bean keeps its local values.
                IntegralLog.log("integralLog", "app info: " + e.getMessage());
            }
        });
    }

    /**
     * Reports that the app was installed and opened; the server credits its coupons once.
     */
    static void reportActivate(DataBean dataBean, ApiCallback<JsonObject> callback) {
        // Sends only req_id and pkg, with no state.
        HttpClient.post(BuildConfig.TASK_URL + "app/activate").setBody(body(dataBean, false)).execute(callback);
    }

    /**
     * With withStatus the bean's local status is added as state; fetchAppInfo passes true and
     * reportActivate false.
     */
    private static String body(DataBean dataBean, boolean withStatus) {
        JsonObject body = new JsonObject();
        body.addProperty("req_id", dataBean.reqId);
        body.addProperty("pkg", dataBean.pkg);
        if (withStatus) {
            body.addProperty("state", dataBean.status);
        }
        return body.toString();
    }
}
