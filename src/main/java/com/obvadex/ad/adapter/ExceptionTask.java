/*
 * Runnable that reports a failed JsonPostTask request to that task's callback through onError. It
 * passes the fixed message "request exception", the stored code and HTTP status, and the task's
 * extras and log tag.
 */
package com.obvadex.ad.adapter;

/**
 * 请求异常交给回调，在主线程执行。
 */
final class ExceptionTask implements Runnable {
    private final JsonPostTask task;
    private final int code;
    private final int httpCode;

    ExceptionTask(JsonPostTask task, int code, int httpCode) {
        this.task = task;
        this.code = code;
        this.httpCode = httpCode;
    }

    @Override
    public void run() {
        task.callback.onError("request exception", code, httpCode, task.extras, task.logTag);
    }
}
