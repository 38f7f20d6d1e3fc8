package com.obvadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.Logger;
import com.obvadex.stub.server.TestServer;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Starts the app as a device would: the backend stand-in, then the manifest's launcher activity
 * with the app's Application, the main looper running, and every activity the app starts brought
 * up in turn (results handed back to the starter). Prints each screen reached: activity, dialog on
 * top, visible texts; also toasts and messages to Unity. Not a test: run it with
 * {@code mvn -B -ntp test -Dtest=StartApp}.
 * <p>
 * Settings: {@code -Dstart.activity=NAME} starts that activity of the manifest instead of the
 * launcher; {@code -Dstart.fragment=CLASS} hosts that fragment in a plain FragmentActivity;
 * {@code -Dstart.seconds=N} app time to run (default 60); {@code -Dstart.tap=a,b,...}
 * views to tap in turn once the screen settles, each named by its visible text or its id name
 * (waited for up to 10 s of app time until it shows),
 * or {@code back} (the back key) or {@code package:NAME} (the system installs that package and
 * broadcasts "package added"); an app the app opens, or the system installer, comes in front until
 * {@code back}, an opened app making its folder on the shared storage as its first run does;
 * {@code background} and {@code foreground} send the app to the background and bring it back,
 * {@code alarm} fires the app's alarm broadcast, {@code launcher} leaves the app and opens it again
 * from the launcher;
 * {@code -Dstart.png=DIR} saves a PNG of each screen (needs
 * {@code -Drobolectric.graphicsMode=NATIVE}); {@code -Dstart.log=true} prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final long STEP_MS = 50;
    private static final long SETTLE_MS = 1500;
    /** How long, in app time, a tap waits for its view to show. */
    private static final long TAP_WAIT_MS = 10000;
    private static final String INSTALL_TYPE = "application/vnd.android.package-archive";
    /** The app's alarm broadcast: its action and the manifest receiver it is sent to. */
    private static final String ALARM_ACTION = "com.dn.showin.action.alert";
    private static final String ALARM_RECEIVER = "com.helper.adhelper.config.alarm.receiver.AlarmReceiver";

    /** Open activities, the top one last. */
    private final LinkedList<Screen> stack = new LinkedList<>();
    private final LinkedList<String> taps = new LinkedList<>();
    private String shown = "";
    private long changedAt;
    /** The same in real time: a user taps no faster than the settle time in real time either. */
    private long changedAtReal;
    /** When the next tap was first tried and its view was not shown yet, or -1. */
    private long tapWaitFrom = -1;
    private int toasts;
    private int unityMessages;
    private int screenCount;
    private PermissionsRequest answered;
    private final List<String> notifications = new ArrayList<>();
    private int services;
    /** The other app's screen in front of this app (the system installer, an opened app), or null. */
    private String otherApp;

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult started;

        Screen(ActivityController<? extends Activity> controller, IntentForResult started) {
            this.controller = controller;
            this.started = started;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        try {
            run();
        } catch (RuntimeException e) {
            // An exception the app throws on its main thread: on a device the app stops here.
            System.out.println("== app stopped: " + e);
            StackTraceElement[] frames = e.getStackTrace();
            for (int i = 0; i < Math.min(4, frames.length); i++) {
                System.out.println("   at " + frames[i]);
            }
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device plays any media the app hands it: each sound lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (Boolean.getBoolean("start.log")) {
            Logger.enabled = true;
            ShadowLog.stream = System.out;
        }
        for (String tap : System.getProperty("start.tap", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        String fragment = System.getProperty("start.fragment", "");
        String activity = System.getProperty("start.activity", "");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        if (!fragment.isEmpty()) {
            launch.setClass(app, FragmentActivity.class);
        } else if (!activity.isEmpty()) {
            launch = new Intent(Intent.ACTION_MAIN).setClassName(app, manifestActivity(app, activity));
        } else {
            launch = launcherIntent(app);
        }
        System.out.println("== start " + launch.getComponent().getClassName());
        open(launch, null);
        if (!fragment.isEmpty()) {
            Fragment hosted = (Fragment) Class.forName(fragment).getConstructor().newInstance();
            ((FragmentActivity) stack.getLast().activity()).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, hosted).commitNow();
            System.out.println("== fragment " + fragment);
        }

        long end = Long.getLong("start.seconds", 60) * 1000;
        for (long now = 0; now < end; now += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            // While taps wait, the app's clock moves no faster than real time, so what the app
            // times on either clock runs as long as a user sees it.
            Thread.sleep(taps.isEmpty() ? 10 : STEP_MS);
            answerPermissions();
            startRequested();
            startServices();
            closeFinished();
            if (stack.isEmpty()) {
                System.out.println("== app closed");
                return;
            }
            printEvents();
            String screen = describe();
            if (!screen.equals(shown)) {
                shown = screen;
                changedAt = now;
                changedAtReal = System.currentTimeMillis();
                System.out.println(screen);
                savePng();
            } else if (now - changedAt >= SETTLE_MS && System.currentTimeMillis() - changedAtReal >= SETTLE_MS && !taps.isEmpty()) {
                if (tapWaitFrom < 0) tapWaitFrom = now;
                // A view not shown yet keeps its tap first, tried again as the loop runs.
                if (!tap(taps.getFirst(), now - tapWaitFrom >= TAP_WAIT_MS)) continue;
                taps.removeFirst();
                tapWaitFrom = -1;
                changedAt = now;
                changedAtReal = System.currentTimeMillis();
            }
        }
        System.out.println("== stopped after " + end / 1000 + " s of app time");
    }

    /** The manifest's activity of this class name, or of this simple name. */
    private static String manifestActivity(Application app, String name) throws PackageManager.NameNotFoundException {
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) return info.name;
        }
        throw new IllegalArgumentException(name + " is no activity of the manifest");
    }

    private void open(Intent intent, IntentForResult started) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.getLast().controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(controller, started));
        controller.setup();
        if (stack.size() > 1) {
            Screen below = stack.get(stack.size() - 2);
            if (!below.activity().isFinishing()) below.controller.stop();
        }
    }

    /** Starts what the app asked for, as the system would: the new activity on top. */
    private void startRequested() throws ClassNotFoundException {
        IntentForResult next;
        while ((next = shadowOf(stack.getLast().activity()).getNextStartedActivityForResult()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                continue;
            }
            if (INSTALL_TYPE.equals(next.intent.getType())) {
                inFront("system installer " + next.intent.getData());
                continue;
            }
            if (next.intent.getComponent() != null && !next.intent.getComponent().getPackageName().equals(app().getPackageName())) {
                String pkg = next.intent.getComponent().getPackageName();
                // An app's first run makes its folder on the shared storage.
                new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg).mkdirs();
                inFront("app " + pkg);
                continue;
            }
            if (next.intent.getComponent() == null) {
                System.out.println("-- no activity answers " + next.intent);
                continue;
            }
            System.out.println("-- start " + next.intent.getComponent().getClassName());
            open(next.intent, next);
        }
    }

    /** Starts the services the app asked for, as the system would. */
    private void startServices() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("-- start service " + next.getComponent().getClassName());
            Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class), next)
                    .create().startCommand(0, ++services);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Another app's screen comes in front: this app's top activity pauses and stops. */
    private void inFront(String other) {
        System.out.println("-- start " + other);
        if (otherApp == null) stack.getLast().controller.pause().stop();
        otherApp = other;
    }

    /** The back key: leaves the other app in front, else goes to the dialog on top or the activity. */
    private void pressBack() {
        System.out.println("-- tap back");
        if (otherApp != null) {
            otherApp = null;
            stack.getLast().controller.restart().resume();
            return;
        }
        Activity activity = stack.getLast().activity();
        Dialog dialog = topDialog(activity);
        if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            activity.onBackPressed();
        }
    }

    /** The manifest's launcher activity, as the home screen starts it. */
    private static Intent launcherIntent(Application app) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return launch.setClassName(app, app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
    }

    /** The system installs a package and tells the apps. */
    private static void packageAdded(String pkg) {
        System.out.println("-- package added " + pkg);
        try {
            Screens.packageAdded(pkg);
        } catch (ReflectiveOperationException e) {
            System.out.println("-- package added " + pkg + ": " + e);
        }
    }

    /** Answers a permission request as the user would by allowing it. */
    private void answerPermissions() {
        Activity activity = stack.getLast().activity();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        System.out.println("-- permissions asked, allowed: " + Arrays.toString(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Destroys finished activities; the result goes back to the starter and the new top resumes. */
    private void closeFinished() {
        for (Screen screen : new ArrayList<>(stack)) {
            Activity activity = screen.activity();
            if (!activity.isFinishing() || activity.isDestroyed()) continue;
            boolean top = screen == stack.getLast();
            stack.remove(screen);
            screen.controller.pause().stop().destroy();
            System.out.println("-- finished " + activity.getClass().getName());
            if (screen.started != null && screen.started.requestCode >= 0 && !stack.isEmpty()) {
                shadowOf(stack.getLast().activity()).receiveResult(screen.started.intent,
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (top && !stack.isEmpty() && !stack.getLast().activity().isFinishing()) {
                stack.getLast().controller.restart().resume();
            }
        }
    }

    private void printEvents() {
        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            Toast toast = shownToasts.get(toasts);
            List<String> texts = new ArrayList<>();
            if (toast.getView() != null) collectTexts(toast.getView(), texts, false);
            System.out.println("-- toast " + (texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts));
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            String text = notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (!notifications.contains(text)) {
                notifications.add(text);
                System.out.println("-- notification " + text);
            }
        }
        List<String[]> sent = UnityPlayer.sentMessages();
        for (; unityMessages < sent.size(); unityMessages++) {
            String[] message = sent.get(unityMessages);
            System.out.println("-- to Unity " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
    }

    private String describe() {
        Activity activity = stack.getLast().activity();
        if (otherApp != null) return "== screen " + otherApp + " (in front of " + activity.getClass().getName() + ")";
        StringBuilder out = new StringBuilder("== screen ").append(activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts, true);
        Dialog dialog = topDialog(activity);
        if (dialog != null) {
            out.append("\n   dialog ").append(dialogName(activity, dialog));
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts, true);
            out.append("\n   dialog texts ").append(dialogTexts);
        }
        out.append("\n   texts ").append(texts);
        return out.toString();
    }

    private static Dialog topDialog(Activity activity) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) instanceof DialogFragment) {
                    Dialog dialog = ((DialogFragment) fragments.get(i)).getDialog();
                    if (dialog != null && dialog.isShowing()) return dialog;
                }
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() && (latest.getOwnerActivity() == activity || shownOver(latest) == activity) ? latest : null;
    }

    /** The activity whose window a dialog made from its context shows over. */
    private static Context shownOver(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static String dialogName(Activity activity, Dialog dialog) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                    return fragment.getClass().getName();
                }
            }
        }
        return dialog.getClass().getName();
    }

    private static void collectTexts(View view, List<String> texts, boolean shownOnly) {
        if (shownOnly && !view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof WebView) {
            texts.add("web page " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts, shownOnly);
            }
        }
    }

    /**
     * Taps the shown view with this text or id name, in the dialog on top if there is one; or,
     * for "unity:method" or "unity:method(argument)", calls the activity as the Unity game does.
     * Returns false, tapping nothing, while a named view is not shown and the wait isn't over.
     */
    private boolean tap(String name, boolean waitOver) throws ClassNotFoundException {
        Activity activity = stack.getLast().activity();
        if (name.equals("back")) {
            pressBack();
            return true;
        }
        if (name.startsWith("package:")) {
            packageAdded(name.substring("package:".length()));
            return true;
        }
        if (name.startsWith("unity:")) {
            callFromUnity(activity, name.substring("unity:".length()));
            return true;
        }
        if (name.equals("background")) {
            System.out.println("-- app sent to the background");
            stack.getLast().controller.pause().stop();
            return true;
        }
        if (name.equals("foreground")) {
            System.out.println("-- app brought back");
            stack.getLast().controller.restart().resume();
            return true;
        }
        if (name.equals("launcher")) {
            System.out.println("-- app left, then opened again from the launcher");
            for (Screen screen : stack) screen.activity().finish();
            open(launcherIntent(app()), null);
            return true;
        }
        if (name.equals("alarm")) {
            System.out.println("-- alarm fires");
            activity.sendBroadcast(new Intent(ALARM_ACTION).setClassName(activity, ALARM_RECEIVER));
            return true;
        }
        Dialog dialog = topDialog(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, name);
        if (view == null) {
            if (waitOver) System.out.println("-- tap " + name + ": not on the screen");
            return waitOver;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println("-- tap " + name);
        view.performClick();
        return true;
    }

    private static void callFromUnity(Activity activity, String call) {
        int open = call.indexOf('(');
        String method = open < 0 ? call : call.substring(0, open);
        try {
            if (open < 0) {
                activity.getClass().getMethod(method).invoke(activity);
            } else {
                activity.getClass().getMethod(method, String.class).invoke(activity, call.substring(open + 1, call.length() - 1));
            }
            System.out.println("-- Unity calls " + call);
        } catch (ReflectiveOperationException e) {
            System.out.println("-- Unity calls " + call + ": " + e);
        }
    }

    private static View find(View view, String name) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view.getId() != View.NO_ID) {
            try {
                if (name.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
            } catch (RuntimeException ignored) {
                // an id without a resource name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void savePng() {
        String dir = System.getProperty("start.png");
        if (dir == null) return;
        try {
            Activity activity = stack.getLast().activity();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            Dialog dialog = topDialog(activity);
            if (dialog != null) {
                View dialogDecor = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
            File file = new File(dir, String.format("%02d-%s.png", ++screenCount, activity.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   png " + file.getPath());
        } catch (Exception e) {
            System.out.println("   png not saved: " + e);
        }
    }
}
