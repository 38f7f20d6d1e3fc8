package com.obvadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ads.optimize.KvStore;
import com.ads.optimize.PreLoadRewardVideoAd;
import com.ads.optimize.ValueStore;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.obvadex.common.contract.LoginHelp;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens in tests as the system and the user would: activities started and
 * destroyed, the main looper run with its clock moving, permissions answered, views tapped.
 */
public final class Screens {

    private static final List<ActivityController<?>> open = new ArrayList<>();

    /**
     * Each test is a new process: the store of this test's application, no user in memory, no
     * game screen open.
     */
    public static void newProcess() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        KvStore.openStore(RuntimeEnvironment.getApplication(), "bzhyg_sp");
        LoginHelp.getInstance().setUserInfoBean(null);
        ValueStore.getInstance().setValue(-1);
        // No reward video asked for or cached yet: the ad layer's 2 s throttle starts open.
        ReflectionHelpers.setField(OptimizeAdLoadManager.getInstance(), "rewardVideoUploadTime", 0L);
        PreLoadRewardVideoAd.cleanRewardVideoCache(PreLoadRewardVideoAd.SingletonHolder.INSTANCE);
        // The file provider keeps the roots it read, under the first test's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        open.add(controller);
        controller.setup();
        // What the ad layer's activity callbacks, registered once per process on the first
        // test's application, record on resume.
        OptimizeAdLoadManager.getInstance().topActivity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Starts the activity the app asked for last; it must be of this type.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, was " + next);
        }
        return start(type, next);
    }

    /**
     * Destroys the activities the test opened, so none stays bound to the router.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : open) {
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
        open.clear();
    }

    /**
     * Runs the main looper, its clock moving, until the condition holds; at most 20 s of app time.
     */
    public static void runUntil(BooleanSupplier condition) {
        for (int step = 0; !condition.getAsBoolean(); step++) {
            if (step == 200) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The next activity the app started, past the system's permission screens.
     */
    private static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    public static boolean activityStarted() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next != null;
    }

    /**
     * Allows the permissions the activity asked for last, as the user would.
     */
    public static void allowPermissions(Activity activity) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * The view of the dialog fragment of this type shown over the activity.
     */
    public static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        View view = dialogView(activity, type);
        if (view == null) throw new AssertionError(type.getName() + " is not shown");
        return view;
    }

    public static boolean dialogShown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        return dialogView(activity, type) != null;
    }

    private static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        if (view == null || !view.isShown()) throw new AssertionError(root.getResources().getResourceEntryName(id) + " is not shown");
        view.performClick();
    }

    /**
     * The texts of the shown text views under root, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A listener of the given type that adds each call to calls as format writes it (null leaves
     * the call out).
     */
    @SuppressWarnings("unchecked")
    public static <T> T record(Class<T> type, List<String> calls, BiFunction<Method, Object[], String> format) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            String call = format.apply(method, args);
            if (call != null) {
                calls.add(call);
            }
            return null;
        });
    }

    /**
     * The system installs a package (with a launcher activity) and tells the apps: "package added"
     * reaches the receivers the manifest declares for it, each a new instance as the system makes.
     * Returns how many receivers it reached.
     */
    public static int packageAdded(String pkg) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(added, 0);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance()).onReceive(app, added);
        }
        return receivers.size();
    }
}
