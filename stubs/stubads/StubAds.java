// Shared by the ad network stand-ins: the no-fill setting, main-thread posting and the plain ad view.
package stubads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StubAds {
    public static final String NO_FILL = "no fill";

    private static Application tracked;
    private static Activity resumed;

    private StubAds() {
    }

    // True when the system property stub.ads.nofill (e.g. "csj,gdt") names the network.
    public static boolean noFill(String network) {
        for (String name : System.getProperty("stub.ads.nofill", "").split(",")) {
            if (name.trim().equalsIgnoreCase(network)) {
                return true;
            }
        }
        return false;
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    // A label that reports a click when clicked, and a button (closeText) that reports close when
    // given; shown runs once on the main thread after the view first reaches a window.
    public static ViewGroup view(Context context, String label, final Runnable shown, final Runnable click,
                                 String closeText, final Runnable close) {
        LinearLayout layout = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        text.setOnClickListener(v -> {
            if (click != null) {
                click.run();
            }
        });
        layout.addView(text);
        if (close != null) {
            TextView button = new TextView(context);
            button.setText(closeText);
            button.setOnClickListener(v -> close.run());
            layout.addView(button);
        }
        whenShown(layout, shown);
        return layout;
    }

    // Runs shown once on the main thread when the view is in a window (now or when it gets there).
    public static void whenShown(View view, final Runnable shown) {
        if (shown == null) {
            return;
        }
        if (view.isAttachedToWindow()) {
            post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    // Called by the SDKs' init: from then on follows the app's resumed activity, where full-screen
    // ads open as the networks' own ad pages do, whatever activity the app shows them with.
    public static void track(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == tracked) {
            return;
        }
        tracked = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    // A full-screen ad: the view covers the content of the app's resumed activity (or of the given
    // one); its "close" button removes it and reports close.
    public static void showFullScreen(Activity given, String label, Runnable shown, Runnable click, final Runnable close) {
        Activity activity = resumed != null && !resumed.isFinishing() && resumed.getApplication() == given.getApplication()
                ? resumed : given;
        final View[] holder = new View[1];
        holder[0] = view(activity, label, shown, click, "close", () -> {
            remove(holder[0]);
            if (close != null) {
                close.run();
            }
        });
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(holder[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
