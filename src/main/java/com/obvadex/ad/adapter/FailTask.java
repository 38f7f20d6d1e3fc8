/*
 * Runnable that hands a JsonPostTask reply rejected by the server to the task's callback through
 * onError. The reply body itself is the message, followed by both codes, the extras and the log
 * tag.
 */
package com.obvadex.ad.adapter;

/**
 * result 不为 1 的返回交给回调，在主线程执行。
 */
final class FailTask implements Runnable {
    private final JsonPostTask task;
    private final String content;
    private final int code;
    private final int httpCode;

    FailTask(JsonPostTask task, String content, int code, int httpCode) {
        this.task = task;
        this.content = content;
        this.code = code;
        this.httpCode = httpCode;
    }

    @Override
    public void run() {
        task.callback.onError(content, code, httpCode, task.extras, task.logTag);
    }
}
