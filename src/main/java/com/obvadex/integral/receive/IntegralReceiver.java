/*
 * Receives status broadcasts from the ad SDK and turns each one into an AppInfo built from the
 * intent extras. Non-empty metadata is cached under the request id. The cached DataBean for the
 * event is then looked up, and its status is moved through click, download start, download
 * complete, install and open. After that a download may be started and a named event is logged.
 * Show events and unknown type codes stop before any status change or event report.
 */
package com.obvadex.integral.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.optimize.AppHolder;
import com.ads.optimize.AppInfo;
import com.ads.optimize.DownloadTask;
import com.ads.optimize.EventLogger;
import com.ads.optimize.IntegralApi;
import com.ads.optimize.IntegralDataCache;
import com.ads.optimize.IntegralLog;
import com.ads.optimize.InstallTracker;
import com.ads.optimize.Logger;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.common.contract.AdReqIdManager;
import com.obvadex.common.download.DownloadHelper;
import com.obvadex.integral.bean.DataBean;

/**
 * 接收广告 SDK 的状态广播并上报事件
 */
public class IntegralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String reqId = intent.getStringExtra("reqId");
        // -1 marks a missing status or adType extra.
        int status = intent.getIntExtra("status", -1);
        int adType = intent.getIntExtra("adType", -1);
        String appId = intent.getStringExtra("appId");
        String codeId = intent.getStringExtra("codeId");
        String adCode = intent.getStringExtra("adCode");
        String pkgName = intent.getStringExtra("pkgName");
        // Only adType 11 records the request id with AdReqIdManager; other ad types leave it
        // untouched.
        if (adType == 11) {
            AdReqIdManager.getInstance().setReqId(reqId);
        }
        String metaId = intent.getStringExtra("metaId");
        String metaData = intent.getStringExtra("metadata");
        IntegralLog.log("integralLog", "integralReceiver:" +
                "\nappId= " + appId + "\n codeId: " + codeId +
                "\nadCode=" + adCode + "\npkgName=" + pkgName +
                "\nadType=" + adType + "\nstatus=" + status + "\nmetaId=" + metaId);
        AppInfo info = AppInfo.builder()
                .setAppId(appId)
                .setAdCode(adCode)
                .setAdType(adType)
                .setCodeId(codeId)
                .setReqId(reqId)
                .setStatus(status)
                .setPkgName(pkgName)
                .build();
        // An absent or empty metadata extra skips the cache write, so any value already saved for
        // this reqId is left as it is.
        if (!TextUtils.isEmpty(metaData)) {
            IntegralDataCache.getInstance().saveIntegralStatus(reqId, metaData);
        }

        dispatchAdEvent(info);
    }

    /**
     * 根据广告状态更新数据并上报事件
     */
    private void dispatchAdEvent(AppInfo info) {
        // The event only counts if IntegralDataCache holds a bean under the info's downloadUrl;
        // without one nothing is updated, downloaded or reported.
        DataBean dataBean = IntegralDataCache.getInstance().getDataBean(info.downloadUrl);
        if (dataBean == null) {
            IntegralLog.log("integralLog", "integralReceiver: " + " status " + info.type + " dataBean: " + dataBean);
            return;
        }
        info.source = dataBean.name;
        info.deeplink = dataBean.pkg;

        String eventName;
        // Type codes map to DataBean.status values: 20→1, 30→2, 40→3, 41→4, 50→5. A type-40
        // broadcast, for example, sets status 3 and logs "adDownloadComplete".
        switch (info.type) {
            // Show events are only logged: they change no status, start no download and send no
            // event.
            case 1:
            case 10:
                IntegralLog.log("integralLog", "---------onShow");
                return;
            case 20:    // 点击
                dataBean.status = 1;
                eventName = "adClickApp";
                break;
            case 30:    // 开始下载
                dataBean.status = 2;
                eventName = "adStartDownload";
                break;
            case 50:    // 打开应用
                dataBean.status = 5;
                eventName = "adOpenApp";
                break;
            case 40:    // 下载完成
                dataBean.status = 3;
                eventName = "adDownloadComplete";
                break;
            case 41:    // 安装完成
                dataBean.status = 4;
                eventName = "adInstallSuccess";
                break;
            default:
                return;
        }

        Logger.debug("statue==" + info.type);
        // This call has to come after the switch, because startDownloadIfNeeded decides from the
        // status the switch just set.
        startDownloadIfNeeded(dataBean);
        reportAdEvent(eventName, info);
    }

    /**
     * 同步数据状态，必要时开始下载
     *
     * @param dataBean
     */
    private void startDownloadIfNeeded(DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        IntegralLog.log("integralLog", "bean" + dataBean.toString());
        // The bean is sent to fetchAppInfo for every dispatched event, before the download
        // decision is made.
        IntegralApi.fetchAppInfo(dataBean);
        // Only click (1) and download-start (2) can start a download. A type-20 broadcast sets
        // status 1, which becomes 2 here unless InstallTracker already marks this URL as started.
        if (dataBean.status == 1 || dataBean.status == 2) {
            // Repeated click or start broadcasts for a URL that InstallTracker already tracks
            // return here, so no second download is begun.
            if (InstallTracker.getInstance().isStarted(dataBean.downloadUrl)) {
                return;
            }
            dataBean.status = 2;
            IntegralLog.log("integralLog", " appInstall: " + PackageUtils.isInstalled(dataBean.pkg) +
                    " isDownloadComplete: " + DownloadHelper.isDownloadComplete(dataBean.downloadUrl));
            //未安装并且没有下载成功，则开始下载
            if (!PackageUtils.isInstalled(dataBean.pkg) && !DownloadHelper.isDownloadComplete(dataBean.downloadUrl)) {
                DownloadTask task = new DownloadTask();
                task.startDownload(dataBean, false);
            }
        }
    }

    /**
     * 上报广告事件
     */
    private void reportAdEvent(String eventName, AppInfo info) {
        IntegralLog.log("integralLog", "EventName: " + eventName +
                " sdk: " + info.iconUrl +
                " adType: " + info.status +
                " adId: " + info.title +
                " pkName: " + info.source);
        // Sends the event with the application from AppHolder. source and deeplink were filled by
        // dispatchAdEvent from the bean's name and pkg.
        EventLogger.logEvent(AppHolder.getInstance().getApplication(), eventName,
                info.downloadUrl, info.iconUrl, info.pkg, info.status, info.title, info.deeplink, info.source);
    }


}
