// Stand-in for Tencent YSDK's anti-addiction listener (com.tencent.ysdk.module.antiaddiction).
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);
}
