// Stand-in for the GroMore internal full-screen video ad manager.
package bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do;

public class c extends com.bytedance.msdk.core.corelogic.d {
}
