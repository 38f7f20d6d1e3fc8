// Stand-in for the GDT self-render ad loader: answers loadData on the main thread with ad data,
// or no fill when stub.ads.nofill names "gdt".
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        StubAds.post(() -> {
            if (StubAds.noFill("gdt")) {
                listener.onNoAD(new AdError(AdError.NO_FILL, StubAds.NO_FILL));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData("GDT native ad " + posId));
            }
            listener.onADLoaded(ads);
        });
    }
}
