/*
 * Handler that sends each message to another Handler's handleMessage and drops any Exception
 * thrown during dispatch, so that exception never leaves this handler.
 */
package com.ads.optimize;

import android.os.Handler;
import android.os.Message;

public class ForwardingHandler extends Handler {
    private Handler target;

    public ForwardingHandler(Handler handler) {
        this.target = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void handleMessage(Message msg) {
        target.handleMessage(msg);
    }
}
