/*
 * Unwraps the server's envelope in three steps, turning each failure into an ApiException:
 * unparsable text gets ERROR_PARSE, a non-zero code carries that code and msg, and a data field
 * that doesn't fit the type also gets ERROR_PARSE.
 */
package com.ads.optimize;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvadex.network.exception.ApiException;

import java.lang.reflect.Type;

/**
 * 解析服务器返回：{"code":0,"msg":"...","data":...}，code 不为 0 时抛出 ApiException，否则把 data 转成目标类型
 */
public class ResponseConverter {

    public <T> T convert(String body, Type type) throws ApiException {
        JsonObject root;
        try {
            root = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(ApiRequest.ERROR_PARSE, "bad response: " + e.getMessage());
        }
        // A missing code counts as success (0).
        int code = root.has("code") ? root.get("code").getAsInt() : 0;
        if (code != 0) {
            JsonElement msg = root.get("msg");
            // A missing or JSON-null msg gives an empty message.
            throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        try {
            // A missing data field yields null rather than an error.
            return JsonUtils.getGson().fromJson(root.get("data"), type);
        } catch (RuntimeException e) {
            throw new ApiException(ApiRequest.ERROR_PARSE, "bad data: " + e.getMessage());
        }
    }
}
