// Stand-in for Tencent YSDK's real-name query callback (com.tencent.ysdk.module.antiaddiction).
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.CertificationRect;

public interface QueryCertificationCallback {
    void onQueryCertification(CertificationRect rect);
}
