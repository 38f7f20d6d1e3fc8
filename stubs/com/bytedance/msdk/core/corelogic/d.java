// Stand-in for the GroMore internal ad manager base: n holds the network ads a request loaded.
package com.bytedance.msdk.core.corelogic;

import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;

public class d {
    public final List<TTBaseAd> n = new ArrayList<>();
}
