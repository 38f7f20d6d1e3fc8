// Stand-in for Tencent YSDK's login result (com.tencent.ysdk.module.user): ret 0 is a usable login.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret = 1;

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + "}";
    }
}
