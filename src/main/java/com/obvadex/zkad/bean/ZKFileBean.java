/*
 * Carries the fixed details of one download as final fields; being Serializable, it can be placed
 * whole in an Intent or Bundle.
 */
package com.obvadex.zkad.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一次下载：地址、通知栏显示的文件名、包名、通知 id、下载完成上报链接与保存的文件名。
 */
public class ZKFileBean implements Serializable {

    private final String url;
    private final String fileName;
    private final String packageName;
    private final int notificationId;
    /**
     * Declared as ArrayList rather than List, so the field's own type is Serializable.
     */
    private final ArrayList<String> endTrackers;
    private final String saveName;

    public ZKFileBean(String url, String fileName, String packageName, int notificationId,
                      ArrayList<String> endTrackers, String saveName) {
        // Values are stored as given, and endTrackers is kept by reference, so later changes to
        // the caller's list show through.
        this.url = url;
        this.fileName = fileName;
        this.packageName = packageName;
        this.notificationId = notificationId;
        this.endTrackers = endTrackers;
        this.saveName = saveName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public ArrayList<String> getEndTrackers() {
        return endTrackers;
    }

    public String getSaveName() {
        return saveName;
    }
}
