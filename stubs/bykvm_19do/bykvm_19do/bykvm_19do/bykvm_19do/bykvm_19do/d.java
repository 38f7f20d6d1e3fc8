// Stand-in for the GroMore internal native ad manager.
package bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do;

public class d extends com.bytedance.msdk.core.corelogic.d {
}
