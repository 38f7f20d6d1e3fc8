/*
 * Tracks whether an interstitial is on screen through the AssistHost's adShowing flag. The flag is
 * set true on exposure and false on close, and on error it is cleared only when resetOnError is
 * set. On close, the owner's container is re-enabled and, 50 ms later, the owner is reset as an
 * OptimizeAssistActivity.
 */
package com.ads.optimize;

import android.widget.FrameLayout;

import com.dn.sdk.listener.DnOptimizeInterstitialAdListener;
import com.dn.sdk.loadAd.OptimizeAssistActivity;

/**
 * Interstitial 关闭结果监听
 */
public class InterstitialCloseListener implements DnOptimizeInterstitialAdListener {

    /**
     * When false, an error leaves adShowing exactly as it was.
     */
    public final boolean resetOnError;

    public final AssistHost owner;

    public InterstitialCloseListener(AssistHost owner, boolean resetOnError) {
        this.owner = owner;
        this.resetOnError = resetOnError;
    }

    @Override
    public void onAdLoad() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdError(int code, String msg) {
        if (resetOnError) {
            owner.adShowing = false;
        }
    }

    @Override
    public void onAdExposure() {
        owner.adShowing = true;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        owner.adShowing = false;
        final FrameLayout container = owner.container;
        if (container != null) {
            container.setEnabled(true);
            // Both the re-enable and the delayed reset are skipped when the owner has no
            // container; the reset runs on the container's message queue.
            container.postDelayed(this::resetAssistActivity, 50);
        }
    }

    @Override
    public void onAdStatus(int status, Object extMsg) {

    }

    /**
     * The owner must be an OptimizeAssistActivity when this runs, or the cast throws
     * ClassCastException.
     */
    private void resetAssistActivity() {
        ((OptimizeAssistActivity) owner).resetAssist(false);
    }

}
