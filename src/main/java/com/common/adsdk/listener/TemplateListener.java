/*
 * Template feed ad callbacks; onAdLoad hands over the loaded ads as a list of views for the caller
 * to place.
 */
package com.common.adsdk.listener;

import android.view.View;

import java.util.List;

public interface TemplateListener {

    void onAdLoad(List<View> views);

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdExposure();

    void onError(int code, String message);

    void onAdStatus(int status, Object data);
}
