// Stand-in for Tencent YSDK's entry point (com.tencent.ysdk.api.YSDKApi): no Tencent service is
// reached. A guest login always succeeds and counts as real-name verified; nothing is ever paid.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.listener.QueryCertificationCallback;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.antiaddiction.model.CertificationRect;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UserListener userListener;
    private static ePlatform loggedIn = ePlatform.None;

    public static void init() {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
    }

    /** Fills ret with the remembered login: 0 while logged in, 1 when there is none. */
    public static void getLoginRecord(UserLoginRet ret) {
        ret.ret = loggedIn == ePlatform.None ? 1 : 0;
    }

    /** Logs in on the given platform and tells the user listener on the main thread. */
    public static void login(ePlatform platform) {
        loggedIn = platform;
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        MAIN.post(() -> {
            if (userListener != null) {
                userListener.onLoginNotify(ret);
            }
        });
    }

    public static void logout() {
        loggedIn = ePlatform.None;
    }

    /** Answers on the main thread: verified while an account is logged in. */
    public static void queryCertification(QueryCertificationCallback callback) {
        int realName = loggedIn == ePlatform.None ? 0 : 1;
        MAIN.post(() -> callback.onQueryCertification(new CertificationRect(0, realName, realName)));
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    public static void setAntiAddictGameEnd() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
