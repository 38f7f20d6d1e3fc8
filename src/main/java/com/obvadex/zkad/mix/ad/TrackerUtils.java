/*
 * Sends each tracker URL of one ad event as a request, one after another in a single task handed
 * to TaskExecutor, and only logs the response code or the failure. Nothing is returned to the
 * caller, and a null or empty list sends nothing.
 */
package com.obvadex.zkad.mix.ad;

import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.zkad.nomixutils.ZkLogUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 直客广告的监测上报：在后台线程依次 GET 每个监测链接。
 */
public class TrackerUtils {

    /**
     * @param type     事件类型：1 曝光，2 点击，4 开始下载，5 下载完成
     * @param name     事件名，用于日志
     * @param trackers 监测链接，可为 null
     */
    public static void reportTrackers(final String type, final String name, final ArrayList<String> trackers) {
        if (trackers == null || trackers.isEmpty()) {
            return;
        }
        // The list is copied before the task is queued, so later changes to the caller's list do
        // not reach the task.
        final ArrayList<String> urls = new ArrayList<>(trackers);
        TaskExecutor.getInstance().execute(() -> {
            for (String url : urls) {
                HttpURLConnection conn = null;
                try {
                    // A new HttpURLConnection defaults to GET; getResponseCode below is what
                    // actually sends the request.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Five seconds to connect and five per read bound how long one unresponsive
                    // URL holds up the ones after it.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    ZkLogUtils.d(true, "上报 " + type + " " + name + " " + conn.getResponseCode() + " " + url);
                } catch (Throwable throwable) {
                    // Any failure, including a malformed URL, is logged and the loop moves on to
                    // the next URL.
                    ZkLogUtils.w("上报失败 " + name + " " + url + ": " + throwable.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
