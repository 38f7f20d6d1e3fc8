/*
 * Posts a JSON body, then judges success by both the HTTP status and a "result" field in the reply
 * JSON. Only status 200 or 201 with result equal to 1 counts as success; other outcomes go to
 * StatusTask, FailTask or ExceptionTask. Each outcome is handed to a task posted on SdkConfig2's
 * main handler.
 */
package com.obvadex.ad.adapter;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.adkit.config.SdkConfig2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class JsonPostTask implements Runnable {
    final String url;
    final String body;
    final Object[] extras;
    final DnHttpServerCallBack callback;
    final String logTag;

    public JsonPostTask(String url, String body, Object[] extras, DnHttpServerCallBack callback, String logTag) {
        this.url = url;
        this.body = body;
        this.extras = extras;
        this.callback = callback;
        this.logTag = logTag;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream istr = null;
        OutputStream ostr = null;

        int code = 0;
        // Starts as HTTP_OK, so an exception before a status is read reaches ExceptionTask as 200.
        int rsCode = HttpURLConnection.HTTP_OK;

        try {
            int length = body.getBytes(HttpConnector.CHARSET).length;
            conn = HttpConnector.getInstance().openPost(url, length + "");
            ostr = conn.getOutputStream();
            RewardReporter.writeBody(conn.getOutputStream(), body);

            rsCode = conn.getResponseCode();

            if ((rsCode != 200) && (rsCode != 201)) {
                try {
                    // Statuses of 400 and above keep their body in the error stream; the body is
                    // read only to log it, and a failure while reading it is ignored.
                    if (rsCode >= 400) {
                        istr = conn.getErrorStream();
                    } else {
                        istr = conn.getInputStream();
                    }
                    String error = RewardReporter.readStream(istr);
                    AdLog.log("SDK服务器返回数据失败：" + error);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                SdkConfig2.getInstance().mainHandler.post(new StatusTask(this, rsCode));
                return;
            }

            istr = conn.getInputStream();
            final String content = RewardReporter.readStream(istr);

            try {
                AdLog.log(true, "Server Yq 请求服务器返回的Code为：" + rsCode + "  Content为:" + ParamsEncoder
                        .encode(AdResponseParser.parseResponse(content)));
                JSONObject json = new JSONObject(content);
                // optInt yields 0 when "result" is absent, and a body that is not JSON also ends
                // with code 0, so both go to FailTask.
                code = json.optInt("result");
            } catch (Throwable th) {
                th.printStackTrace();
                code = 0;
            }

            // E.g. a reply of {"result":1} succeeds, while {"result":2} goes to FailTask with code
            // 2.
            if (code == 1) {
                if (extras != null) {
                    SdkConfig2.getInstance().mainHandler.post(new SuccessTask(this, content, rsCode));
                } else {
                    final Object[] results = new Object[1];
                    results[0] = content;
                    SdkConfig2.getInstance().mainHandler.post(new ResultTask(this, content, rsCode, results));
                }
            } else {
                SdkConfig2.getInstance().mainHandler.post(new FailTask(this, content, code, rsCode));
            }
        } catch (final Throwable thr) {
            thr.printStackTrace();
            AdLog.e("Request Exception：" + DeviceInfo.stackTraceToString(thr));
            SdkConfig2.getInstance().mainHandler.post(new ExceptionTask(this, code, rsCode));
        } finally {
            // Cleanup runs on every path, including the early return after a bad status.
            if (conn != null) conn.disconnect();

            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (ostr != null) {
                try {
                    ostr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
