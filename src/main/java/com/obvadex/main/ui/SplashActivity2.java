/*
 * Runs the launch sequence: a first-run agreement dialog, then a runtime permission request, then
 * a token check that chooses between showing the splash ad and moving on at once. It supplies the
 * layout, ad container, ad ids, listener and 6000 time-out that the base SplashActivity asks for,
 * and the listener's turnToNext leads into goToMain. goToMain opens the WeChat login screen or the
 * game screen depending on whether a stored open id exists, unless the shared ValueStore marker
 * says the main tabs are built, and finishes this activity in every case.
 */
package com.obvadex.main.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.ads.optimize.AdManager3;
import com.ads.optimize.AntiFraudInitializer;
import com.ads.optimize.AppHolder;
import com.ads.optimize.AppInitializer;
import com.ads.optimize.EventLogger;
import com.ads.optimize.KvStore;
import com.ads.optimize.SplashPreloader;
import com.ads.optimize.ScreenAdapter;
import com.ads.optimize.StatusBarHelper;
import com.ads.optimize.TokenUtils;
import com.ads.optimize.ValueStore;
import com.common.adsdk.listener.SplashListener;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.contract.UserInfoBean;
import com.obvadex.game.GameActivity;
import com.obvadex.login.ui.LoginWeChatActivity;
import com.obvadex.main.R;
import com.obvadex.main.dialog.PersonGuideDialog;
import com.gyf.immersionbar.BarHide;
import com.helper.adhelper.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity2 extends SplashActivity {
    /**
     * Preference key recording that the agreement dialog was accepted; once true the dialog is
     * skipped on later launches.
     */
    private static final String DEAL = "main_agree_deal";
    /**
     * Bound to the creating thread's looper; onDestroy clears anything still queued on it.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdapter.adapt(this, 375f);
        StatusBarHelper.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(true).apply();
        loadSplashAD();
        // Starts the chain of agreement, then permissions, then token check.
        checkDeal();
    }

    public SplashListener splashListener = new SplashListener() {
        @Override
        public void onAdLoad() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdDismissed() {

        }

        @Override
        public void onAdError(int code, String message) {
            // Errors are only logged; this callback does not navigate.
            Log.i("debug_init", code + "       " + message);
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdExposure() {

        }

        @Override
        public void onAdStatus(int state, Object msg) {

        }

        @Override
        public void turnToNext() {
            // The only listener callback that navigates.
            goToMain();
        }
    };


    @Override
    public int getLayoutID() {
        return R.layout.main_activity_splash;
    }

    @Override
    public ViewGroup getAdContainer() {
        return findViewById(R.id.ad_container);
    }

    @Override
    public SplashListener getSplashListener() {
        return splashListener;
    }

    @Override
    public String getMainSplashAdID() {
        return "MAIN_SPLASH_AD_ID";
    }

    @Override
    public String getSecondSplashAdID() {
        return "SECOND_SPLASH_AD_ID";
    }

    @Override
    public int getSplashTimeOut() {
        return 6000;
    }

    private void goToMain() {
        // When MainActivity has already set the marker to 2, nothing new is started and this
        // activity just finishes.
        if (ValueStore.getInstance().getValue() != 2) {
            // 判断是否登陆
            // 登录了就进游戏 否则就进登录
            UserInfoBean userInfoBean = LoginHelp.getInstance().getUserInfoBean();
            // Any missing step, whether no user info, no WeChat data or an empty open id, counts
            // as logged out and sends the user to login.
            if (userInfoBean == null || userInfoBean.getWechatExtra() == null || TextUtils.isEmpty(userInfoBean.getWechatExtra().getOpenId())) {
                startActivity(new Intent(this, LoginWeChatActivity.class));
            } else {
                startActivity(new Intent(this, GameActivity.class));
            }
        }
        // Runs on both branches, so the splash screen is never left on the back stack.
        finish();
    }


    @Override
    public void showSplash() {
        super.showSplash();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager3.getInstance().releaseAds();
        // Drops any callbacks still queued on the handler after the ads are released.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 已同意协议时直接检查权限，否则先弹出协议弹窗。
     */
    private void checkDeal() {
        // Defaults to false, so a fresh install sees the dialog first.
        boolean getDeal = KvStore.getBoolean(DEAL, false);
        if (getDeal) {
            checkAndRequestPermission();
        } else {
            // On confirm the agreement is saved before the event logger starts, so the next launch
            // skips the dialog; permission checks begin only after confirmation.
            PersonGuideDialog dialog = new PersonGuideDialog().setSureListener(() -> {
                KvStore.put(DEAL, true);
                KvStore.put("agreement_first", true);
                EventLogger.init(getApplication());
                // start runs only if init did not leave the logger marked initialized.
                if (!EventLogger.initialized) {
                    EventLogger.start(getApplication());
                }
                checkAndRequestPermission();
            });
            dialog.show(getSupportFragmentManager(), null);

        }
    }

    private void checkToken() {
        // 有 token 时展示开屏广告，否则直接跳转
        AntiFraudInitializer.init(AppHolder.getInstance().getApplication());
        AppInitializer.refreshUserInfo();
        // An empty or missing token skips the ad and goes straight to goToMain; otherwise the
        // splash is preloaded and shown, and navigation then comes from the listener's turnToNext.
        if (TextUtils.isEmpty(TokenUtils.getToken())) {
            goToMain();
        } else {
            SplashPreloader.preload();
            showSplash();

        }
    }


    /**
     * 申请缺少的权限，权限齐全时直接校验 token。
     */
    private void checkAndRequestPermission() {
        // Before Android 6.0 permissions are granted at install time, so the token check runs at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkToken();
            return;
        }
        try {
            List<String> lackedPermission = new ArrayList<String>();
            // Each of the three permissions is checked separately and only the missing ones are
            // requested.
            if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (lackedPermission.size() == 0) {
                //权限已经授予
                checkToken();
            } else {
                // 请求权限方法
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);
                // 1024 is the request code; onRequestPermissionsResult ignores it and the grant
                // results and always continues to checkToken.
                requestPermissions(requestPermissions, 1024);
            }
        } catch (Exception e) {
            // An exception from these checks is caught here and checkToken is not reached on this
            // path.
            e.getStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whether or not the permissions were granted, so a denial does not stop the launch.
        checkToken();
    }

}
