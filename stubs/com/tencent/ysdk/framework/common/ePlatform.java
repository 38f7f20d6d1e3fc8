// Stand-in for Tencent YSDK's login platform enum (com.tencent.ysdk.framework.common).
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None,
    Guest
}
