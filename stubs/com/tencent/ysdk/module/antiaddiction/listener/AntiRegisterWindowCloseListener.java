// Stand-in for Tencent YSDK's real-name window listener (com.tencent.ysdk.module.antiaddiction);
// the stand-in opens no such window.
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
}
