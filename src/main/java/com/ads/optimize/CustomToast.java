/*
 * Wraps one Android Toast in a chainable builder that always centres the text on screen. Before
 * each show, it swaps the toast's internal handler for a ForwardingHandler built around the
 * original. The static block looks up the private fields once per class load, and each show()
 * reuses them.
 */
package com.ads.optimize;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

public class CustomToast {
    private final Toast toast;
    private static Field tnField;
    private static Field handlerField;
    private static CustomToast instance;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }


    /**
     * Reads the TN object from the toast, then its Handler, and stores a ForwardingHandler that
     * wraps the old one back into the same field. Any reflection failure, including null fields,
     * is swallowed, so the toast still shows without the wrapper.
     */
    private static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler oldHandle = (Handler) handlerField.get(tn);
            Handler newHandler = new ForwardingHandler(oldHandle);
            handlerField.set(tn, newHandler);
        } catch (Exception ignore) {
            // hook失败求放过
        }
    }

    public CustomToast(Context context) {
        this.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }


    /**
     * Builds a fresh toast on each call and overwrites the static instance; earlier builders are
     * not reused.
     */
    public static CustomToast with(Context context) {
        instance = new CustomToast(context);
        return instance;
    }

    public CustomToast setShortText(CharSequence text) {
        toast.setText(text);
        return setShortDuration();
    }

    public CustomToast setLongText(CharSequence text) {
        toast.setText(text);
        return setLongDuration();
    }


    public CustomToast setLongDuration() {
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return this;
    }

    public CustomToast setShortDuration() {
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return this;
    }

    /**
     * The hook must run before toast.show() so that the replaced handler is in place when the
     * toast is shown.
     */
    public void show() {
        hookToast(toast);
        toast.show();
    }

}
