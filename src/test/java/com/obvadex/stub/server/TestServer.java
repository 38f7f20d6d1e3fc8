package com.obvadex.stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ads.optimize.ApiCallback;
import com.ads.optimize.ApiRequest;
import com.ads.optimize.HttpClient;
import com.ads.optimize.KvStore;
import com.google.gson.JsonObject;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once per JVM for the tests that need it, and waits for answers.
 */
public final class TestServer {

    /**
     * Another test run on this machine may hold the port for a while: waits up to 3 minutes.
     */
    public static synchronized void start() {
        if (System.getProperty("stub.server.started") != null) return;
        long end = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                StubServer.start();
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw new AssertionError("port in use", e);
            } catch (Exception e) {
                throw new AssertionError("backend stand-in did not start", e);
            }
            LockSupport.parkNanos(500_000_000L);
        }
        System.setProperty("stub.server.started", "true");
        // The JVM's first TLS handshake sets up its TLS tables; made here, it can't fall among the
        // requests an app starts while Robolectric is still setting up, where it fails.
        try {
            ((HttpURLConnection) new URL(BuildConfig.LOGIN_URL + "app/v1/user/info").openConnection()).getResponseCode();
        } catch (IOException e) {
            throw new AssertionError("backend stand-in does not answer", e);
        }
    }

    /**
     * Callback that keeps the answer; await() runs the main looper until it came.
     */
    public static class Answer<T> extends ApiCallback<T> {
        public T data;
        public ApiException error;
        public boolean onMainThread;
        private boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            finish();
        }

        @Override
        public void onFailure(ApiException e) {
            error = e;
            finish();
        }

        private void finish() {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        public Answer<T> await(ApiRequest request) {
            request.execute(this);
            idleUntil(() -> done);
            return this;
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /**
     * Signs in the WeChat account with a fresh code and stores the token where requests read it.
     */
    public static JsonObject login(String account) {
        JsonObject body = new JsonObject();
        body.addProperty("code", account + ":" + System.nanoTime());
        JsonObject user = new Answer<JsonObject>() {}.await(HttpClient.post(BuildConfig.LOGIN_URL + "app/v1/user/login").setBody(body.toString())).data;
        KvStore.put("token", user.get("token").getAsString());
        return user;
    }
}
