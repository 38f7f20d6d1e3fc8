// Stand-in for a GDT reward video ad: shown in the SDK's own page (RewardvideoPortraitADActivity),
// the video counts as played at once and the reward is given; clicking the label reports a click,
// its "close" button closes the page.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubads.StubAds;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.noFill("gdt")) {
                listener.onError(new AdError(AdError.NO_FILL, StubAds.NO_FILL));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded || !(context instanceof Activity)) {
            listener.onError(new AdError(4014, "ad not ready"));
            return;
        }
        loaded = false;
        RewardvideoPortraitADActivity.open((Activity) context, page -> StubAds.view(page, "GDT reward video ad " + posId, () -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
        }, listener::onADClick, "close", () -> {
            page.finish();
            listener.onADClose();
        }));
    }

    public int getECPM() {
        return -1;
    }
}
