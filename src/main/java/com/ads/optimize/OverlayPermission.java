/*
 * Answers whether the app may draw windows over other apps, choosing the test by Android version.
 * On API 26 it tries to add a tiny overlay window. From API 23 otherwise it asks
 * Settings.canDrawOverlays. Below 23 it queries app-ops through reflection. The window and app-ops
 * checks report false when they throw.
 */
package com.ads.optimize;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class OverlayPermission {

    public static boolean canDrawOverlay(final Context context) {
        if (Build.VERSION.SDK_INT == 26) {
            //android o checkWindowPermission
            return checkWindowPermission(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return checkOpPermission(context);
    }


    static boolean checkOpPermission(Context context) {
        //sdk < M，check permission by overlay op
        boolean hasPermission = false;
        try {
            AppOpsManager opsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class<AppOpsManager> opsManagerClass = AppOpsManager.class;
            Method method = opsManagerClass.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            // Calls checkOp(int, int, String) by reflection with op code 24, the calling uid and
            // the package name. Only a mode of 0, AppOpsManager.MODE_ALLOWED, counts as allowed;
            // any other mode or any reflection error gives false.
            int mode = (int) method.invoke(opsManager, new Object[]{24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()});
            hasPermission = (mode == 0);
        } catch (Exception ignore) {
        }

        return hasPermission;
    }

    private static boolean checkWindowPermission(Context context) {
        try {
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null) return false; //getSystemService might return null
            View viewToAdd = new View(context);
            // A 0 by 0 window that takes neither focus nor touches is added and then removed at
            // once. If adding succeeds, the permission is held; a refusal surfaces as an exception
            // caught below. The overlay type is chosen by API level, though this method is reached
            // only on 26.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            Log.e("", "hasPermissionForO e:" + e.toString());
            return false;
        }
    }
}
