/*
 * Routes an ad click, chosen by the bean's action code, to one of several launches: the in-app web
 * view, a deeplink, an app-store link, the download service or the phone dialer. Failed launches
 * fall back along a chain: a failed deeplink leads to the web view for actions 1 and 3, and to the
 * store or a download for action 2. Downloads may first ask the user in a confirm dialog, then
 * start a service and report start trackers. isClickAllowed keeps its debounce state in a static
 * field shared by every caller in the process.
 */
package com.obvadex.zkad.mix.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.zkad.bean.ZKAdBean;
import com.obvadex.zkad.bean.ZKFileBean;
import com.obvadex.zkad.global.ZkGlobal;
import com.obvadex.zkad.impl.view.ZKWebViewActivity;
import com.obvadex.zkad.listener.ZkDialogListener;
import com.obvadex.zkad.mix.dialog.DownloadDialog;
import com.obvadex.zkad.nomixutils.ZkLogUtils;
import com.obvadex.zkad.service.ZkStartService;

import java.util.ArrayList;

/**
 * Desc   : 广告点击跳转处理
 */
public class AdClickHandler {

    /**
     * Read only by isClickAllowed: 3 * 1000 gives a 3000 ms window.
     */
    public static final int CLICK_INTERVAL_MS = 3 * 1000; // 最小点击间隔时间，单位毫秒
    /**
     * Starts at 0, so the first call to isClickAllowed always passes, since the current time minus
     * 0 is far above 3000.
     */
    public static long lastClickTime = 0; // 上一次点击时间

    /**
     * Action 1 opens the web view, or tries the deeplink first when one is set. Action 2 tries the
     * deeplink, then the pro store link, then a download. Action 3 needs a deeplink, 4 opens the
     * target URL and 7 dials it. Any other code does nothing, and a null bean is only logged.
     */
    public static void handleAdClick(final Activity activity,
                                     final ZKAdBean zkAdBean, final ZkDialogListener dialogListener) {

        if (zkAdBean != null) {
            int adClickAction = zkAdBean.getAction();
            //deepLink的落地页地址
            String mTargetUrl = zkAdBean.getTarget_url();
            //优先级高的deepLinkUrl地址
            String mDeeplinkUrl = zkAdBean.getDeeplink_url();
            //马克市场应用商店的地址
            String mMarkLinkUrl = zkAdBean.getApp_store_link_pro();
            //正常的应用商店的地址
            String commMarkLinUrl = zkAdBean.getApp_store_link();

            ZkLogUtils.d(true, "直客SDK markLinkUrl:" + mMarkLinkUrl);
            ZkLogUtils.d(true, "直客SDK commMarkLinUrl:" + commMarkLinUrl);

            if (adClickAction == 1) {//跳转落地页广告
                if (TextUtils.isEmpty(mDeeplinkUrl)) {
                    ZkLogUtils.d(true, "直客SDK action为1且为落地页跳转广告");
                    openWebView(activity, mTargetUrl);
                } else {
                    ZkLogUtils.d(true, "直客SDK action为1且deeplink广告");
                    openDeeplinkOrWebView(activity, mTargetUrl, mDeeplinkUrl);
                }
            } else if (adClickAction == 2) {//2:下载 3：deeplink 4：openUri
                ZkLogUtils.d(true, "直客SDK action为2且为下载广告类");
                if (TextUtils.isEmpty(mDeeplinkUrl)) {
                    ZkLogUtils.d(true, "直客SDK action为2且deeplinkUrl地址为空");
                    //跳转Mark应用商店
                    if (TextUtils.isEmpty(mMarkLinkUrl)) {//Mark地址为空
                        ZkLogUtils.d(true, "直客SDK action为2且markLinkUrl地址为空");
                        startDownload(activity, zkAdBean, dialogListener);
                    } else {//Mark地址不为空
                        ZkLogUtils.d(true, "直客SDK action为2且markLinkUrl地址不为空 跳转到Mark应用商店");
                        // The listener is called directly on this path, so it must not be null
                        // here; the caller's dialog is cancelled before leaving for the store.
                        dialogListener.cancel();
                        openUrlWithFallback(activity, mMarkLinkUrl, commMarkLinUrl);
                    }
                } else {
                    ZkLogUtils.d(true, "直客SDK action为2且deeplinkUrl地址不为空，执行跳转");
                    // openDeeplink handles its own failures by going on to the store link or a
                    // download.
                    openDeeplink(activity, zkAdBean, dialogListener);
                }
            } else if (adClickAction == 3) {//跳转deepLink广告
                if (!TextUtils.isEmpty(mDeeplinkUrl)) {
                    ZkLogUtils.d(true, "直客SDK action为3且为deepLink广告");
                    openDeeplinkOrWebView(activity, mTargetUrl, mDeeplinkUrl);
                } else {
                    // Unlike action 1, a missing deeplink here has no web-view fallback; the click
                    // is only logged.
                    ZkLogUtils.e("直客SDK 广告跳转的Deeplink的地址是空地址！");
                }
            } else if (adClickAction == 4) {//openUri
                openUri(activity, mTargetUrl);
            } else if (adClickAction == 7) {//跳转拨打电话广告
                callPhone(activity, mTargetUrl);
            }
        } else {
            ZkLogUtils.d(true, "zkAdBean is null");
        }
    }

    /**
     * 直接下载
     */
    public static void startDownload(Activity activity, ZKAdBean zkAdBean, ZkDialogListener dialogListener) {
        // Only a download_tip of 1 asks first; any other value starts the download at once and
        // never calls the listener.
        if (zkAdBean.getDownload_tip() == 1) {//需要弹框
            showDownloadDialog(activity, zkAdBean, dialogListener);
        } else {
            String downloadFileName = zkAdBean.getDownload_file_name();//下载文件名称
            String downloadAppBundle = zkAdBean.getDownload_app_bundle();
            String downloadAppMd5 = zkAdBean.getDownload_app_md5();
            String downloadUrl = zkAdBean.getTarget_url();
            // The getters' lists are cast, so they must really be ArrayList instances or a
            // ClassCastException is thrown.
            ArrayList<String> sTrackerList = (ArrayList<String>) zkAdBean.getDownload_start_trackers();//开始下载回调链接
            ArrayList<String> eTrackerList = (ArrayList<String>) zkAdBean.getDownload_end_trackers(); //下载结束回调链接
            //启动service进行下载 或者其他处理
            ZKFileBean zkFileBean = new ZKFileBean(downloadUrl,
                    downloadFileName + ".apk", downloadAppBundle,
                    downloadAppBundle.hashCode(), eTrackerList,
                    downloadAppMd5 + ".apk");
            // The bean gets ".apk" appended to both names, so file name "game" becomes "game.apk".
            // Its int argument is the bundle string's hashCode, so the bundle must not be null.
            ZkStartService.startService(activity, zkFileBean);
            // Trackers are reported only after the service has started, and any failure is
            // swallowed so it cannot break the click.
            try {//上报开始下载链接
                TrackerUtils.reportTrackers("4", "DownLoadStart", sTrackerList);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示下载弹框
     */
    public static void showDownloadDialog(final Activity activity, final ZKAdBean zkMixAd,
                                          final ZkDialogListener dialogListener) {
        String downloadTypName;
        // Maps network codes to a label for the dialog: 1 gives Wi-Fi, 2 or 5 give 4G, 3 or 4 give
        // 3G, and every other code gives netTypeYD.
        int downloadType = NetworkUtils.getNetworkType(activity);
        if (downloadType == 1) {
            downloadTypName = ZkGlobal.getInstance().netTypeWifi;
        } else if (downloadType == 2 || downloadType == 5) {
            downloadTypName = ZkGlobal.getInstance().netType4G;
        } else if (downloadType == 3 || downloadType == 4) {
            downloadTypName = ZkGlobal.getInstance().netType3G;
        } else {
            downloadTypName = ZkGlobal.getInstance().netTypeYD;
        }
        // The wrapper builds the same file bean as startDownload and starts the service. It then
        // notifies the caller and reports start trackers, this time without a try/catch. Cancel is
        // only forwarded.
        Dialog dialog = new DownloadDialog(activity, downloadTypName, new ZkDialogListener() {
            @Override
            public void sure() {
                String downloadFileName = zkMixAd.getDownload_file_name();
                String downloadAppBundle = zkMixAd.getDownload_app_bundle();
                String downloadAppMd5 = zkMixAd.getDownload_app_md5();
                String downloadUrl = zkMixAd.getTarget_url();
                ZKFileBean zkFileBean = new ZKFileBean(downloadUrl,
                        downloadFileName + ".apk", downloadAppBundle,
                        downloadAppBundle.hashCode(), (ArrayList<String>) zkMixAd.getDownload_end_trackers(), downloadAppMd5 + ".apk");

                //启动service进行下载 或者其他处理
                ZkStartService.startService(activity, zkFileBean);
                dialogListener.sure();

                //上报开始下载链接
                TrackerUtils.reportTrackers("4", "DownLoadStart", (ArrayList<String>) zkMixAd.getDownload_start_trackers());
            }

            @Override
            public void cancel() {
                dialogListener.cancel();
            }
        });
        // With cancelling off, the back key cannot dismiss the dialog, so the caller hears only
        // through sure or cancel.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * deepLink广告跳转
     */
    public static void openDeeplink(Activity activity, ZKAdBean zkMixAd, ZkDialogListener dialogListener) {
        Uri uri = Uri.parse(zkMixAd.getDeeplink_url());
        if (uri != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // If no app handles the deeplink, startActivity throws ActivityNotFoundException
                // and the catch below takes over.
                activity.startActivity(intent);
                //强制无效，关闭弹窗
                dialogListener.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
                // On failure, an empty common store link leads to a download. Otherwise the dialog
                // is cancelled and the store is opened, with the pro link preferred.
                String commMarkLinUrl = zkMixAd.getApp_store_link();
                if (TextUtils.isEmpty(commMarkLinUrl)) {
                    ZkLogUtils.d(true, "直客SDK deepLink跳转app失败 应用市场mark去下载");
                    startDownload(activity, zkMixAd, dialogListener);
                } else {
                    ZkLogUtils.d(true, "直客SDK deepLink跳转app失败 重新执行直接下载");
                    //强制无效，关闭弹窗
                    dialogListener.cancel();
                    openUrlWithFallback(activity, zkMixAd.getApp_store_link_pro(), commMarkLinUrl);
                }
            }
        } else {
            ZkLogUtils.d(true, "直客SDK deepLink Uri为空 重新执行直接下载");
            startDownload(activity, zkMixAd, dialogListener);
        }
    }

    /**
     * 用于openUrl跳转应用商店
     */
    public static void openUrlWithFallback(Activity activity, String mMarkLinkUrl, String commMarkLinUrl) {
        Uri uri;
        // The pro link wins when non-empty; otherwise the common link is parsed.
        if (!TextUtils.isEmpty(mMarkLinkUrl)) {
            uri = Uri.parse(mMarkLinkUrl);
        } else {
            uri = Uri.parse(commMarkLinUrl);
        }
        if (uri != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                // The retry always uses the common link and is not caught, so a second failure
                // propagates to the caller.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(commMarkLinUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * openUri 跳转落地页
     */
    public static void openUri(Activity activity, String mTargetUrl) {
        // Unlike the other launches, this one sets no flags; a URL that no app can handle is
        // caught and printed.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mTargetUrl));
            try {
                activity.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ZkLogUtils.d("开屏传入的activity为null");
        }
    }

    /**
     * 跳转webView 落地页
     */
    public static void openWebView(Activity activity, String mTargetUrl) {
        if (activity != null) {
            // An explicit intent, so no chooser or external app is involved.
            Intent intent = new Intent(activity, ZKWebViewActivity.class);
            // The in-app web view reads the URL from the "obvaDexUrl" extra.
            intent.putExtra("obvaDexUrl", mTargetUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            ZkLogUtils.d("开屏传入的activity为null");
        }
    }

    /**
     * 跳转deeplink的落地页广告
     */
    public static void openDeeplinkOrWebView(Activity activity, String mTargetUrl, String mDeeplinkUrl) {
        // Any failure to launch the deeplink falls back to the web view with the target URL; no
        // store or download path applies here.
        Uri uri = Uri.parse(mDeeplinkUrl);
        if (uri != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                ZkLogUtils.d(true, "直客SDK deepLink跳转app失败 重新执行跳转落地页");
                openWebView(activity, mTargetUrl);
            }
        } else {
            ZkLogUtils.d(true, "直客SDK deepLink Uri为空 重新执行跳转落地页");
            openWebView(activity, mTargetUrl);
        }
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Activity activity, String adUrl) {
        Intent intent2 = new Intent(Intent.ACTION_DIAL);
        // The target URL is taken as a bare number behind the "tel:" prefix. ACTION_DIAL only
        // opens the dialer with the number filled in; it does not place the call.
        intent2.setData(Uri.parse("tel:" + adUrl));
        activity.startActivity(intent2);
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 判断点击是否允许，并记录本次点击时间
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = (currentTime - lastClickTime >= CLICK_INTERVAL_MS);
        // The time is stored even when the click is rejected, so steady tapping keeps the window
        // open. Clicks at T, T+2000 and T+4000 give allowed, rejected, rejected, because each gap
        // is only 2000 ms.
        lastClickTime = currentTime;
        return isAllowed;
    }

}
