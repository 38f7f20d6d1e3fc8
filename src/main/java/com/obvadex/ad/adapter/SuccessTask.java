/*
 * Runnable that delivers a JsonPostTask success to the callback with the body, the HTTP status,
 * the task's own extras and its log tag.
 */
package com.obvadex.ad.adapter;

/**
 * result 为 1 的返回交给回调，带请求时的附加数据，在主线程执行。
 */
final class SuccessTask implements Runnable {
    private final JsonPostTask task;
    private final String content;
    private final int httpCode;

    SuccessTask(JsonPostTask task, String content, int httpCode) {
        this.task = task;
        this.content = content;
        this.httpCode = httpCode;
    }

    @Override
    public void run() {
        task.callback.onSuccess(content, httpCode, task.extras, task.logTag);
    }
}
