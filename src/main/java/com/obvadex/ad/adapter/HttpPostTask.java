/*
 * Posts a JSON body on the calling thread and reports back through DnHttpServerCallBack via the
 * main handler. run opens the connection through HttpConnector, writes the body with
 * RewardReporter, and reads the reply on status 200 or 201. The tag and action form the key passed
 * to every callback.
 */
package com.obvadex.ad.adapter;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.adkit.config.SdkConfig2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class HttpPostTask implements Runnable {
    final String url;
    final String body;
    final Object[] extras;
    final DnHttpServerCallBack callback;
    final String action;
    final String tag;

    HttpPostTask(String tag, String action, String url, String body, Object[] extras, DnHttpServerCallBack callback) {
        this.tag = tag;
        this.action = action;
        this.url = url;
        this.body = body;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream istr = null;
        OutputStream ostr = null;
        // E.g. tag "rv" and action "show" give "rv_action:show".
        String key = tag + "_action:" + action;

        int code = 0;

        try {
            // Byte length in UTF-8, not character count: "é" counts as 2.
            int length = body.getBytes(HttpConnector.CHARSET).length;
            // A null conn from openPost makes the next line throw, which lands in the catch with
            // code still 0.
            conn = HttpConnector.getInstance().openPost(url, length + "");
            ostr = conn.getOutputStream();
            RewardReporter.writeBody(ostr, body);

            int rsCode = conn.getResponseCode();
            code = rsCode;
            if ((rsCode != 200) && (rsCode != 201)) {
                // Any other status, e.g. 204 or 500, goes to HttpFailureTask; the return still
                // runs the finally block.
                SdkConfig2.getInstance().mainHandler.post(new HttpFailureTask(this, rsCode, key));
                return;
            }

            istr = conn.getInputStream();
            final String content = RewardReporter.readStream(istr);

            // With extras, HttpSuccessTask handles the reply; without them, the callback gets the
            // content both directly and as the single element of results.
            if (extras != null) {
                SdkConfig2.getInstance().mainHandler.post(new HttpSuccessTask(this, content, key));
            } else {
                final Object[] results = new Object[1];
                results[0] = content;
                SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(content, 0, results, key);
                    }
                });
            }
        } catch (final Throwable thr) {
            thr.printStackTrace();
            AdLog.e("请求服务器返回的错误信息为：" + thr.getMessage());
            // code is the response status if one was read before the failure, otherwise 0; it is
            // copied into a final so the posted Runnable can use it.
            final int codeF = code;
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(DeviceInfo.stackTraceToString(thr), codeF, 0, extras, key);
                }
            });
        } finally {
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
