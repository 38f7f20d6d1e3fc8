// Stand-in for the GroMore native ad loader: answers a load with the slot's count of native ads
// (express when the slot's style is 1).
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTLoadBase;

import java.util.ArrayList;
import java.util.List;

import bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.bykvm_19do.d;

public class TTUnifiedNativeAd extends TTLoadBase {
    public TTUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId, new d());
    }

    public void loadAd(final AdSlot slot, final TTNativeAdLoadCallback callback) {
        load(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeAd(context, "GroMore native ad " + adUnitId, adUnitId, slot.getAdStyleType() == 1));
            }
            callback.onAdLoaded(ads);
        }, callback::onAdLoadedFial);
    }
}
