// Stand-in for WeChat sign-in (the WeChat app's authorization screen), which can't be had: the
// signed-in WeChat account (system property stub.wechat.account) always agrees, and the answer is
// a one-time authorization code "account:nonce" that the login server stand-in turns into a user.
package com.obvadex.stub.wechat;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeChatSignIn {

    public interface Listener {
        /**
         * errCode 0 with the authorization code and the state the request carried.
         */
        void onResp(int errCode, String code, String state);
    }

    /**
     * Answers later on the main thread, as the WeChat app does on returning to the caller.
     */
    public static void authorize(String state, Listener listener) {
        String account = System.getProperty("stub.wechat.account", "wechat-user");
        String code = account + ":" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onResp(0, code, state));
    }
}
