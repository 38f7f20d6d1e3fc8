/*
 * Drives the reward-claim screen. initModel() must run before setDataBinding(), because the click
 * handlers cast the stored context to an Activity and the model listener feeds results back here.
 * A tap on the envelope checks login, may request a video ad, spins the envelope, plays a sound
 * and starts a one-second timer. After five ticks, the opened view replaces the closed one only if
 * a BonusBean has arrived through onLoadFinish. Either close button finishes the Activity and
 * stops the sound.
 */
package com.obvadex.main.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ads.optimize.BR;
import com.ads.optimize.BaseModel;
import com.ads.optimize.BonusViewModel;
import com.ads.optimize.FailureListener;
import com.ads.optimize.RotateYAnimation;
import com.ads.optimize.SoundPlayer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dn.drouter.ARouteHelper;
import com.dn.drouter.helper.MainLooper;
import com.obvadex.base.model.IModelListener;
import com.obvadex.base.viewmodel.MvmBaseViewModel;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.main.bean.BonusBean;
import com.obvadex.main.databinding.MainActivityReceiveAwardsBinding;

import java.util.Timer;
import java.util.TimerTask;

public class ReceiveAwardsViewModel extends MvmBaseViewModel<FailureListener, BonusViewModel> implements IModelListener {
    private Context context;
    private MainActivityReceiveAwardsBinding viewDataBinding;
    /*  是否兑换成功*/
    private boolean bonusStatus = false;
    private Timer timer;
    /**
     * Tick counter read and incremented on the Timer's background thread, not on the UI thread.
     */
    private int time;
    private BonusBean bonusBean;

    @Override
    public void initModel(Context context) {
        this.context = context;
        model = new BonusViewModel();
        // Registering this object as listener routes the model's results into onLoadFinish and
        // onLoadFail.
        model.addListener(this);
        // Initialises the shared SoundPlayer before any click can call playSound() or stopSound().
        SoundPlayer.getInstance().init(context);
    }

    public void setDataBinding(MainActivityReceiveAwardsBinding viewDataBinding) {
        this.viewDataBinding = viewDataBinding;
        viewDataBinding.ivNewUserGlodOpen.setOnClickListener(view -> openRedEnvelopeClick());

        viewDataBinding.openFinishView.setOnClickListener(view -> {
            ((Activity) context).finish();
            // Both close views finish the Activity first and then stop the sound.
            SoundPlayer.getInstance().stopSound();
        });

        viewDataBinding.shutDownFinishView.setOnClickListener(view -> {
            ((Activity) context).finish();
            SoundPlayer.getInstance().stopSound();
        });
    }

    public void openRedEnvelopeClick() {
        // The ad request runs before the animation starts, so a logged-out user is sent to the
        // login page while the envelope still spins.
        requestVideoAd();
        RotateYAnimation rotateAnimation = new RotateYAnimation();

        viewDataBinding.ivNewUserGlodOpen.startAnimation(rotateAnimation);
        final Timer clickTimer = new Timer();
        timer = clickTimer;
        // The task runs at once and then every 1000 ms. Ticks at 0, 1, 2, 3 and 4 seconds take
        // time from 0 to 5, so the reveal check comes about four seconds after the click when time
        // starts at 0.
        clickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                time++;
                if (time >= 5) {
                    // View changes are posted to the main thread because TimerTask runs on the
                    // Timer's own thread.
                    MainLooper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If no BonusBean has arrived by now, nothing is shown and the timer
                            // still stops, so the closed envelope stays.
                            if (bonusStatus) {
                                viewDataBinding.rlNewUserGlod.setVisibility(View.GONE);
                                viewDataBinding.rlNewUserOpen.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // Cancelling through the local reference stops this click's timer even if a
                    // later click has replaced the timer field.
                    clickTimer.cancel();
                }
            }
        }, 0, 1000);
        SoundPlayer.getInstance().playSound();
    }

    /**
     * 获取广告数据
     */
    private void requestVideoAd() {
        if (goLogin()) {
            return;
        }
        // Before onLoadFinish runs, bonusBean is null, so the click requests no ad. The video
        // route is taken only when the loaded data asks for playback.
        if (bonusBean != null && bonusBean.isPlayVideo()) {
            ARouteHelper.routeAccessServiceForResult("/dialog/dialogPage", "onRequestAdVideo",
                    context, 8, 0, 0, "");
        }
    }

    /**
     * Returns true, after navigating to the login page, when LoginHelp's isLogin() reports false.
     * Otherwise it returns false and does nothing.
     */
    public boolean goLogin() {
        /*判断是否登陆*/
        if (!LoginHelp.getInstance().isLogin()) {
            ARouter.getInstance().build("/login/Login").navigation();
            return true;
        }
        return false;
    }

    @Override
    public void onLoadFinish(BaseModel model, Object result) {
        // Only BonusBean results are handled; other result types leave the binding and the flag
        // untouched.
        if (result instanceof BonusBean) {
            bonusBean = (BonusBean) result;
            viewDataBinding.setVariable(BR.bonusBean, result);
            bonusStatus = true;
        }
    }

    @Override
    public void onLoadFail(BaseModel model, String url) {
        // Failures from other URLs leave bonusStatus as it was.
        if ("https://award.app.example/award/v1/get/bonus".equals(url)) {
            bonusStatus = false;
        }
    }


    @Override
    public void onComplete() {

    }

    public void bonus(){
        model.dispatchComplete();
    }

}
