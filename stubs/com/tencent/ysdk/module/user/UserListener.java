// Stand-in for Tencent YSDK's user listener (com.tencent.ysdk.module.user).
package com.tencent.ysdk.module.user;

public interface UserListener {
    void onLoginNotify(UserLoginRet ret);
}
