/*
 * Builds and opens HTTPS connections for the SDK's network tasks through a single lazily created
 * instance. openPost sends JSON, openSignedPost posts plain text to the configured incentive-video
 * URL with signature and timestamp headers, and openGet issues a GET. Each method returns the
 * connection already connected. On failure it prints the error and returns null, or a partly
 * configured connection if the failure came after the connection was opened.
 */
package com.obvadex.ad.adapter;

import android.text.TextUtils;

import com.obvadex.adkit.config.SdkConfig2;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnector {
    protected static final String CHARSET = "UTF-8";
    /**
     * Read once when this class loads, so changes to httpConnectTimeOut afterwards have no effect
     * here; the read timeout takes the same value.
     */
    protected static final int CONNECT_TIMEOUT = SdkConfig2.getInstance().httpConnectTimeOut;
    protected static final int READ_TIMEOUT = SdkConfig2.getInstance().httpConnectTimeOut;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class loading makes
     * that creation happen once and thread-safely.
     */
    private static class SingletonHolder {
        private static final HttpConnector INSTANCE = new HttpConnector();
    }

    public static HttpConnector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpConnector() {
    }

    public HttpURLConnection openPost(String url, String contentLength) {
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            // The cast throws for a plain http URL, and the catch then leaves conn null.
            conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type", "application/json");
            // Content-Length is set only when given; callers pass the body's byte count as text.
            if (!TextUtils.isEmpty(contentLength)) {
                conn.setRequestProperty("Content-Length", "" + contentLength);
            }
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return conn;
    }

    public HttpURLConnection openSignedPost(String contentLength, String sign, String time) {
        HttpURLConnection conn = null;
        try {
            // No URL is taken from the caller; the target is read from
            // SdkConfig2.incentiveVideoUrl at call time.
            URL requestUrl = new URL(SdkConfig2.getInstance().incentiveVideoUrl);
            conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("signature", sign);
            conn.setRequestProperty("timestamp", time);
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type", "text/plain");
            if (!TextUtils.isEmpty(contentLength)) {
                conn.setRequestProperty("Content-Length", "" + contentLength);
            }
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return conn;
    }

    public HttpURLConnection openGet(String url) {
        HttpURLConnection conn = null;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpsURLConnection) requestUrl.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.connect();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return conn;
    }
}
