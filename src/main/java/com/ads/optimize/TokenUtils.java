/*
 * Builds Bearer authorization strings and reads the token and user id stored in KvStore. Both
 * values default to an empty string when nothing is stored.
 */
package com.ads.optimize;

import android.text.TextUtils;

public class TokenUtils {
    
    /**
     *
     *  给token加上Bearer前缀
     */
    public static String bearerToken(String token) {
        // An empty argument falls back to the stored token. If that is empty too, the result is
        // "Bearer " with nothing after the space.
        if (TextUtils.isEmpty(token)) {
            token = getToken();
        }
        // A token that already begins with "Bearer" is returned unchanged; for example, "abc"
        // becomes "Bearer abc".
        if (!TextUtils.isEmpty(token) && token.startsWith("Bearer")) {
            return token;
        } else {
            return "Bearer " + token;
        }
    }

    public static String getToken() {
        return KvStore.getString("token", "");
    }

    public static String getUserId() {
        return KvStore.getString("userId", "");
    }
}
