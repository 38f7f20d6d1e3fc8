/*
 * Reads and writes single values in one private preferences file, choosing the typed accessor from
 * the runtime class of the value or default passed in. Writes go through EditorCommitter, which
 * prefers the asynchronous apply and falls back to the blocking commit.
 */
package com.ads.optimize;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class PrefsCache {

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("obvadex_cache", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, so it reads back only as a String; a
            // null value throws here.
            edit.putString(key, value.toString());
        }

        EditorCommitter.apply(edit);
    }


    /**
     * The default's type picks the accessor, so a key must be read with the type it was written
     * with; otherwise SharedPreferences throws ClassCastException. A default of any other type, or
     * null, returns null without reading.
     */
    public static Object get(Context context, String key, Object obj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("obvadex_cache", Context.MODE_PRIVATE);
        if (obj instanceof String) {
            return sharedPreferences.getString(key, (String) obj);
        } else if (obj instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            return sharedPreferences.getLong(key, (Long) obj);
        } else {
            return null;
        }
    }

    static class EditorCommitter {
        /**
         * Looked up once when the class loads. If apply cannot be found, the field stays null and
         * every save uses commit.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (Exception e) {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // If invoking apply throws, the same edits are written with commit instead.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception ignored) {
                //如果apply方法异常再调用commit
            }

            editor.commit();
        }
    }
}
