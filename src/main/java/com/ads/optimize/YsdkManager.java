/*
 * Wraps the Tencent YSDK login, real-name and anti-addiction flow for one activity. init does
 * nothing unless PublicHelp reports YSDK open; otherwise it stores the callback and a weak
 * activity reference and registers one YsdkEventHandler with the SDK. It must run before the other
 * methods, since they read callback or activityRef. Results reach the game through YsdkCallback as
 * a failure view, a game exit or a real-name status. The static dialogShowing flag is shared by
 * the login check, the certification query and the anti-addiction handlers so that only one prompt
 * starts at a time.
 */
package com.ads.optimize;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.dn.drouter.ARouteHelper;
import com.obvadex.common.contract.PublicHelp;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.listener.QueryCertificationCallback;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.antiaddiction.model.CertificationRect;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.ref.WeakReference;

//腾讯登录管理类
public class YsdkManager {
    public static YsdkCallback callback;
    /**
     * Held weakly so a destroyed activity can be collected; the dialog code checks for null and
     * skips the prompt then.
     */
    public static WeakReference<Activity> activityRef;
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static PayListener payListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;

    /**
     * True while an anti-addiction or certification prompt is active; checked before showing
     * another prompt or running the delayed real-name query, and cleared by every button handler.
     */
    public static boolean dialogShowing;

    /**
     * Posts work to the main thread, used to delay the real-name query after a cached login.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    //初始化 设置一些监听接口
    public static void init(Activity activity, YsdkCallback ysdkCallback) {
        if (!PublicHelp.getInstance().isYsdkOpen()) {
            return;
        }

        YSDKApi.init();

        YSDKApi.setAntiAddictLogEnable(false);

        YsdkManager.callback = ysdkCallback;
        activityRef = new WeakReference<>(activity);
        // A single handler object serves as the user, Bugly, pay, anti-addiction and
        // register-window listener.
        YsdkEventHandler handler = new YsdkEventHandler();

        buglyListener = handler;
        userListener = handler;
        payListener = handler;
        antiAddictListener = handler;
        antiRegisterWindowCloseListener = handler;
        YSDKApi.setUserListener(userListener);
        YSDKApi.setBuglyListener(buglyListener);
        YSDKApi.setAntiAddictListener(antiAddictListener);
        YSDKApi.setAntiRegisterWindowCloseListener(antiRegisterWindowCloseListener);
    }

    //尝试从缓存拉起上次登录成功的登陆态，失败则注销，成功则延迟查询实名
    public static void checkLoginRecord(int intpid) {
        if (!PublicHelp.getInstance().isYsdkOpen()) {
            return;
        }
        UserLoginRet userLoginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(userLoginRet);
        // A non-zero ret means no usable cached login, so the game shows its failure view and the
        // SDK session is logged out.
        if (userLoginRet.ret != 0) {
            callback.YSDKonFailView();
            YSDKApi.logout();
        } else {
            // The query runs 100 ms later on the main thread and is skipped if a prompt opened in
            // the meantime.
            mainHandler.postDelayed(() -> verifyRealNameDelayed(), 100);
        }
    }

    private static void verifyRealNameDelayed() {
        if (!dialogShowing) {
            queryRealName();
        }
    }

    //注销登陆
    public static void logout() {
        // Needs callback already set by init.
        YSDKApi.logout();
        callback.YSDKonFailView();

    }

    //提示弹窗
    public static void onAntiAddict(AntiAddictRet antiAddictRet) {
        // modal is captured for the exit button; 1 means leaving also logs out and exits the game.
        int modal = antiAddictRet.modal;
        Logger.debug("====" + antiAddictRet.toString());
        switch (antiAddictRet.type) {
            // Types 1 and 2 show a dialog with the SDK message plus a fixed notice on play-time
            // limits for minors; types other than 1, 2 and 3 are ignored.
            case 1:
            case 2:
                if (!dialogShowing) {
                    Activity activity = activityRef.get();
                    if (activity == null) {
                        break;
                    }
                    // Set before showing, so a second event while the dialog is open is ignored
                    // until a button clears the flag.
                    dialogShowing = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(antiAddictRet.title);
                    Logger.debug(antiAddictRet.title);
                    String dlgTitle = String.format("%s%s", antiAddictRet.content, "\n\n根据国家新闻出版署发布的《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，增加游戏时长限制规则\n\n《游戏时长限制》未成年用户仅可在周五、周六、周日和法定节假日的20时至21时进行游戏。");
                    builder.setMessage(dlgTitle);
                    builder.setPositiveButton("退出", (dialog, which) -> onExitClicked(modal, dialog, which));
                    builder.setNegativeButton("实名认证", (dialog, which) -> onRealNameClicked(dialog, which));
                    // Not cancelable, so back or outside taps cannot close it; the user must
                    // choose exit or real-name verification.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The window is read after show(); width becomes 95% of the screen width, e.g.
                    // 684 px on a 720 px screen, centred both ways.
                    Window w = dialog.getWindow();
                    WindowManager.LayoutParams params = w.getAttributes();
                    params.width = (int) (ScreenUtil.getScreenWidth() * 0.95);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    w.setAttributes(params);
                    // Tells YSDK the instruction was carried out, with the current time in
                    // milliseconds.
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
                break;
            case 3:
                if (!dialogShowing) {
                    // Type 3 opens the SDK-supplied url in the web page route instead of a dialog;
                    // since nothing stays on screen, the flag is cleared right after routing.
                    dialogShowing = true;
                    //跳转url
                    Bundle bundle = new Bundle();
                    bundle.putString("url", antiAddictRet.url);
                    bundle.putString("title", "提示");
                    ARouteHelper.routeSkip("/web/webActivity", bundle);

                    if (modal == 1) {
                        logout();
                    }
                    setDialogShowing(false);
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }
                break;
        }
    }

    /**
     * With modal 1, exit logs out and ends the game; otherwise the button only closes the dialog
     * and clears the flag.
     */
    private static void onExitClicked(int cup, DialogInterface di, int i) {
        if (cup == 1) {
            logout();
            callback.YSDKexitGame();
        }
        setDialogShowing(false);
    }

    /**
     * Closes the prompt and starts a guest-platform YSDK login so the user can complete
     * verification.
     */
    private static void onRealNameClicked(DialogInterface di, int i) {
        di.dismiss();
        setDialogShowing(false);
        YSDKApi.login(ePlatform.Guest);
    }

    public static void queryCertificationAlert() {
        if (dialogShowing) {
            return;
        }
        //查询是否实名
        YSDKApi.queryCertification(YsdkManager::showCertificationAlert);
    }

    private static void showCertificationAlert(CertificationRect certificationRect) {
        Logger.info(" onQueryCentification: " + certificationRect.toString());
        // Only a non-zero error code leads to a prompt; a successful query shows nothing.
        if (certificationRect.getErrorCode() != 0) {

            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The dialog is built through runOnUiThread, so it is created on the activity's UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    YsdkManager.setDialogShowing(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("游戏温馨提示");
                    Logger.debug("游戏温馨提示");
                    String dlgTitle = String.format("%s", "\n\n根据国家新闻出版署发布的《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，增加游戏时长限制规则\n\n《游戏时长限制》未成年用户仅可在周五、周六、周日和法定节假日的20时至21时进行游戏。");
                    builder.setMessage(dlgTitle);
                    builder.setPositiveButton("退出", (dialog, which) -> onExitClicked(dialog, which));
                    builder.setNegativeButton("实名认证", (dialog, which) -> onRealNameClicked(dialog, which));
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    Window w = dialog.getWindow();
                    WindowManager.LayoutParams params = w.getAttributes();
                    params.width = (int) (ScreenUtil.getScreenWidth() * 0.95);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    w.setAttributes(params);
                }

                // Unlike the anti-addiction dialog, exit here always logs out and ends the game.
                private void onExitClicked(DialogInterface di, int i) {
                    YsdkManager.logout();
                    callback.YSDKexitGame();
                    YsdkManager.setDialogShowing(false);
                }

                private void onRealNameClicked(DialogInterface di, int i) {
                    di.dismiss();
                    YsdkManager.setDialogShowing(false);
                    YSDKApi.login(ePlatform.Guest);
                }
            });
        }
    }

    private static void setDialogShowing(boolean flag) {
        dialogShowing = flag;
    }

    //查询是否实名
    public static void queryRealName() {
        if (!PublicHelp.getInstance().isYsdkOpen()) {
            return;
        }
        YSDKApi.queryCertification(new QueryCertificationCallback() {
            @Override
            public void onQueryCertification(CertificationRect certificationRect) {
                Logger.info(" onQueryCentification: " + certificationRect.toString());
                // Reports false for a query error or when isRealName is anything but 1; only error
                // code 0 with isRealName 1 reports true.
                if (certificationRect.getErrorCode() != 0) {
                    callback.YSDKisRealNameVerify(false);
                } else {
                    if (certificationRect.isRealName() != 1) {
                        callback.YSDKisRealNameVerify(false);
                    } else {
                        callback.YSDKisRealNameVerify(true);
                        certificationRect.getAdultType();
                    }
                }
            }
        });
    }

    //通知防沉迷模块游戏结束
    public static void reportAntiAddictGameEnd() {
        if (!PublicHelp.getInstance().isYsdkOpen()) {
            return;
        }
        YSDKApi.setAntiAddictGameEnd();
    }


    /**
     * Forwards activity results to YSDK only when it is open; otherwise they are dropped here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PublicHelp.getInstance().isYsdkOpen()) {
            return;
        }
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }


    public static void reserved() {

    }
}
