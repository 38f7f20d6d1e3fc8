package com.obvadex.common.download;

/**
 * 下载进度回调，在主线程调用
 */
public interface DownloadListener {

    /**
     * @param progress 0 到 100
     */
    void updateProgress(int progress);

    void downloadComplete(String filePath, String reqId);

    void downloadError(String reqId);
}
