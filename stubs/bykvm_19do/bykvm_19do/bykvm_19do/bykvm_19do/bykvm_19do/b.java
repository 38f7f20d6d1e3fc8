// Stand-in for the GroMore internal banner ad manager.
package bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do;

public class b extends com.bytedance.msdk.core.corelogic.d {
}
