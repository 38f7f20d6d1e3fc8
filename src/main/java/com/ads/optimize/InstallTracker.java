package com.ads.optimize;

import com.obvadex.integral.listener.InstallListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 跟踪试玩应用：正在进行的下载（按下载地址）、等待安装的安装包（按包名）、安装监听（按包名）
 */
public class InstallTracker {
    private static final InstallTracker instance = new InstallTracker();

    private final Set<String> downloading = new HashSet<>();
    private final Map<String, String> pendingPaths = new HashMap<>();
    private final Map<String, InstallListener> listeners = new HashMap<>();

    public static InstallTracker getInstance() {
        return instance;
    }

    /**
     * Whether a download of url is running.
     */
    public synchronized boolean isStarted(String url) {
        return downloading.contains(url);
    }

    /**
     * Marks a download of url as running; false when one already runs.
     */
    synchronized boolean start(String url) {
        return downloading.add(url);
    }

    synchronized void finish(String url) {
        downloading.remove(url);
    }

    /**
     * Keeps the install file handed to the installer for pkg until the package is added.
     */
    synchronized void putPendingPath(String pkg, String path) {
        pendingPaths.put(pkg, path);
    }

    /**
     * The install file kept for pkg, forgotten here; null when there is none.
     */
    public synchronized String takePendingPath(String pkg) {
        return pendingPaths.remove(pkg);
    }

    public synchronized void addListener(String pkg, InstallListener listener) {
        listeners.put(pkg, listener);
    }

    public synchronized InstallListener getListener(String pkg) {
        return listeners.get(pkg);
    }

    public synchronized InstallListener removeListener(String pkg) {
        return listeners.remove(pkg);
    }
}
