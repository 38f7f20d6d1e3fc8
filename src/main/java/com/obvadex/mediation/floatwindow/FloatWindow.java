/*
 * Draws a draggable floating ball and a full-screen menu as overlay windows through WindowManager.
 * A single instance, built by the first getInstance call, owns both views, and the floatAdded and
 * menuAdded flags record which one is attached. Tapping the ball detaches it and shows the menu
 * when the menu has log content. The menu's close button removes the menu and calls show to bring
 * the ball back. Dragging moves the ball, and on release it snaps to the nearer horizontal screen
 * edge.
 */
package com.obvadex.mediation.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;

import com.obvadex.admediation.fw.view.FloatMenu;
import com.obvadex.admediation.fw.view.FloatView;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.AdLog;

import java.lang.reflect.Field;

public class FloatWindow {
    private static FloatWindow instance = null;
    private boolean floatAdded = false;
    private boolean menuAdded = false;
    private Context context;
    private FloatView floatView;
    private FloatMenu floatMenu;
    private WindowManager windowManager;
    private WindowManager.LayoutParams viewParams;
    private WindowManager.LayoutParams menuParams;

    /**
     * Builds the views and listeners at once; nothing is attached until show is called.
     */
    private FloatWindow(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        // Reads the internal status_bar_height dimension by reflection. Any failure returns 0, so
        // the heights that subtract it then stay whole.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // 反射失败时返回 0
        }
        return statusBarHeight;
    }

    private void initViews() {
        // Assigned here, before the listeners below, because they use it.
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.floatView = new FloatView(context);
        this.floatMenu = new FloatMenu(context);

        // The fields persist across events. The down position decides tap or drag, and the last
        // position gives the per-move delta.
        OnTouchListener touchListener = new OnTouchListener() {
            float downRawX;
            float downRawY;
            float lastRawX;
            float lastRawY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = motionEvent.getRawX();
                        lastRawY = motionEvent.getRawY();
                        downRawX = motionEvent.getRawX();
                        downRawY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a last raw x of 100 and a current raw x of 112 move the
                        // ball 12 px right.
                        float dx = motionEvent.getRawX() - lastRawX;
                        float dy = motionEvent.getRawY() - lastRawY;
                        // The int cast drops fractions on every move, so sub-pixel deltas are
                        // lost.
                        viewParams.x = (int) (viewParams.x + dx);
                        viewParams.y = (int) (viewParams.y + dy);
                        // 更新悬浮球控件位置
                        windowManager.updateViewLayout(floatView, viewParams);
                        lastRawX = motionEvent.getRawX();
                        lastRawY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upRawX = motionEvent.getRawX();
                        float upRawY = motionEvent.getRawY();
                        float moveX = 0;
                        // On a 1080 px wide screen, a release at x 539 snaps to x 0, and a release
                        // at x 600 snaps to 1080 minus viewWidth. The snap happens on taps too.
                        boolean isNearestLeft = upRawX < getScreenWidth() / 2;
                        if (isNearestLeft) {
                            moveX = 0;
                        } else {
                            moveX = getScreenWidth() - floatView.viewWidth;
                        }
                        viewParams.x = (int) moveX;
                        windowManager.updateViewLayout(floatView, viewParams);
                        // Movement over 6 px on either axis counts as a drag. Returning true
                        // consumes the up event so the click listener does not fire; false lets
                        // the tap become a click.
                        if (Math.abs(upRawX - downRawX) > 6 || Math.abs(upRawY - downRawY) > 6) {
                            //拖动事件，不向下传递
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        break;
                }
                return false;
            }
        };

        //单击事件
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ball is detached before showMenu runs. When the menu has no log content,
                // neither view stays on screen.
                windowManager.removeView(floatView);
                floatAdded = false;
                showMenu();
            }
        };

        this.floatView.setOnTouchListener(touchListener);
        this.floatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DeviceInfo.onFloatViewLongClick(context);
                return false;
            }
        });
        this.floatView.setOnClickListener(clickListener);

        // The menu must be removed first, because show resets menuAdded without detaching
        // anything.
        this.floatMenu.setMCloseViewClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMenu();
                show();
            }
        });
    }

    /**
     * 展示窗口
     */
    private void showMenu() {
        // Built once and reused, so the menu size is fixed by the screen size at first display.
        if (menuParams == null) {
            menuParams = new WindowManager.LayoutParams();
            menuParams.width = getScreenWidth();
            // For example, a 2340 px screen with an 80 px status bar gives a 2260 px tall menu.
            menuParams.height = getScreenHeight() - getStatusBarHeight();
            menuParams.gravity = Gravity.TOP;
            // The window never takes focus, and touches outside it pass to the windows behind.
            menuParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            menuParams.format = PixelFormat.RGBA_8888;
            // The window type is chosen by API level. From O, apps must use
            // TYPE_APPLICATION_OVERLAY for overlays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menuParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                menuParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                menuParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                menuParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // The menu is attached only when it has log content to show.
        String content = floatMenu.getLogContent();
        if (!TextUtils.isEmpty(content)) {
            AdLog.d(true, "loacat content:" + content);
            windowManager.addView(floatMenu, menuParams);
            floatAdded = false;
            menuAdded = true;
        } else {
            AdLog.d(true, "logcat content is null:");
        }
    }

    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static FloatWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindow.class) {
                if (instance == null) {
                    instance = new FloatWindow(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when windowManager is null; the same applies to getScreenWidth.
     */
    private int getScreenHeight() {
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    private int getScreenWidth() {
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 隐藏悬浮球
     */
    public void hide() {
        // The menu is detached, but the ball is only set to GONE and stays attached, so floatAdded
        // stays true and show can make it visible again.
        if (floatMenu != null && !floatAdded && menuAdded) {
            windowManager.removeView(floatMenu);
            menuAdded = false;
        }
        if (floatView != null && floatAdded) {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * 使用WindowManager显示悬浮球
     */
    public void show() {
        // Built once. x and y start at 0, so with START|TOP gravity the ball first appears at the
        // top-left.
        if (this.viewParams == null) {
            this.viewParams = new WindowManager.LayoutParams();
            this.viewParams.width = this.floatView.viewWidth;
            // For example, a 150 px view with an 80 px status bar gets a 70 px window.
            this.viewParams.height = this.floatView.viewHeight - getStatusBarHeight();
            this.viewParams.gravity = Gravity.START | Gravity.TOP;
            this.viewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.viewParams.format = PixelFormat.RGBA_8888;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.viewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.viewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.viewParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                this.viewParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // Three cases: a ball hidden by hide is made visible again, an attached ball is left as it
        // is, and otherwise the ball is added.
        if (floatView.getVisibility() == View.GONE) {
            floatView.setVisibility(View.VISIBLE);
        } else if (floatAdded) {
            //已经显示了，就不重复显示了
            return;
        } else {
            windowManager.addView(floatView, viewParams);
        }
        floatAdded = true;
        // Assumes the menu has already been detached, as the close handler does before calling
        // show.
        menuAdded = false;
    }

    /**
     * Expects the menu to be attached, because menuAdded is not checked before removeView.
     */
    public void removeMenu() {
        if (floatMenu != null) {
            windowManager.removeView(floatMenu);
            menuAdded = false;
        }
    }

    /**
     * 设置悬浮球的单击事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // Replaces the internal click listener, so tapping the ball no longer opens the menu.
        floatView.setOnClickListener(onClickListener);
    }

    /**
     * 销毁悬浮球
     */
    public void destroy() {
        // Detaches whichever views the flags mark as attached and clears the singleton, so the
        // next getInstance builds new views. Nothing happens when windowManager is null.
        if (windowManager != null) {
            if (floatView != null && floatAdded) {
                windowManager.removeView(floatView);
            }
            if (floatMenu != null && menuAdded) {
                windowManager.removeView(floatMenu);
            }
            if (instance != null) {
                instance = null;
            }
            floatAdded = false;
            menuAdded = false;
        }
    }
}
