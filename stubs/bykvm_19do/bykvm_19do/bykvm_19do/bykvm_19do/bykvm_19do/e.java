// Stand-in for the GroMore internal reward video ad manager.
package bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do;

public class e extends com.bytedance.msdk.core.corelogic.d {
}
