// Stand-in for the GroMore internal interstitial ad manager.
package bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do;

public class a_2 extends com.bytedance.msdk.core.corelogic.d {
}
