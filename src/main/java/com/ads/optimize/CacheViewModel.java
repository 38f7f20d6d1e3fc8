/*
 * Keeps a cache bean with the app's cache size and version name, and clears the cache on request.
 * Both clearCache and refreshCacheInfo recompute the size through getCacheSize, so the bean
 * matches the cache after each call. downloadUpdate is static and shares no state with an
 * instance; it reports through the given model, or through a routed call to the home view model
 * when no model is given.
 */
package com.ads.optimize;

import android.content.Context;

import com.dn.drouter.ARouteHelper;
import com.obvadex.common.contract.ApplyUpdataBean;
import com.obvadex.common.download.DownloadListener;
import com.obvadex.common.download.DownloadManager;
import com.obvadex.mine.bean.CacheBean;

/**
 * 缓存清理
 */
public class CacheViewModel extends SubscriptionHolder {
    private final CacheBean cacheBean = new CacheBean();
    private boolean downloading = false;

    /**
     * 清除缓存
     */
    public void clearCache(final Context context) {
        CacheUtils.clearAllCache(context);
        // The size is read again after clearing, so the bean shows what remains rather than the
        // old value.
        cacheBean.setCacheValue(getCacheSize(context));
    }
    /**
     * 刷新UI 缓存大小和版本号
     */
    public void refreshCacheInfo(final Context context){
        cacheBean.setCacheValue(getCacheSize(context));
        //获取当前版本
        cacheBean.setVersionName(AppUtils.getVersionName());
    }

    /**
     * Any exception while measuring yields a fixed failure text in place of a size, so callers get
     * a string instead of an exception.
     */
    public String getCacheSize(Context context) {
        //获取当前缓存
        try {
            return CacheUtils.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "获取失败";
    }

    /**
     * 版本更新
     */
    public static void downloadUpdate(final Context context, final ApplyUpdataBean applyUpdataBean,final BaseModel listener) {
        DownloadManager downloadManager = new DownloadManager(context, context.getPackageName(), applyUpdataBean.getApk_url(), new DownloadListener() {
            @Override
            public void updateProgress(int progress) {
                applyUpdataBean.setProgress(progress);
            }
            @Override
            public void downloadComplete(String allFilePath, String fileName) {
                // Progress is set to 100 on completion whatever the last progress callback
                // reported.
                applyUpdataBean.setProgress(100);
                if (listener != null){
                    listener.notifyComplete();
                }else {
                    ARouteHelper.invoke("com.obvadex.home.viewModel.HomeViewModel", "downLoadEnd", "下载完成");
                }
            }

            @Override
            public void downloadError(String errorMsg) {
                if (listener != null){
                    listener.notifyLoadFail("下载失败");
                }else {
                    ARouteHelper.invoke("com.obvadex.home.viewModel.HomeViewModel", "downLoadEnd", "下载失败");
                }
            }
        });
        // Installation right after the download is switched on before the download starts.
        downloadManager.setImmInstall(true);
        downloadManager.start();
    }
}
