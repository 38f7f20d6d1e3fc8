// Stand-in for Tencent YSDK's payment listener (com.tencent.ysdk.module.pay); the stand-in takes
// no payments.
package com.tencent.ysdk.module.pay;

public interface PayListener {
}
