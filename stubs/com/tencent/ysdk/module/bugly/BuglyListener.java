// Stand-in for Tencent YSDK's crash-report listener (com.tencent.ysdk.module.bugly); the stand-in
// reports no crashes.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
}
