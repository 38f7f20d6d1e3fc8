/*
 * Runnable that reports an unsuccessful HTTP status from a JsonPostTask through onError with "HTTP
 * <status>". It passes 0 as code and the status in the httpCode slot, the reverse of
 * HttpFailureTask.
 */
package com.obvadex.ad.adapter;

/**
 * 非 200/201 的状态交给回调，在主线程执行。
 */
final class StatusTask implements Runnable {
    private final JsonPostTask task;
    private final int httpCode;

    StatusTask(JsonPostTask task, int httpCode) {
        this.task = task;
        this.httpCode = httpCode;
    }

    @Override
    public void run() {
        task.callback.onError("HTTP " + httpCode, 0, httpCode, task.extras, task.logTag);
    }
}
