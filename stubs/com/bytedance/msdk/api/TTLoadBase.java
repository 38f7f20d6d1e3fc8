// Shared part of the GroMore ad stand-ins: a load answers on the main thread with one network ad
// at eCPM PRICE (kept in the internal manager's list a.n, as GroMore does), or no fill when
// stub.ads.nofill names "gromore"; the getters report the loaded network ad.
package com.bytedance.msdk.api;

import android.content.Context;

import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;

import stubads.StubAds;

public abstract class TTLoadBase {
    /** eCPM of every network ad the stand-in serves. */
    public static final double PRICE = 150;

    protected final Context context;
    protected final String adUnitId;
    private final com.bytedance.msdk.core.corelogic.d a;
    private final List<AdLoadInfo> loadInfos = new ArrayList<>();
    private TTBaseAd loaded;
    private boolean shown;

    protected TTLoadBase(Context context, String adUnitId, com.bytedance.msdk.core.corelogic.d manager) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.a = manager;
    }

    public interface FailCallback {
        void onFail(AdError error);
    }

    protected void load(final Runnable fill, final FailCallback fail) {
        StubAds.post(() -> {
            if (StubAds.noFill("gromore")) {
                loadInfos.add(new AdLoadInfo("pangle", adUnitId, AdError.ERROR_CODE_NO_AD, StubAds.NO_FILL));
                fail.onFail(new AdError(AdError.ERROR_CODE_NO_AD, StubAds.NO_FILL));
                return;
            }
            loaded = new TTBaseAd(adUnitId, PRICE);
            shown = false;
            a.n.add(loaded);
            loadInfos.add(new AdLoadInfo("pangle", adUnitId, 0, ""));
            fill.run();
        });
    }

    // Marks the loaded ad as shown; false when there is none to show.
    protected boolean markShown() {
        if (loaded == null || shown) {
            return false;
        }
        shown = true;
        return true;
    }

    public boolean isReady() {
        return loaded != null && !shown;
    }

    public String getAdNetworkRitId() {
        return loaded != null ? loaded.getAdNetworkSlotId() : "";
    }

    public int getAdNetworkPlatformId() {
        return loaded != null ? 1 : 0;
    }

    public String getPreEcpm() {
        return loaded != null ? String.valueOf(loaded.getCpm()) : "";
    }

    public boolean hasPlatFormPermission() {
        return true;
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return loadInfos;
    }

    public void destroy() {
        loaded = null;
    }
}
