/*
 * Turns one dispatched ad event into a JSON record, logs it, and when the config's uploadLog is 1
 * POSTs it from a background task. Arguments arrive in a fixed order: context, event name,
 * ObvaDexAD and data bean, then code, msg, request id, extra info and ad type at indexes 4 to 8.
 */
package com.obvadex.ad.event;

import android.content.Context;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.HttpConnector;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 广告流程事件（radfac/radfs/radfe 服务器请求，radac/rads/rade 联盟请求，exads 曝光，ckads 点击，
 * adclose、adskip 等）。参数依次为 Context、事件名、ObvaDexAD、广告源、错误码、错误信息、请求 id、
 * extra_info、广告类型。服务端开启 uploadLog 时上报到 adLogEndpoint。
 */
public class AdEventHandler implements ObvaDexDispatcher.Handler {

    @Override
    public void handle(Object[] args) {
        final Context context = (Context) args[0];
        String event = (String) args[1];
        ObvaDexAD ad = (ObvaDexAD) args[2];
        NewAdInfo.DataBean dataBean = (NewAdInfo.DataBean) args[3];
        // org.json's put drops a key whose value is null, so a null position, code or msg leaves
        // that key out of the record.
        final JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("position", ad == null ? "" : ad.getPositionid());
            if (dataBean != null) {
                json.put("ad_from", dataBean.getAd_from());
                json.put("aid", dataBean.getAid());
                if (dataBean.getUnionInfo() != null) {
                    json.put("union_app_id", dataBean.getUnionInfo().getAppId());
                    json.put("union_position", dataBean.getUnionInfo().getPositionId());
                }
            }
            json.put("code", args[4]);
            json.put("msg", args[5]);
            json.put("req_id", args[6]);
            json.put("extra_info", args[7]);
            json.put("ad_type", args[8]);
            json.put("suuid", SdkConfig2.getInstance().suuid);
            json.put("ts", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLog.log("ad event:" + json);
        // The record is logged even when upload is off or the context is null; only the network
        // send is skipped.
        if (SdkConfig2.getInstance().uploadLog != 1 || context == null) {
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            HttpURLConnection conn = null;
            try {
                // bundle is added on the worker thread, so it appears only in the uploaded body,
                // not in the log line above.
                json.put("bundle", PackageUtils.getPackageName(context));
                String body = json.toString();
                conn = HttpConnector.getInstance().openPost(SdkConfig2.getInstance().adLogEndpoint,
                        body.getBytes("UTF-8").length + "");
                RewardReporter.writeBody(conn.getOutputStream(), body);
                // Reading the response code makes HttpURLConnection complete the request; the code
                // itself is not checked.
                conn.getResponseCode();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
