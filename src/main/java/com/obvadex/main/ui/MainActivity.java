/*
 * Hosts the app's main screen: a view pager filled with one routed fragment and tied to a bottom
 * tab bar. onCreate builds the fragment list before the pager so the adapter exists when initView
 * attaches it, then runs app initialization, registers itself with the router, requests a
 * red-packet dialog and checks for updates. Resume and pause show and hide that dialog, and each
 * resume may open ReceiveAwardsActivity for a logged-out new user. A shared ValueStore value is
 * set to 2 once the tabs are built and reset to -1 on exit or destroy; SplashActivity2 reads it
 * before opening another screen.
 */
package com.obvadex.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ads.optimize.ActivityStack;
import com.ads.optimize.AppInitializer;
import com.ads.optimize.BaseViewModel;
import com.ads.optimize.EventConstants;
import com.ads.optimize.EventLogger;
import com.ads.optimize.EventTracker;
import com.ads.optimize.KvStore;
import com.ads.optimize.ScreenAdapter;
import com.ads.optimize.StatusBarHelper;
import com.ads.optimize.ValueStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dn.drouter.ARouteHelper;
import com.obvadex.base.activity.MvvmBaseActivity;
import com.obvadex.common.contract.LoginHelp;
import com.obvadex.common.updatedialog.UpdateManager;
import com.obvadex.main.R;
import com.obvadex.main.adapter.MainPageAdapter;
import com.obvadex.main.databinding.MainActivityMainBinding;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

/**
 * 项目主页面
 * 设置 context模式启动：{@link #start(Context)}
 *
 */
public class MainActivity extends MvvmBaseActivity<MainActivityMainBinding, BaseViewModel> {

    private MainPageAdapter adapter;
    private List<Fragment> fragments;
    private NavigationController mNavigationController;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * never exits.
     */
    private long mInterval = 0;

    /**
     * 以context模式启动
     */
    public static void start(Context context) {
        // Writes false under "first" each time this entry point is used, before launching.
        KvStore.put("first", false);
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the 375-unit design width is in effect before the base
        // class runs.
        ScreenAdapter.adapt(this, 375f);
        super.onCreate(savedInstanceState);
        StatusBarHelper.with(this).statusBarColor(R.color.common_them).navigationBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkFont(true).apply();
        // Must run before initView, which hands this adapter to the pager.
        initFragment();
        initView(0);
        AppInitializer.initCore();
        AppInitializer.initSecondary();
        // Registered under the class name; onDestroy unbinds the same key.
        ARouteHelper.bind("com.obvadex.main.ui.MainActivity", this);
        //弹出红包
        ARouteHelper.routeAccessServiceForResult("/dialog/dialogPage", "redPacket", this);
        UpdateManager.getInstance().checkUpdate(MainActivity.this, false);
    }

    private void initView(int position) {
        int normalColor = getResources().getColor(R.color.common_them);
        int selectColor = getResources().getColor(R.color.common_AEAEAE);
        // Only one tab, labelled "走路", is added, and setupWithViewPager below ties it to page 0.
        mNavigationController = viewDataBinding.bottomView.builder()
                .addItem(R.drawable.main_home, "走路", normalColor)
                .setDefaultColor(selectColor)
                .enableMode().build();
        mNavigationController.refresh();
        // Keeps one page on either side of the current one alive while swiping.
        viewDataBinding.cvContentView.setOffscreenPageLimit(1);
        viewDataBinding.cvContentView.setAdapter(adapter);
        mNavigationController.setupWithViewPager(viewDataBinding.cvContentView);
        viewDataBinding.cvContentView.setCurrentItem(position);
        mNavigationController.addTabItemSelectedListener(new SimpleTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                toggleStatusBar(index);
            }
        });
        // Value 2 marks that the main tabs are built; SplashActivity2.goToMain starts no new
        // screen while it holds 2.
        ValueStore.getInstance().setValue(2);
    }

    private void toggleStatusBar(int index) {
        // Each tab index picks a status bar color; index 1 also logs a tab-switch event, index 2
        // switches to light navigation bar icons, and indexes outside 0 to 3 leave the bars
        // unchanged.
        switch (index) {
            case 0:
                //首页
                StatusBarHelper.with(this).statusBarColor(R.color.common_them).navigationBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkFont(true).apply();
                break;
            case 1:
                // 挑战
                EventLogger.logEvent(this, EventConstants.EVENT_TAB_SWITCH);
                StatusBarHelper.with(this).statusBarColor(R.color.change_top_color).navigationBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkFont(true).apply();
                break;
            case 2:
                // 福利
                StatusBarHelper.with(this).statusBarColor(R.color.coupon_theme).navigationBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkFont(false).apply();
                break;
            case 3:
                StatusBarHelper.with(this).statusBarColor(R.color.common_them).navigationBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkFont(true).apply();
                break;
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // The router returns an Object, cast to Fragment here; the list holds just this fragment,
        // so the adapter has one page.
        Fragment gameFragment = (Fragment) ARouter.getInstance().build("/game/gameHomeFragment").navigation();
        fragments.add(gameFragment);
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager report page visibility through
        // setUserVisibleHint rather than lifecycle states.
        adapter = new MainPageAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        adapter.addFragments(fragments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    public int getBindingVariable() {
        return 0;
    }

    @Override
    public BaseViewModel getViewModel() {
        // Together with getBindingVariable returning 0, this screen runs with no view model bound.
        return null;
    }

    public void onWelfareItemView() {
        // The null checks let these tab-switch methods be called before the binding exists.
        if (viewDataBinding != null && viewDataBinding.cvContentView != null) {
            viewDataBinding.cvContentView.setCurrentItem(2);

        }
    }

    public void onChallengeItemView() {
        if (viewDataBinding != null && viewDataBinding.cvContentView != null) {
            viewDataBinding.cvContentView.setCurrentItem(1);
        }
    }

    public void onHomeItemView() {
        if (viewDataBinding != null && viewDataBinding.cvContentView != null) {
            viewDataBinding.cvContentView.setCurrentItem(0);
        }
    }

    /**
     * 重写MainActivity的返回方法
     */
    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms exit. Example: presses at t=10000 and t=11500 give a gap of
        // 1500, below 2000, so every activity is closed; a gap of 2000 or more shows the toast
        // instead.
        if (System.currentTimeMillis() - mInterval < 2000) {
            // Resets the shared marker to -1 before closing, the same value onDestroy writes.
            ValueStore.getInstance().setValue(-1);
            EventTracker.logEvent(MainActivity.this, EventConstants.EVENT_EXIT_APP);
            ActivityStack.getInstance().finishAllSafely();
            this.finish();
        } else {
            Toast.makeText(getApplicationContext(), "再按一次退出！", Toast.LENGTH_SHORT).show();
            // Recorded only on the toast branch, so a press 2 s or more after the last toast
            // starts a new window.
            mInterval = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏红包
        ARouteHelper.routeAccessService("/dialog/dialogPage", "onRedPacketPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        //展示红包
        ARouteHelper.routeAccessService("/dialog/dialogPage", "onRedPacketResume");
        // Runs on every resume, so the award screen opens again each time this screen returns
        // while the user is still a logged-out new user.
        newcomerWelfare();
    }

    public void newcomerWelfare() {
        //如果没有登录 判断是否新人
        if (!LoginHelp.getInstance().isLogin() && LoginHelp.getInstance().getUserInfoBean().isIsNew()) {
            startActivity(new Intent(this, ReceiveAwardsActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds the key bound in onCreate and resets the marker to -1 before the base class
        // tears down.
        ARouteHelper.unBind("com.obvadex.main.ui.MainActivity");
        StatusBarHelper.destroy(this, null);
        ValueStore.getInstance().setValue(-1);
        super.onDestroy();
    }
}
