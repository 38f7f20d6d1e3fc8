/*
 * The setters must run before the dialog is shown: onCreate turns the back-press flag into
 * setCancelable, onCreateView reads the content view, and onStart schedules the timed dismiss on
 * the main-thread handler. dismissCusDialog clears every pending post on that handler before
 * dismissing, so an early manual dismiss also cancels the timer.
 */
package com.dn.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * Loading dialog shown while an ad loads. It shows the given view, or a progress spinner, and
 * dismisses itself after the loading time when that is above 0.
 */
public class OptimizeLoadingDialog extends DialogFragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissOnBackPressed = true;
    private int loadingTime;
    private View contentView;

    public void setDismissOnBackPressed(boolean dismissOnBackPressed) {
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    /**
     * @param loadingTime ms
     */
    public void setLoadingTime(int loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(dismissOnBackPressed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            return new ProgressBar(inflater.getContext());
        }
        // A content view still attached to an earlier parent, such as from a previous show, is
        // detached first, since a view can have only one parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loadingTime > 0) {
            // onStart can run more than once, posting another timer each time; the first to fire
            // clears the others through removeCallbacksAndMessages.
            handler.postDelayed(this::dismissCusDialog, loadingTime);
        }
    }

    public void dismissCusDialog() {
        handler.removeCallbacksAndMessages(null);
        // isAdded keeps it from dismissing a fragment that is not attached, and
        // dismissAllowingStateLoss avoids failing after the state is saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
