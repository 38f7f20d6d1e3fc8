/*
 * Hosts a Unity player inside an Android activity and connects it to the ad and reward wrappers,
 * the view model and the real-name and anti-addiction SDK wrappers. At startup, initView attaches
 * the player briefly. Later, a throttled tap on the play area slides cloud images in, shows the
 * player, and slides the clouds out once playGame turns unityLoaded true. Public methods such as
 * playGame, watchVideo, withd and onSetBack post their work to the main thread and reply to the
 * game through UnityBridge or UnitySendMessage. Lifecycle, memory, configuration, focus and input
 * events are forwarded to the shared mUnityPlayer.
 */
package com.obvadex.game;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.dn.drouter.ARouteHelper;
import com.ads.optimize.ActivityStack;
import com.ads.optimize.AdFacade;
import com.ads.optimize.BR;
import com.ads.optimize.EventConstants;
import com.ads.optimize.EventTracker;
import com.ads.optimize.LifecycleRecover;
import com.ads.optimize.Logger;
import com.ads.optimize.ObjectSparseArray;
import com.ads.optimize.SlideAnimator;
import com.ads.optimize.UnityBridge;
import com.ads.optimize.ScreenAdapter;
import com.ads.optimize.ValueStore;
import com.ads.optimize.ViewRx;
import com.ads.optimize.YsdkCallback;
import com.ads.optimize.YsdkManager;
import com.obvadex.base.activity.MvvmBaseLiveDataActivity;
import com.obvadex.common.contract.PublicHelp;
import com.obvadex.game.databinding.GameActivityBinding;
import com.obvadex.game.manager.AdManager;
import com.obvadex.game.manager.AdVideoWrapperListener;
import com.obvadex.game.ui.GameCashActivity;
import com.obvadex.game.util.AnimationListener;
import com.obvadex.game.viewmodel.GameViewModel;
import com.obvadex.game.widget.GameCashRewardDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

public class GameActivity extends MvvmBaseLiveDataActivity<GameActivityBinding, GameViewModel> implements YsdkCallback, IUnityPlayerLifecycleEvents {
    private final String GAME_OBJECT_NAME = "SDKManager";
    /**
     * True only between showUnity3D and exitUnity3D; onKeyDown reads it to decide what the back
     * key does.
     */
    private boolean gameRunning = false;
    private UnityPlayer mUnityPlayer;
    /**
     * Starts false; playGame posts true, and the observer added in loadUnity3D then slides the
     * clouds out.
     */
    private volatile MutableLiveData<Boolean> unityLoaded = new MutableLiveData<>(false);
    /**
     * Time of the last back press that showed the exit toast; with the initial 0 the difference is
     * always far above 2000, so the first press only shows the toast.
     */
    private long mInterval = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, GameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        ScreenAdapter.adapt(this, 375.0F);
        LifecycleRecover.get(this).init();
        return R.layout.game_activity;
    }

    @Override
    public ObjectSparseArray geDataBindingVars() {
        return new ObjectSparseArray().putIfAbsent(BR.vm, mViewModel);
    }

    private ImageView ivCloud1;
    private ImageView ivCloud2;
    private ImageView ivCloud3;
    private boolean isShowRewardDialog;


    @Override
    public void initView() {
        AdFacade.getInstance().setMainActivity(this);
        YsdkManager.init(this, this);
        ivCloud1 = mDataBinding.ivCloud1;
        ivCloud2 = mDataBinding.ivCloud2;
        ivCloud3 = mDataBinding.ivCloud3;
        ARouteHelper.bind(this);
        // The player is created with this activity as its lifecycle-events receiver, so
        // onUnityPlayerUnloaded and onUnityPlayerQuitted arrive here; every later use of
        // mUnityPlayer depends on this line running first.
        mUnityPlayer = new UnityPlayer(this, this);
        mUnityPlayer.requestFocus();
        AdManager.updateAdConfig();
        mViewModel.setLifecycleOwner(this);
        // When the flag is false the loading view starts at once; otherwise it starts only after
        // YSDKisRealNameVerify reports true.
        if (!PublicHelp.getInstance().isYsdkOpen()) {
            Logger.debug("!==" + PublicHelp.getInstance().isYsdkOpen());
            mDataBinding.loadView.startLoading();
        }
        // Clicks on the play area are throttled to one per 5 seconds
        ViewRx.observeView(mDataBinding.flPlay).throttleFirst(5000L, TimeUnit.MILLISECONDS)
                .subscribe(viewEvent -> loadUnity3D());
        // Must run after mUnityPlayer is created above, since it attaches and resumes that player.
        proLoadUnity3D();
        YsdkManager.queryRealName();
        // Set to 2 here and back to -1 in onDestroy and on the double-back exit.
        ValueStore.getInstance().setValue(2);

        mViewModel.getVideoInterstitial();
    }

    /**
     * True only while the slide-out runs; the end callback resets it, so a second hideCloud during
     * the animation is ignored but a later one runs again.
     */
    private volatile boolean cloudHasHide = false;

    private void hideCloud() {
        if (cloudHasHide) {
            return;
        }
        cloudHasHide = true;
        SlideAnimator.slideOut(ivCloud1, ivCloud2, ivCloud3, new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mDataBinding.ivCloud1.setVisibility(View.GONE);
                mDataBinding.ivCloud2.setVisibility(View.GONE);
                mDataBinding.ivCloud3.setVisibility(View.GONE);
                cloudHasHide = false;
            }
        });
    }

    /**
     * The player is shown and unityLoaded observed only after the slide-in ends; LiveData delivers
     * its current value to a new observer, so if playGame already posted true the clouds slide out
     * at once, otherwise they wait for it.
     */
    private void loadUnity3D() {
        SlideAnimator.slideIn(ivCloud1, ivCloud2, ivCloud3, new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Logger.info("unity======" + "loadUnity3D======" + "loadUnity3D");
                showUnity3D();
                unityLoaded.observe(GameActivity.this, this::onUnityLoaded);
            }

            private void onUnityLoaded(Boolean loaded) {
                if (loaded) {
                    hideCloud();
                }
            }
        });
    }

    /**
     * Attaches and resumes the player at startup, then after 4000 ms exitUnity3D pauses, detaches
     * and hides it, so it stays paused off screen until showUnity3D; that exit also reports an
     * anti-addiction game end.
     */
    private void proLoadUnity3D() {
        Logger.info("unity==" + "currentLevel: ");
        mDataBinding.flUnity3d.setVisibility(View.VISIBLE);
        mUnityPlayer.resume();
        mDataBinding.flUnity3d.addView(mUnityPlayer);
        mDataBinding.flUnity3d.postDelayed(() -> {
            exitUnity3D();
        }, 4000);
    }

    public void showUnity3D() {
        // Clearing first keeps the player from being added while it still has a parent, which
        // throws; this matters if play is tapped within the 4-second startup window.
        mDataBinding.flUnity3d.removeAllViews();
        mDataBinding.flUnity3d.setVisibility(View.VISIBLE);
        mUnityPlayer.resume();
        mDataBinding.flUnity3d.addView(mUnityPlayer);
        Logger.info("unity==" + "currentLevel: ");
        gameRunning = true;
    }

    public void exitUnity3D() {
        mUnityPlayer.pause();
        mDataBinding.flUnity3d.removeAllViews();
        mDataBinding.flUnity3d.setVisibility(View.GONE);
        gameRunning = false;
        YsdkManager.reportAntiAddictGameEnd();
    }

    public void playGame() {
        // postValue may be called from any thread, and observers see the value later on the main
        // thread; sendLoadGame is posted separately.
        unityLoaded.postValue(true);
        Logger.info("unity=============" + "playGame");
        runOnUiThread(UnityBridge::sendLoadGame);
    }

    /**
     * The type argument is only logged; the same rewarded video is shown whatever its value.
     */
    public void watchVideo(String type) {
        Logger.info("unity=" + "obtainProp:  " + type);
        runOnUiThread(() -> AdManager.showRewardVideo(this, false, new AdVideoWrapperListener() {
            @Override
            public void onRewardVerify(boolean istrue) {
                super.onRewardVerify(istrue);
                Logger.info("unity====" + "onRewardVerify");
                EventTracker.logEvent(GameActivity.this, "video_conduct", "");
                // The tracking event is logged on every verify callback, but videoUpload runs only
                // when the reward is verified.
                if (istrue) {
                    mViewModel.videoUpload();
                }
            }

            @Override
            public void onAdClose() {
                Logger.info("unity====onAdClose=returnWTresults");
                // Closing the ad reports "1" to the game, while an error reports "0".
                UnityBridge.sendWithdrawResults("1");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Logger.info("unity====onAdClose=returnWTresults 0");
                UnityBridge.sendWithdrawResults("0");
            }
        }));
    }

    public void tunedupPlaqueOrBann(String type) {
        Logger.info("unity=" + "obtainProp:  " + type);
        // The type is passed through to UnityBridge, which works on the main thread.
        runOnUiThread(() -> UnityBridge.handleObtainProp(this, type));
    }

    public void closeTempView() {
        Logger.info("unity=" + "closeTempView:");
        runOnUiThread(() -> {
            // Looks up the temp layout under the content view; if it is absent, nothing is
            // removed.
            ViewGroup mContainer = getWindow().getDecorView().findViewById(android.R.id.content);
            LinearLayout tempId_layout = mContainer.findViewById(R.id.temp_id_layout);
            Logger.info("tempVIew=" + tempId_layout);
            if (tempId_layout != null) {
                tempId_layout.removeAllViews();
                mContainer.removeView(tempId_layout);
            }
        });
    }

    public void openUserAgreem() {
        runOnUiThread(() -> {
            UnityBridge.openUserAgreement(this);
        });
    }

    public void openPrivacyPol() {
        runOnUiThread(() -> {
            UnityBridge.openPrivacyPolicy(this);
        });
    }

    /**
     * Time of the last withd call that got past the 3000 ms guard.
     */
    private long upShowDialogTime = 0;


    /**
     * Within 3000 ms of the last accepted call, the game is only told the withdrawal is complete
     * and nothing opens. For example, a call accepted at 10000 causes one at 12000 to be rejected;
     * the stored time stays 10000, so a call at 13500 is accepted.
     */
    public void withd(String state) {
        Logger.info("unity=" + "withd:  " + state);
        if (System.currentTimeMillis() - upShowDialogTime < 3000) {
            UnityBridge.notifyWithdrawComps();
            return;
        }
        upShowDialogTime = System.currentTimeMillis();
        runOnUiThread(() -> {
            // An empty or "0" state opens GameCashActivity with request 101, which
            // onActivityResult answers. "2" shows the quota dialog. Any other state opens nothing,
            // though the timestamp was already updated.
            if (TextUtils.isEmpty(state)) {
                startActivityForResult(new Intent(this, GameCashActivity.class), 101);
            } else if (state.equals("0")) {
                startActivityForResult(new Intent(this, GameCashActivity.class), 101);
            } else if (state.equals("2")) {
                mViewModel.getRewardQuota().observe(this, gameRewardBean -> {
                    // A null quota sends withdComps at once. Otherwise closing the dialog sends
                    // it, and the other action starts a reward video whose outcome returns through
                    // watchVideo's listener.
                    if (gameRewardBean == null) {
                        UnityPlayer.UnitySendMessage("SDKManager", "withdComps", "");
                        return;
                    }
                    GameCashRewardDialog.show(this, gameRewardBean.money, () -> {
                        UnityPlayer.UnitySendMessage("SDKManager", "withdComps", "");
                    }, () -> {
                        this.watchVideo("0");
                        EventTracker.logEvent(this, "tixianedu", "tixianedu");
                    });
                });
            }
        });
    }

    /**
     * Set through onSetBack; when it is true and the game is running, the back key goes into the
     * game instead of closing it.
     */
    private boolean mBack = false;

    public void onEventName(String eventName) {
        Logger.info("unity=" + "onEventName:  " + eventName);
        runOnUiThread(() -> {
            EventTracker.logEvent(GameActivity.this, eventName, eventName);
        });
    }

    public void onSetBack(boolean back) {
        Logger.info("unity==" + "onSetBack:  " + back);
        runOnUiThread(() -> {
            mBack = back;
        });
    }

    public void onUnityQuit() {
        runOnUiThread(() -> {
            exitUnity3D();
        });

    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task is moved to the background rather than the activity
        // being finished.
        moveTaskToBack(true);
    }

    // Keep getIntent() current and pass the new intent on to the Unity player
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onDestroy() {
        // The player is destroyed before super.onDestroy, and the router is unbound after it.
        mUnityPlayer.destroy();
        ValueStore.getInstance().setValue(-1);
        super.onDestroy();
        ARouteHelper.unBind(this);
    }

    // Pause Unity
    @Override
    public void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info("onKeyDown=keyCode" + keyCode + "event=" + event.toString());
        Logger.info("gameRunning=" + gameRunning);
        // Back handling has three cases. With the game running and mBack set, Unity gets the
        // event. With the game running only, the game view closes. Otherwise the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameRunning && mBack) {
                return mUnityPlayer.injectEvent(event);
            } else if (gameRunning) {
                exitUnity3D();
                return true;
            } else {
                finish();
                return true;
            }
        }
        // Every key other than back goes straight to the player.
        return mUnityPlayer.injectEvent(event);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("onLowMemory=" + gameRunning);
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.info("onTrimMemory=level=" + level);
        // Only the critical running level reaches the player; lower levels are only logged.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("onConfigurationChanged=level=" + newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info("dispatchKeyEvent=level=" + event);
        // ACTION_MULTIPLE events skip normal dispatch; all others go through super, which leads to
        // onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.info("onKeyUp=keyCode=" + keyCode + "event=" + event);
        return mUnityPlayer.injectEvent(event);
    }

    // Press back twice within 2 seconds to exit
    @Override
    public void onBackPressed() {
        Logger.info("onBackPressed 方法调用了");
        // For example, a press at t=5000 shows the toast and stores 5000. A press at 6500 (1500 ms
        // later) exits the app, while one at 7500 shows the toast again and restarts the window. A
        // duration of 0 is Toast.LENGTH_SHORT.
        if (System.currentTimeMillis() - this.mInterval < 2000) {
            ValueStore.getInstance().setValue(-1);
            EventTracker.logEvent(this, EventConstants.EVENT_EXIT_APP);
            ActivityStack.getInstance().finishAllSafely();
            this.finish();
        } else {
            Toast.makeText(this.getApplicationContext(), "再按一次退出！", 0).show();
            this.mInterval = System.currentTimeMillis();

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.info("onTouchEvent=keyCode=" + "event=" + event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Logger.info("onGenericMotionEvent=keyCode=" + "event=" + event);
        return mUnityPlayer.injectEvent(event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("requestCode=AA=" + requestCode + "== 101 && resultCode" + resultCode + " == 102");
        // Request 101 comes from withd and tells the game the withdrawal flow is complete, and
        // 1001 sends "2" to the game. Every result, whatever its code, is also forwarded to
        // YsdkManager.
        if (requestCode == 101) {
            runOnUiThread(UnityBridge::notifyWithdrawComps);
        } else if (requestCode == 1001) {
            runOnUiThread(() -> {
                UnityBridge.sendWithdrawResults("2");
            });
        }
        YsdkManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void YSDKonFailView() {
        // A failure view from the SDK closes the game view and pauses the player.
        exitUnity3D();
    }

    @Override
    public void YSDKexitGame() {
        finish();
    }

    @Override
    public void YSDKisRealNameVerify(boolean isVerify) {
        Logger.debug("=isVerify-=" + isVerify);
        // A verified user starts the loading view that initView skipped while the SDK flag was
        // set; an unverified user is logged in as a guest.
        if (isVerify) {
            mDataBinding.loadView.startLoading();
        } else {
            YSDKApi.login(ePlatform.Guest);
        }
    }

    @Override
    public void YSDKshowToastTips(String msg) {

    }

    @Override
    public void onUnityPlayerQuitted() {
    }
}
