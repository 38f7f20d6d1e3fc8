/*
 * Opens HTTPS connections with 10-second connect and read timeouts through one lazily created
 * instance. Both request methods log any failure and hand the connection object back, and the
 * caller does the stream reading or writing.
 */
package com.obvadex.gromore.stat;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpConnector {
	protected final static String charset = "UTF-8";
	protected final static int connectTimeout = 10000;
	protected final static int readTimeout = 10000;

	private HttpConnector() {
	}

	public static HttpConnector getInstance() {
		return SingletonHolder.instance;
	}

	static class SingletonHolder {
		/**
		 * The holder class is initialized only on the first getInstance call, so the instance is
		 * created lazily and once, under the JVM's class-initialization lock.
		 */
		private static final HttpConnector instance = new HttpConnector();

		private SingletonHolder() {
		}
	}

	/**
	 * post json
	 */
	public HttpURLConnection postJson(String url, String data) {
		HttpsURLConnection con = null;
		try {
			URL apiUrl = new URL(url);
			// The cast requires an https URL: an http URL makes it throw, the catch logs it, and
			// null is returned because con was never assigned.
			con = (HttpsURLConnection) apiUrl.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setConnectTimeout(connectTimeout);
			con.setReadTimeout(readTimeout);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", charset);
			con.setRequestProperty("Content-Type", "application/json");
			if(!TextUtils.isEmpty(data)) {
				// Counted in UTF-8 bytes, so "é" adds 2; data only sizes this header and no body
				// is written here.
				con.setRequestProperty("Content-Length", data.getBytes(charset).length + "");
			}
			con.setRequestProperty("Connection", "Keep-Alive");
			con.connect();
		}catch (Throwable e){
			e.printStackTrace();
		}
		return con;
	}


	public HttpURLConnection openGet(String url) {
		HttpsURLConnection con = null;
		try {
			URL apiUrl = new URL(url);
			con = (HttpsURLConnection) apiUrl.openConnection();
			con.setConnectTimeout(connectTimeout);
			con.setReadTimeout(readTimeout);
			con.setRequestMethod("GET");
			con.connect();
		}catch (Throwable e){
			e.printStackTrace();
		}
		return con;
	}
}
