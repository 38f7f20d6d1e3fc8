// Stand-in for the app's backend servers, which can't be had: one HTTPS server on this machine
// that the hosts setting (stubs/hosts, jdk.net.hosts.file) points every server host at. Each
// backend registers its paths with route(); AppBackend serves the app's own servers. Answers use
// the envelope {"code":0,"msg":"ok","data":...}; a refused request has a code other than 0.
package com.obvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public class StubServer {

    /**
     * Answers one request; the returned object becomes the envelope's data.
     */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /**
     * A refused request: answered with HTTP status httpStatus and the envelope's code and msg.
     */
    public static class Refusal extends Exception {
        final int code;
        final int httpStatus;

        public Refusal(int code, String msg) {
            this(200, code, msg);
        }

        public Refusal(int httpStatus, int code, String msg) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    /**
     * One request: path, query parameters, JSON body and the bearer token.
     */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final JsonObject body;
        public final String token;

        Call(HttpExchange exchange, String bodyText) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            JsonElement parsed = bodyText.isEmpty() ? null : JsonParser.parseString(bodyText);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            token = auth == null ? null : auth.replaceFirst("^Bearer\\s*", "");
        }

        /**
         * An int from the body or else the query; missing or not a number is refused.
         */
        public int intParam(String name) throws Refusal {
            try {
                if (body.has(name)) return body.get(name).getAsInt();
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                throw new Refusal(400, 400, "bad parameter " + name);
            }
        }

        public String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) return body.get(name).getAsString();
            return query.get(name);
        }
    }

    private static final Gson gson = new Gson();
    private static StubServer running;

    private final HttpsServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StubServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The default context takes its key from javax.net.ssl.keyStore.
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::dispatch);
        MediationHandler.mount(server);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /**
     * Starts the server with the app's backends once per class loader, on the port named by
     * system property stub.server.port (443 by default, where URLs without a port go).
     */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            running = new StubServer(Integer.getInteger("stub.server.port", 443));
            new AppBackend().register(running);
        }
        return running;
    }

    /**
     * Serves raw answers (files, not JSON) for every path below path.
     */
    public void mount(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /**
     * Serves path for method; a path ending in "/" serves every path below it.
     */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private Handler find(String method, String path) {
        Handler handler = routes.get(method + " " + path);
        for (int slash = path.lastIndexOf('/'); handler == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            handler = routes.get(method + " " + path.substring(0, slash + 1));
        }
        return handler;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Call call = new Call(exchange, read(exchange.getRequestBody()));
            Handler handler = find(call.method, call.path);
            if (handler == null) throw new Refusal(404, 404, "no such path " + call.path);
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.add("data", gson.toJsonTree(handler.handle(call)));
        } catch (Refusal refusal) {
            status = refusal.httpStatus;
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs the server on its own until the process ends.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on port " + Integer.getInteger("stub.server.port", 443));
        Thread.currentThread().join();
    }
}
