// Stand-in for the GroMore internal splash ad manager.
package bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do;

public class f extends com.bytedance.msdk.core.corelogic.d {
}
