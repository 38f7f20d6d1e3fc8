/*
 * Mutable holder for one ad request; every constructor chains to the one-argument form, so every
 * instance has a main position id, and fields that are not set stay 0 or null.
 */
package com.dn.sdk.loadAd;

import android.view.View;
import android.view.ViewGroup;

/**
 * One ad request: the position ids, the size and container of the ad, the timeout in ms, the
 * number of ads and the view shown in the loading dialog.
 */
public class RequestInfo {
    private String positionIdMain;
    private String positionIdSecondary;
    private int width;
    private int height;
    /**
     * Stays 0 unless a timeout constructor or setTimeOut sets it.
     */
    private int timeOut;
    /**
     * Defaults to one ad; only setAdCount changes it, never a constructor.
     */
    private int adCount = 1;
    private ViewGroup adContainer;
    private View dialogView;

    /**
     * There is no setter for positionIdMain, so the main id is fixed once the object is built.
     */
    public RequestInfo(String positionId) {
        this.positionIdMain = positionId;
    }

    public RequestInfo(String positionId, int timeOut) {
        this(positionId);
        this.timeOut = timeOut;
    }

    public RequestInfo(String positionId, int width, int height) {
        this(positionId);
        this.width = width;
        this.height = height;
    }

    /**
     * Goes through the timeout constructor, so width and height stay 0 here.
     */
    public RequestInfo(String positionId, ViewGroup adContainer, int timeOut) {
        this(positionId, timeOut);
        this.adContainer = adContainer;
    }

    public String getPositionIdMain() {
        return positionIdMain;
    }

    public String getPositionIdSecondary() {
        return positionIdSecondary;
    }

    public void setPositionIdSecondary(String positionIdSecondary) {
        this.positionIdSecondary = positionIdSecondary;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public View getDialogView() {
        return dialogView;
    }

    public void setDialogView(View dialogView) {
        this.dialogView = dialogView;
    }

    /**
     * The loading dialog waits at most as long as the request.
     */
    public int getDialogTimeout() {
        // Returns timeOut unchanged, e.g. 3000 for a request built with a 3000 ms timeout and 0
        // when none was set; if used as OptimizeLoadingDialog's loading time, 0 means the dialog
        // never dismisses itself.
        return timeOut;
    }
}
