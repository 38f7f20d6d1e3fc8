/*
 * Relays ObvaDex reward-video events to a DnOptimizeRewardVideoListener. The
 * OptimizeRewardVideoLoader session supplies the log tag, the loading dialog and the timestamp
 * used to debounce closes. The loading dialog is dismissed on show and on error. Errors are logged
 * and dismiss the dialog but are not passed to the listener, and onSkippedVideo does nothing.
 */
package com.ads.optimize;

import com.dn.sdk.OptimizeLoadingDialog;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.obvadex.main2.ObvaDexAdNative;

public class RewardVideoAdCallback implements ObvaDexAdNative.RewardVideoAdListener{

    public final DnOptimizeRewardVideoListener listener;
    public final OptimizeRewardVideoLoader session;

    public RewardVideoAdCallback(OptimizeRewardVideoLoader session, DnOptimizeRewardVideoListener listener) {
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        DebugLog.logDebug(String.format("%s  onAdShow", session.tag));

        if (listener != null) {
            listener.onAdShow();
        }

        // The dialog is dismissed after the listener call, and only when the session still holds
        // one.
        OptimizeLoadingDialog loadingDialog = session.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissCusDialog();
        }
    }

    @Override
    public void onAdClose() {
        // 5 秒内重复的关闭回调忽略
        if (System.currentTimeMillis() - session.lastLoadTime < 5000L)
            return;
        // Stamped only when a close gets through, so a second close 2 s after the first is
        // ignored.
        session.lastLoadTime = System.currentTimeMillis();
        DebugLog.logDebug(String.format("%s  onAdClose", session.tag));

        if (listener != null) {
            listener.onAdClose();
        }
    }


    @Override
    public void onRewardVerify(boolean reward) {
        DebugLog.logDebug(String.format("%s  onRewardVerify：%s", session.tag, reward));

        if (listener != null) {
            listener.onRewardVerify(reward);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        DebugLog.logDebug(String.format("%s  onAdVideoClick", session.tag));
        if (listener != null) {
            listener.onAdVideoClick();
        }
    }

    @Override
    public void onAdStatus(int status, Object extMsg) {
        DebugLog.logDebug(String.format("%s  onAdStatus", session.tag));
        if (listener != null) {
            listener.onAdStatus(status, extMsg);
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onError(int code, String errorMsg) {
        // Code and message are folded into one log string here and go nowhere else.
        DebugLog.logDebug(String.format("%s  onAdError  %s", session.tag, "code: "+code+" errorMsg: "+errorMsg));

        OptimizeLoadingDialog loadingDialog = session.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismissCusDialog();
        }
    }

    @Override
    public void onVideoComplete() {
        DebugLog.logDebug(String.format("%s  onVideoComplete", session.tag));
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

}
