package com.ads.optimize;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * 本地存储管理器，采用腾讯的MMKV工具包
 */
public class KvStore {
    /**
     * Guards MMKV.initialize so it runs at most once per process. Every open path calls it first.
     */
    private static boolean initialized = false;
    private static void initialize(Context context) {
        if (!initialized) {
            MMKV.initialize(context);
            initialized = true;
        }
    }

    /**
     * A single store shared by all methods. Each open or migrate call replaces it, and reads and
     * writes go to the most recently opened one.
     */
    private static MMKV store;

    /**
     * 打开本地存储（进程间共享 没有初始化时初始化MMKV）
     *
     * @param context     上下文
     * @param storeName   配置名称
     */
    public static void openStore(Context context, String storeName) {
        openStore(context, storeName, true);
    }

    /**
     * 打开本地存储
     *
     * @param context     上下文
     * @param storeName   配置名称
     * @param shareMode   是否进程间共享
     */

    public static void openStore(Context context, String storeName, boolean shareMode) {
        initialize(context);
        // An empty or null name opens the default MMKV instance and ignores shareMode.
        if (TextUtils.isEmpty(storeName)) {
            store = MMKV.defaultMMKV();
        } else if (shareMode) {
            store = MMKV.mmkvWithID(storeName, MMKV.MULTI_PROCESS_MODE);
        } else {
            store = MMKV.mmkvWithID(storeName);
        }
    }

    /**
     * 获取SharedPreferences的存储内容
     *
     * @param name    存储名称
     * @param context 上下文
     */
    public static void migrateFromSharedPreferences(String name, Context context) {
        initialize(context);
        // The target is named by name, but the source preferences file name is fixed. The source
        // is cleared after import, so a repeated call copies nothing new.
        store = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        SharedPreferences source = context.getSharedPreferences("walk_sp", Context.MODE_PRIVATE);
        if (source != null) {
            store.importFromSharedPreferences(source);
            source.edit().clear().apply();
        }
    }

    /**
     * 存储数据
     *
     * @param key 键
     * @param obj 值
     */
    public static void put(String key, Object obj) {
        // The value type is picked by instanceof order, and anything else is stored as its
        // toString() text. A null obj throws inside the try and is swallowed, so nothing is
        // stored.
        ensureStore();
        try {
            if (obj instanceof String) {
                // 存String
                store.encode(key, (String) obj);
            } else if (obj instanceof Integer) {
                // 存Int
                store.encode(key, (Integer) obj);
            } else if (obj instanceof Boolean) {
                // 存Boolean
                store.encode(key, (Boolean) obj);
            } else if (obj instanceof Float) {
                // 存Float
                store.encode(key, (Float) obj);
            } else if (obj instanceof Long) {
                // 存Long
                store.encode(key, (Long) obj);
            } else if (obj instanceof Double) {
                // 存Double
                store.encode(key, (Double) obj);
            } else if (obj instanceof byte[]) {
                // 存byte
                store.encode(key, (byte[]) obj);
            } else {
                // 以上都不是
                store.encode(key, obj.toString());
            }
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 获取long数据
     *
     * @param key 键
     * @param def 默认值
     */
    public static long getLong(String key, long def) {
        ensureStore();
        try {
            // A ClassCastException while decoding falls back to def, as in the other getters.
            return store.decodeLong(key, def);
        } catch (ClassCastException ignored) {
            return def;
        }
    }

    /**
     * 获取string数据
     *
     * @param key 键
     * @param def 默认值
     */
    public static String getString(String key, String def) {
        ensureStore();
        try {
            return store.decodeString(key, def);
        } catch (ClassCastException ignored) {
            return def;
        }
    }

    /**
     * 获取bool数据
     *
     * @param key 键
     * @param def 默认值
     */
    public static boolean getBoolean(String key, boolean def) {
        ensureStore();
        try {
            return store.decodeBool(key, def);
        } catch (ClassCastException ignored) {
            return def;
        }
    }

    /**
     * 移除指定值对
     *
     * @param key 键
     */
    public static void remove(String key) {
        ensureStore();
        try {
            store.removeValueForKey(key);
        } catch (ClassCastException ignored) {

        }
    }

    private static void ensureStore() {
        // Before any explicit open, the first access opens a fixed default store in shared mode.
        // AppHolder must already hold a context by then.
        if (store == null) {
            //尚未打开时使用默认存储
            openStore(AppHolder.getInstance().getApplication(), "bzhyg_sp");
        }
    }
}
