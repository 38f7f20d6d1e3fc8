/*
 * Reads and writes typed values in the single private SharedPreferences file "obvadex_cache". The
 * type used for each call is picked from the runtime class of the default or the stored value.
 * Every write goes through EditorCompat, which uses apply when it resolves by reflection and
 * otherwise commit.
 */
package com.obvadex.zkad.mix.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Desc   : 基于 SharedPreferences 的本地缓存工具
 */
public class CacheUtils {
    public static final String CACHE_NAME = "obvadex_cache";

    /**
     * The type comes from defaultObject: getValue(ctx, "k", 0) reads an int and returns an
     * Integer. A null or unsupported default returns null. Reading a key stored under another type
     * throws ClassCastException from SharedPreferences.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /**
     * 保存数据
     *
     */
    public static void putValue(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString string, so it reads back only as a String.
            // A null value throws NullPointerException here.
            editor.putString(key, object.toString());
        }

        // Every mutating method ends here so that all writes share the same apply-or-commit
        // choice.
        EditorCompat.applyEditor(editor);
    }

    /**
     * 清空所有数据
     *
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param key 键值
     * @return 是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param key 移除某个键
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }


    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public static class EditorCompat {
        /**
         * Resolved once, when the class is initialized, and reused for every write.
         */
        public static final Method APPLY_METHOD = getApplyMethod();

        public static Method getApplyMethod() {
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                // getMethod finds only public methods; when apply is absent the field stays null.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
                // ignored
            }

            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // apply queues the write to disk and returns at once.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {
                // ignored
            }
            // Reached when apply is unavailable or its reflective call fails. commit writes
            // synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }
}
