/*
 * Runnable that passes an HttpPostTask's reply body to its callback's onSuccess, with code 0, the
 * task's extras and the key given at construction.
 */
package com.obvadex.ad.adapter;

/**
 * 返回内容交给回调，在主线程执行。
 */
final class HttpSuccessTask implements Runnable {
    private final HttpPostTask task;
    private final String content;
    private final String key;

    HttpSuccessTask(HttpPostTask task, String content, String key) {
        this.task = task;
        this.content = content;
        this.key = key;
    }

    @Override
    public void run() {
        task.callback.onSuccess(content, 0, task.extras, key);
    }
}
