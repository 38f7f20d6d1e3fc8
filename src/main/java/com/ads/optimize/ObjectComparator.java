/*
 * Two objects count as the same when Gson writes both, as cls, to identical JSON; one reference
 * counts as the same, and exactly one null does not.
 */
package com.ads.optimize;

/**
 * 比较两个对象的内容是否相同（按类型序列化成 JSON 后比较）
 */
public class ObjectComparator {

    public static <T> boolean isSame(T a, T b, Class<T> cls) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return JsonUtils.getGson().toJson(a, cls).equals(JsonUtils.getGson().toJson(b, cls));
    }
}
