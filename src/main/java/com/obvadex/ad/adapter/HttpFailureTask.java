/*
 * Runnable that reports an unsuccessful HTTP status from an HttpPostTask through onError. The
 * message is "HTTP <code>", the status goes in the code slot and 0 in httpCode.
 */
package com.obvadex.ad.adapter;

/**
 * 非 200/201 的状态交给回调，在主线程执行。
 */
final class HttpFailureTask implements Runnable {
    private final HttpPostTask task;
    private final int code;
    private final String key;

    HttpFailureTask(HttpPostTask task, int code, String key) {
        this.task = task;
        this.code = code;
        this.key = key;
    }

    @Override
    public void run() {
        task.callback.onError("HTTP " + code, code, 0, task.extras, key);
    }
}
