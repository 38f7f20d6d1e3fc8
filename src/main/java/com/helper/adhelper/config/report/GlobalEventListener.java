/*
 * Receives every ad event from the ad SDK and forwards it to reporting. onAdEvent maps SDK method
 * names to report names for AdEventReporter. onAdBeanEvent builds a ReportEvent from the union
 * bean's fields for show or video-success events and sends it through EventReporter2. It passes
 * the listener set by setVideoListener only for rewarded videos.
 */
package com.helper.adhelper.config.report;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.EventListener;
import com.ads.optimize.Logger;
import com.ads.optimize.AdEventReporter;
import com.ads.optimize.ReportEvent;
import com.ads.optimize.EventReporter2;
import com.obvadex.admediation.bean.DnUnionBean;
import com.helper.adhelper.config.report.event.EventType;
import com.helper.adhelper.listener.VideoEventListener;

/**
 * 供Ad-SDK获取到所有广告的事件，从而对外分发广告事件
 */
public class GlobalEventListener implements EventListener {
    /**
     * Null until setVideoListener is called; if still null when a rewarded-video event is
     * reported, null is passed on.
     */
    private VideoEventListener videoListener;

    public GlobalEventListener() {
    }

    public void setVideoListener(VideoEventListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void onAdEvent(String adId, AdType adType, String method) {
        Logger.debug("");
        Logger.debug("GlobalEventListener:       adid=" + adId + ",       adtype=" + adType + ",       method=" + method);
        Logger.debug("");
        // A method name not matched by this chain produces only the debug log lines.
        if ("onAdShow".equals(method)) { //广告曝光
            AdEventReporter.getInstance().report("adShow", adId, adType.DESCRIPTION);
        } else if ("onAdClicked".equals(method)) {// 广告点击
            AdEventReporter.getInstance().report("adClick", adId, adType.DESCRIPTION);
        } else if ("onAdClose".equals(method)) {//广告关闭
            AdEventReporter.getInstance().report("adClose", adId, adType.DESCRIPTION);
        } else if ("onVideoComplete".equals(method)) { //视频播放完成
            AdEventReporter.getInstance().report("adComplete"
                    , adId, adType.DESCRIPTION);
        } else if ("onRewardVerify".equals(method)) { //视频进行中
            AdEventReporter.getInstance().report("video_conduct"
                    , adId, adType.DESCRIPTION);
        } else if ("onAdRequest".equals(method)) { //广告请求
            AdEventReporter.getInstance().report("adActivity"
                    , adId, adType.DESCRIPTION);
        }
    }

    @Override
    public void onAdBeanEvent(String adId, AdType adType, String method, int adSdk, Object dnAdBean) {
        // The bean is logged only when present; a null bean still goes on to the checks below.
        if (dnAdBean != null) {
            Logger.debug("");
            Logger.debug("GlobalEventListener:adid=" + adId + ",adType=" + adType + ",method=" + method);
            Logger.debug("");
            Logger.debug("GlobalEventListener:bean=" + dnAdBean.toString());
            Logger.debug("");
        }
        // Banner events are never reported through the bean path.
        if (adType == AdType.BANNER) {
            return;
        }

        // Only events whose adSdk is 10 are reported; other values end the method with no report.
        if (adSdk == 10) {
            // The cast throws ClassCastException if an adSdk of 10 arrives with a bean of another
            // type; a null bean passes the cast and returns at the next check.
            DnUnionBean dnUnionBean = (DnUnionBean) dnAdBean;
            if (dnUnionBean == null) {
                return;
            }
            //上报的两种事件,广告展示 或者 视频播放成功
            if (dnUnionBean.getPlatFormType().equals("2") || dnUnionBean.getPlatFormType().equals("3")) {
            } else {
                // Any platform type other than "2" or "3" ends here without reporting.
                return;
            }

            // Compared by VALUE: a type with the rewarded-video VALUE becomes VIDEO_SUCCESS, and
            // every other type becomes AD_EXPOSURE.
            EventType eventType = adType.VALUE == AdType.REWARD_VIDEO.VALUE ? EventType.VIDEO_SUCCESS : EventType.AD_EXPOSURE;
            // Channel and eCPM are parsed from the bean's strings. For example, an eCPM of "12.5"
            // becomes 12.5f, while a non-numeric value throws NumberFormatException out of this
            // callback.
            ReportEvent event = new ReportEvent.ReportEventBuilder()
                    .setAdType(adType.VALUE)
                    .setChannelType(Integer.parseInt(dnUnionBean.getUnionPlatFormId()))
                    .setReqId(dnUnionBean.getReqId())
                    .setEventType(eventType.VALUE)
                    .setEcpm(Float.parseFloat(dnUnionBean.getCurrentEcpm()))
                    .build();

            //如果是视频激励,传入 videoListener
            EventReporter2.reportEvent(event, adType.VALUE == AdType.REWARD_VIDEO.VALUE ? videoListener : null);
        }
    }

}
