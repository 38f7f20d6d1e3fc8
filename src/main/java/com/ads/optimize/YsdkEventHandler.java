/*
 * Receives the YSDK listener callbacks: a login result of 0 starts a real-name query through
 * YsdkManager, any other result shows the failure view through YsdkManager.callback, and each
 * time-limit notice is passed to YsdkManager.onAntiAddict.
 */
package com.ads.optimize;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * YSDK 回调：登录成功后查询实名，失败回到失败页；防沉迷提示交给 YsdkManager
 */
public class YsdkEventHandler implements UserListener, BuglyListener, PayListener, AntiAddictListener,
        AntiRegisterWindowCloseListener {
    @Override
    public void onLoginNotify(UserLoginRet ret) {
        Logger.info("onLoginNotify: " + ret);
        // ret is read without a null check, so the SDK must supply a non-null result here.
        if (ret.ret == 0) {
            YsdkManager.queryRealName();
        } else if (YsdkManager.callback != null) {
            YsdkManager.callback.YSDKonFailView();
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        YsdkManager.onAntiAddict(ret);
    }
}
