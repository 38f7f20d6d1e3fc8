/*
 * Turns an authorization result into a login: parse pulls the code out of the JSON string, and
 * login posts that code to the login server. On success the token and user id are stored, the rest
 * of the answer is saved as userInfo and handed to the optional view, and then the success route
 * is invoked. On failure the view gets the message and the failure route is invoked.
 */
package com.ads.optimize;

import com.dn.drouter.ARouteHelper;
import com.google.gson.JsonObject;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.network.exception.ApiException;
import com.priteren.daemon.core.BuildConfig;

/**
 * 微信授权码换取用户和 token：保存到 KvStore（token、userId、userInfo），
 * 成功后通知 "/login/loginSuccess"，失败时通知 "/login/wxBindFail"
 */
public class LoginUtils {

    /**
     * 从 WeChatLogin 的授权结果中取出授权码，无法解析时返回 null
     */
    public static String parse(String data) {
        try {
            // Any failure, such as malformed JSON, a missing code field or null data, is caught
            // and yields null.
            return JsonUtils.fromJson(data, JsonObject.class).get("code").getAsString();
        } catch (Exception e) {
            Logger.error("login data: " + data);
            return null;
        }
    }

    public static void login(String code, LoginView view) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        HttpClient.post(BuildConfig.LOGIN_URL + "app/v1/user/login").setBody(body.toString()).execute(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                KvStore.put("token", data.get("token").getAsString());
                KvStore.put("userId", data.get("userId").getAsString());
                // The token is kept only under its own key: it is removed before userInfo is saved
                // and before the bean is built.
                data.remove("token");
                KvStore.put("userInfo", data.toString());
                if (view != null) {
                    view.getLoginSuccess(JsonUtils.getGson().fromJson(data, UserInfoBean.class));
                }
                // The route runs after the view callback, whether or not a view was given.
                ARouteHelper.build("/login/loginSuccess").invoke();
            }

            @Override
            public void onFailure(ApiException e) {
                Logger.error("login failed: " + e.getCode() + " " + e.getMessage());
                if (view != null) {
                    view.showFailure(e.getMessage());
                }
                ARouteHelper.build("/login/wxBindFail").invoke();
            }
        });
    }
}
