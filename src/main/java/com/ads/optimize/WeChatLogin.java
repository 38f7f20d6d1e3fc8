/*
 * Runs an authorization through WeChatSignIn and, for error code 0 only, packs the returned code
 * and state into a JSON string such as {"code":…,"state":…} for LoginCallback.onSuccess, whose
 * first argument is therefore always 0.
 */
package com.ads.optimize;

import com.google.gson.JsonObject;
import com.obvadex.stub.wechat.WeChatSignIn;

/**
 * 微信授权登录：拿到授权码后交给 LoginCallback；用户取消或拒绝时不回调
 */
public class WeChatLogin {

    public static void login(LoginCallback callback) {
        WeChatSignIn.authorize("wechat_login", (errCode, code, state) -> {
            if (errCode != 0 || callback == null) {
                Logger.debug("WeChat auth failed: " + errCode);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            data.addProperty("state", state);
            callback.onSuccess(errCode, data.toString());
        });
    }
}
