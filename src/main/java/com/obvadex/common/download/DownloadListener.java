/*
 * Receives a download's percentages, its final path and file name, or an error message.
 */
package com.obvadex.common.download;

/**
 * 下载进度与结果
 */
public interface DownloadListener {
    void updateProgress(int progress);

    void downloadComplete(String allFilePath, String fileName);

    void downloadError(String errorMsg);
}
