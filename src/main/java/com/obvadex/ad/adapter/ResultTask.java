/*
 * Runnable that delivers a JsonPostTask success to the callback with the body, HTTP status and log
 * tag. It passes the results array given at construction instead of the task's own extras.
 */
package com.obvadex.ad.adapter;

/**
 * result 为 1 的返回交给回调，附加数据只含返回内容，在主线程执行。
 */
final class ResultTask implements Runnable {
    private final JsonPostTask task;
    private final String content;
    private final int httpCode;
    private final Object[] results;

    ResultTask(JsonPostTask task, String content, int httpCode, Object[] results) {
        this.task = task;
        this.content = content;
        this.httpCode = httpCode;
        this.results = results;
    }

    @Override
    public void run() {
        task.callback.onSuccess(content, httpCode, results, task.logTag);
    }
}
