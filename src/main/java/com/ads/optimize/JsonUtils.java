/*
 * One default Gson instance shared for all JSON conversion in the package.
 */
package com.ads.optimize;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
