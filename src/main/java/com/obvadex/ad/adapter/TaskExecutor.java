/*
 * Process-wide cached thread pool, created lazily through the holder idiom, that runs network
 * requests and reports off the calling thread.
 */
package com.obvadex.ad.adapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池，网络请求与上报在这里执行。
 */
public class TaskExecutor {

    /**
     * A cached pool starts a new thread when none is idle and keeps idle threads for 60 seconds,
     * so concurrent requests do not queue behind one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private static class Holder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
