/*
 * Handles an alarm broadcast by showing an interstitial ad, and re-arms the alarm from the
 * interstitial listener. The receiver and AlarmScheduler form a loop. Each alarm shows one
 * interstitial, and that ad's close or load error schedules the next alarm after
 * RedPacketCache.redPacket's interstitial time. If that cache is null, the loop stops.
 */
package com.helper.adhelper.config.alarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.InterstitialListener;
import com.ads.optimize.Logger;
import com.ads.optimize.AdFacade;
import com.ads.optimize.AdManager3;
import com.ads.optimize.AdConfigCache;
import com.ads.optimize.RedPacketCache;
import com.ads.optimize.AlarmScheduler;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The callbacks read only static state, so the listener does not depend on which receiver
     * instance created it.
     */
    private InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
            // 插屏关闭后重新定时
            if (RedPacketCache.redPacket != null) {
                AlarmScheduler.getInstance().scheduleAlarm(AdManager3.getInstance().getAppContext(), RedPacketCache.redPacket.getInterstitialTime());
            }
        }

        @Override
        public void onAdLoad() {
        }

        @Override
        public void onError(int i, String s) {
            // 插屏加载失败后重新定时
            if (RedPacketCache.redPacket != null) {
                AlarmScheduler.getInstance().scheduleAlarm(AdManager3.getInstance().getAppContext(), RedPacketCache.redPacket.getInterstitialTime());
            }
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdExposure() {
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Any other action is ignored.
        if ("com.dn.showin.action.alert".equals(intent.getAction())) {
            List list = AdConfigCache.getInstance().getAdIdList(AdType.INTERSTITIAL);
            // A null or empty interstitial ID list skips showing, and because no listener callback
            // then fires, no new alarm is scheduled.
            if (list != null && list.size() != 0) {
                Logger.debug("AlarmReceiver:展示插屏");
                // Shown on the activity AdManager3 reports as its load activity, with a fixed
                // position ID.
                AdFacade.getInstance().loadAndShowInterstitial(AdManager3.getInstance().getLoadActivity(), "92595", interstitialListener);//插屏
            }
        }
    }
}
