/*
 * Holds one HTTP request: setters configure it, and execute runs it either on a shared daemon
 * thread pool or, with sync, on the caller's thread. The converter turns the response text into
 * the callback's type argument. Results reach the callback through the main-thread Handler unless
 * sync is set. dispose sets a flag checked at delivery and disconnects any live connection.
 */
package com.ads.optimize;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一次 HTTP 请求：由 HttpClient.get/post 创建，链式设置后 execute；
 * 默认在后台线程请求，回调经主线程 Handler 送回；dispose 之后不再回调
 */
public class ApiRequest implements Disposable {

    /**
     * 连接失败、读写出错
     */
    public static final int ERROR_NETWORK = 1001;
    /**
     * 返回内容无法解析
     */
    public static final int ERROR_PARSE = 1002;

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "http-request");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private String body;
    private CacheMode cacheMode;
    /**
     * Combined with cacheMode when the request runs: caching is used only when this is true and
     * the mode is not NO_CACHE; a null mode permits it.
     */
    private boolean cache = true;
    private boolean sync;
    private ResponseConverter converter = new ResponseConverter();
    /**
     * Both are volatile because dispose runs on a different thread from the request.
     */
    private volatile boolean disposed;
    private volatile HttpURLConnection connection;

    ApiRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public ApiRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public ApiRequest setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public ApiRequest converter(ResponseConverter converter) {
        this.converter = converter;
        return this;
    }

    /**
     * true 时在调用线程上请求并直接回调
     */
    public ApiRequest syncRequest(boolean sync) {
        this.sync = sync;
        return this;
    }

    /**
     * POST 的 JSON 请求体
     */
    public ApiRequest setBody(String body) {
        this.body = body;
        return this;
    }

    public <T> Disposable execute(ApiCallback<T> callback) {
        Type type = dataType(callback);
        // ApiExceptions from the request or the converter become the result rather than
        // propagating, so the callback always sees a failure.
        Runnable task = () -> {
            Object result;
            try {
                result = converter.convert(request(), type);
            } catch (ApiException e) {
                result = e;
            }
            // This copy is needed for the lambda, since result is reassigned in the catch and is
            // not effectively final.
            Object delivered = result;
            if (sync) {
                deliver(callback, delivered);
            } else {
                mainHandler.post(() -> deliver(callback, delivered));
            }
        };
        if (sync) {
            task.run();
        } else {
            executor.execute(task);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(ApiCallback<T> callback, Object result) {
        // disposed is checked at delivery, so a dispose made after the response arrived but before
        // the posted runnable ran still suppresses the callback.
        if (disposed || callback == null) return;
        if (result instanceof ApiException) {
            callback.onFailure((ApiException) result);
        } else {
            callback.onSuccess((T) result);
        }
    }

    private String request() throws ApiException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            // With useCache false, the no-cache header is also sent.
            boolean useCache = cache && cacheMode != CacheMode.NO_CACHE;
            conn.setUseCaches(useCache);
            if (!useCache) conn.setRequestProperty("Cache-Control", "no-cache");
            String token = TokenUtils.getToken();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("Authorization", TokenUtils.bearerToken(token));
            }
            // Only a non-null body is written, as UTF-8 JSON.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // The error stream may be null, which yields empty text on the next line.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : read(in);
            if (status >= 400) {
                // E.g. a 404 with an empty body throws ApiException(404, "Not Found") taken from
                // the status message.
                throw new ApiException(status, TextUtils.isEmpty(text) ? conn.getResponseMessage() : text);
            }
            return text;
        } catch (IOException e) {
            throw new ApiException(ERROR_NETWORK, e.toString());
        } finally {
            // Cleared so a later dispose does not disconnect a finished connection.
            connection = null;
        }
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed here, and bytes are always decoded as UTF-8.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 回调的泛型参数，例如 new ApiCallback<List<String>>() {} 得到 List<String>
     */
    private static Type dataType(ApiCallback<?> callback) {
        // Only the direct superclass is read, so new ApiCallback<UserInfoBean>() {} gives
        // UserInfoBean, while a null callback or a deeper subclass gives Object.class.
        Type superType = callback == null ? null : callback.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    @Override
    public void dispose() {
        disposed = true;
        HttpURLConnection conn = connection;
        if (conn != null) conn.disconnect();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
