/*
 * Lazily created holder that keeps a context and forwards show, hide and destroy calls to the
 * FloatWindow singleton. Until init runs, floatWindow is null, so hideFloatWindow and destroy do
 * nothing; init also shows the ball at once. content is only stored and returned here.
 */
package com.obvadex.mediation.floatwindow;

import android.content.Context;

public class FloatController {
    private Context appContext;
    private FloatWindow floatWindow;
    private String content;
    private static FloatController instance = null;

    private FloatController() {

    }

    public static FloatController getInstance() {
        if (instance == null) {
            instance = new FloatController();
        }
        return instance;
    }

    private void showFloatWindow() {
        if (floatWindow != null) {
            floatWindow.show();
        }
    }

    public void init(Context context) {
        this.appContext = context;
        this.floatWindow = FloatWindow.getInstance(context);
        showFloatWindow();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void hideFloatWindow() {
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    public FloatWindow getFloatWindow() {
        // Falls back to the FloatWindow singleton without caching it in floatWindow.
        return floatWindow == null ? FloatWindow.getInstance(appContext) : floatWindow;
    }

    public void destroy() {
        if (floatWindow != null) {
            // FloatWindow.destroy clears its own singleton, but this field keeps the old object.
            floatWindow.destroy();
        }
    }
}
