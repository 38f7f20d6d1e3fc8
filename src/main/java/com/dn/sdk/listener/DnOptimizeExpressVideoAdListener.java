package com.dn.sdk.listener;

/**
 * Desc: 模板视频广告监听
 */
public interface DnOptimizeExpressVideoAdListener {
    /**
     * 视频播放完成回调
     */
    void onVideoAdComplete();

    /**
     * 视频下载回调
     */
    void onVideoLoad();

    /**
     * 视频播放失败回调
     */
    void onVideoError(int errorCode, int extraCode);

    /**
     * 视频播放继续广告回调
     */
    void onVideoAdContinuePlay();

    /**
     * 视频播放开始广告回调
     */
    void onVideoAdStartPlay();

    /**
     * 视频播放暂停广告回调
     */
    void onVideoAdPaused();

    /**
     * 重试
     */
    void onClickRetry();

    /**
     * @param currentPosition     当前进度
     * @param duration 视频总时长
     */
    void onProgressUpdate(long currentPosition, long duration);
}
