// Stand-in for the Unity player (com.unity3d.player.UnityPlayer): no engine runs; it is a plain
// FrameLayout with a label that records every message sent to Unity.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Messages sent to Unity, each as {gameObject, method, argument}, oldest first. */
    private static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<>());

    private final IUnityPlayerLifecycleEvents events;
    private boolean destroyed;

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
        super(activity);
        currentActivity = activity;
        this.events = events;
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x8C));
        TextView label = new TextView(activity);
        label.setText("Unity");
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + argument + ")");
        SENT.add(new String[]{gameObject, method, argument});
    }

    /** Messages sent so far, each as {gameObject, method, argument}. */
    public static List<String[]> sentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    /** Stops the player for good and tells the host it has quit. */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            removeAllViews();
            if (events != null) {
                events.onUnityPlayerQuitted();
            }
        }
    }

    public void newIntent(Intent intent) {
    }

    /** No game runs here to consume input. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
