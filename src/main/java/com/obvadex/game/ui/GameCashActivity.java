/*
 * Drives the withdrawal screen. getNetData loads the user's cash info, marks one withdrawal option
 * as selected and binds it to a four-column grid; picking an option stores it in gameBean and
 * starts a countdown for it. Tapping submit runs videoLoad, which checks the held info against the
 * selected option and either shows a hint or plays a reward video. After a video completes, it is
 * recorded through the view model, and then the data is either reloaded or getCashData requests
 * the withdrawal. gameInfo and gameBean are shared by all these steps, so no check runs until both
 * have arrived.
 */
package com.obvadex.game.ui;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ads.optimize.BR;
import com.ads.optimize.CustomToast;
import com.ads.optimize.EventTracker;
import com.ads.optimize.Logger;
import com.ads.optimize.MathUtils;
import com.ads.optimize.WithdrawResult;
import com.ads.optimize.ScreenAdapter;
import com.ads.optimize.TextHighlightUtil;
import com.ads.optimize.StatusBarHelper;
import com.ads.optimize.ViewRx;
import com.dn.drouter.ARouteHelper;
import com.dn.drouter.annotation.DNMethodRoute;
import com.obvadex.base.activity.MvvmBaseLiveDataActivity;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.game.R;
import com.obvadex.game.adapter.GameCashAdapter;
import com.obvadex.game.bean.GameCashBean;
import com.obvadex.game.bean.GameCashInfo;
import com.obvadex.game.databinding.GameCashActivityBinding;
import com.obvadex.game.manager.AdManager;
import com.obvadex.game.manager.AdVideoWrapperListener;
import com.obvadex.game.viewmodel.GameCashViewModel;
import com.obvadex.game.widget.GameCashHintDialog;
import com.obvadex.game.widget.GameCashTimeDialog;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class GameCashActivity extends MvvmBaseLiveDataActivity<GameCashActivityBinding, GameCashViewModel> {

    /**
     * Latest cash info from getNetData. It stays null until the first non-null response, and while
     * it is null videoLoad and getCashData return early.
     */
    private GameCashInfo gameInfo;
    /**
     * Option currently selected in the grid, set only by the adapter's selectedBean observer. Its
     * reward id is used to keep the same option selected when the data is reloaded.
     */
    private GameCashBean gameBean;

    @Override
    public int getLayoutId() {
        ScreenAdapter.adapt(this, 375.0F);
        StatusBarHelper.with(this)
                .statusBarColor(R.color.game_cash_title_top)
                .navigationBarColor(R.color.game_cash_title_bottom)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .apply();
        return R.layout.game_cash_activity;
    }

    @Override
    public void initView() {
        // Paired with unBind in onDestroy.
        ARouteHelper.bind(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mDataBinding.recycleView.setLayoutManager(gridLayoutManager);
        mDataBinding.backIv.setOnClickListener(v -> finish());
        mDataBinding.recordTv.setOnClickListener(v -> GameRecordActivity.start(this));
        mDataBinding.setVm(mViewModel);
        // First load; later reloads come from refresh videos or from the route on getNetData.
        getNetData();

        // throttleFirst passes the first tap and drops any others within the next 3 seconds, so
        // one press cannot start several checks or videos.
        ViewRx.observeView(mDataBinding.cashSubmitImag).throttleFirst(3000, TimeUnit.MILLISECONDS).subscribe(s -> {
            videoLoad();
        });

        // Plays a video directly and skips videoLoad's checks. The 5-second throttle drops
        // repeated taps, and a completed video reloads the data instead of withdrawing.
        ViewRx.observeView(mDataBinding.btnVideo).throttleFirst(5000, TimeUnit.MILLISECONDS).subscribe(s -> {
            EventTracker.logEvent(GameCashActivity.this, "tixianedu", "tixianedu");
            requestVideo(true, true);
        });

        mDataBinding.viewVideo.postDelayed(() -> {
            mViewModel.showIntegralView(mDataBinding.viewVideo);
        }, 1000);

        mViewModel.fragmentActivity = this;

        String hintTitleStr = getResources().getString(R.string.game_e_title_hint);

        mDataBinding.hintTitleTv.setText(hintTitleStr);
        // Colours that phrase within the title text just set.
        TextHighlightUtil.highlight(mDataBinding.hintTitleTv, Color.parseColor("#FFE3E71E"), "获得一定提现券");
    }

    /**
     * Checks the conditions in a fixed order and stops at the first one not met: registration
     * days, unlock count, quota, score, then daily videos. For example, registerDay 2 against day
     * 5 toasts that 3 days remain.
     */
    private void videoLoad() {
        if (gameInfo == null || gameBean == null) {
            CustomToast.with(this).setShortText("数据加载中，请稍后！").show();
            return;
        }

        if (gameInfo.getRegisterDay() < gameBean.getDay()) {
            String hintStr = String.format("还剩下%s天可以提现", (gameBean.getDay() - gameInfo.getRegisterDay()));
            CustomToast.with(this).setShortText(hintStr).show();
            return;
        }

        // When either side has no unlock data, this rule is skipped rather than treated as unmet.
        if (gameInfo.getUserGameData() != null && gameBean.getExtend() != null) {
            if (gameInfo.getUserGameData().getNum() < gameBean.getExtend().getNum()) {
                String hintStr = String.format("还需要解锁%s条鱼可以提现", (gameBean.getExtend().getNum() - gameInfo.getUserGameData().getNum()));
                CustomToast.with(this).setShortText(hintStr).show();
                return;
            }
        }

        // Quota short: the dialog shows the reward and the difference, e.g. reward 5 with quota
        // 3.5 gives 1.5. A null listener and false flag give it no video action.
        if (gameInfo.getQuota() < gameBean.getReward()) {
            double remainRedEnvelope = MathUtils.subtract2(gameBean.getReward(), gameInfo.getQuota());
            String curVideoNum = mDataBinding.tvProgress.getText().toString();
            GameCashHintDialog.show(this,
                    gameBean.getReward() + "",
                    gameBean.getReward() + "",
                    remainRedEnvelope + "",
                    curVideoNum,
                    gameBean.getNewsPro(gameInfo),
                    false,
                    null);
            return;
        }

        // The gap is shown raw, e.g. score 100 with current 80 gives 20.
        if (gameInfo.getCurrent() < gameBean.getScore()) {
            String hintStr = String.format("还需要%s红包可提现", (gameBean.getScore() - gameInfo.getCurrent()));
            CustomToast.with(this).setShortText(hintStr).show();
            return;
        }

        // A lookVideos of 0 turns this rule off. With 10 required and 7 watched, the dialog shows
        // 3 remaining, and confirming plays a video that reloads data rather than withdrawing.
        if (gameBean.getLookVideos() > 0 && gameInfo.getDailyLookVideosNum() < gameBean.getLookVideos()) { //不是0时
            int remainVideo = gameBean.getLookVideos() - gameInfo.getDailyLookVideosNum();
            String curVideoNum = mDataBinding.tvProgress.getText().toString();
            String remainStr = String.format("%s个", remainVideo);
            GameCashHintDialog.show(this,
                    gameBean.getReward() + "元",
                    gameBean.getLookVideos() + "个",
                    remainStr,
                    curVideoNum,
                    gameBean.getNewsPro(gameInfo),
                    true,
                    new AbstractFragmentDialog.SureListener() {

                        @Override
                        public void onSure() {
                            requestVideo(true, true);
                        }
                    });
        } else {
            // Every rule passed: the video plays without the hint dialog, and its completion goes
            // on to getCashData.
            requestVideo(false, false);
        }
    }

    /**
     * isRefresh picks what follows a completed video: a reload via getNetData, or a toast and a
     * withdrawal attempt. showHintDialog is passed straight to AdManager.
     */
    private void requestVideo(boolean isRefresh, boolean showHintDialog) {
        AdManager.showRewardVideo(GameCashActivity.this, showHintDialog, new AdVideoWrapperListener() {
            @Override
            public void onRewardVerify(boolean rewardVerify) {
                super.onRewardVerify(rewardVerify);
                EventTracker.logEvent(GameCashActivity.this, "video_conduct", "");
            }

            @Override
            public void onVideoComplete() {
                // The watched video is recorded first, so the data read next counts it.
                mViewModel.videoUpload().observe(GameCashActivity.this, recorded -> {
                    // This runs inside the upload observer, so it waits for the upload to emit
                    // whatever the value.
                    if (isRefresh) {
                        getNetData();
                    } else {
                        CustomToast.with(GameCashActivity.this).setShortText("数据加载中，请稍后！").show();
                        getCashData();
                    }
                });
            }
        });
    }


    /**
     * Repeats the quota check on the data held now; returns silently while either value is
     * missing.
     */
    private void getCashData() {
        if (gameInfo == null || gameBean == null) {
            return;
        }

        if (gameInfo.getQuota() >= gameBean.getReward()) {
            mViewModel.getCashDraw(gameBean.getRewardId()).observe(this, new Observer<WithdrawResult>() {
                @Override
                public void onChanged(WithdrawResult result) {
                    // Code 10 opens the time dialog with the server message, 0 means success, and
                    // any other code toasts the message.
                    if (result.code == 10) {
                        GameCashTimeDialog.show(GameCashActivity.this, result.message);
                    } else if (result.code == 0) {
                        String eventId = "";
                        // Only these three reward ids map to an event id; any other id logs the
                        // event with an empty id.
                        if (gameBean.getRewardId() == 4437) {
                            eventId = "tixian3";
                        } else if (gameBean.getRewardId() == 4253) {
                            eventId = "tixian4";
                        } else if (gameBean.getRewardId() == 4439) {
                            eventId = "tixian5";
                        }
                        EventTracker.logEvent(GameCashActivity.this, eventId, eventId);
                        CustomToast.with(GameCashActivity.this).setLongText("提现成功啦！").show();
                        // Sets result 102 for the activity that started this one, then closes.
                        setResult(102);
                        finish();
                    } else {
                        CustomToast.with(GameCashActivity.this).setLongText(result.message).show();
                    }
                }
            });
        } else {
            CustomToast.with(this).setLongText("提现条件不满足,请做任务！").show();
        }
    }


    /**
     * Reloads cash info, the integral list and the install total. It is called from initView,
     * after refresh videos and through this route.
     */
    @DNMethodRoute("/cash/gradeRefreshActivity")
    public void getNetData() {
        Logger.debug("ARouther=getNetData");
        //获取现金任务参数
        mViewModel.getCashInfo().observe(this, new Observer<GameCashInfo>() {
            @Override
            public void onChanged(GameCashInfo gameCashInfo) {
                // A null response keeps the previous gameInfo and screen as they were.
                if (gameCashInfo == null) {
                    return;
                }

                gameInfo = gameCashInfo;

                Logger.debug("ARouther=getNetData" + gameInfo.toString());

                mDataBinding.setVariable(BR.gameCash, gameCashInfo);

                // Allows up to 10 fraction digits and no grouping, so 1234.5 shows as 1234.5元
                // rather than 1,234.5. Small amounts also avoid the default limit of 3 digits.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(10);
                numberFormat.setGroupingUsed(false);

                mDataBinding.moneyTv.setText(String.format("%s元", numberFormat.format(gameCashInfo.getShowMoney())));
                mDataBinding.moneyTiTv.setText(String.format("%s元", numberFormat.format(gameCashInfo.getQuota())));

                //保留之前选中的项，否则选中第一个 subLimit 不为 0 的项
                boolean isContinueLoop = true;
                // If no option has a non-zero subLimit, nothing is marked selected.
                int configListSize = gameCashInfo.getConfigList().size();
                if (gameBean != null) {
                    for (int i = 0; i < configListSize; i++) {
                        if (gameCashInfo.getConfigList().get(i).getSubLimit() != 0 && gameCashInfo.getConfigList().get(i).getRewardId()
                                == gameBean.getRewardId()) {
                            isContinueLoop = false;
                            gameCashInfo.getConfigList().get(i).setSelected(true);
                            break;
                        }
                    }
                }

                if (isContinueLoop) {
                    for (int i = 0; i < configListSize; i++) {
                        if (gameCashInfo.getConfigList().get(i).getSubLimit() != 0) {
                            gameCashInfo.getConfigList().get(i).setSelected(true);
                            break;
                        }
                    }
                }

                // A new adapter is made on each load, and its selectedBean drives gameBean.
                GameCashAdapter cashAdapter = new GameCashAdapter(gameCashInfo.getConfigList());
                mDataBinding.recycleView.setAdapter(cashAdapter);

                // Each selection replaces gameBean and asks for that reward's remaining time,
                // which restarts the countdown on the submit button.
                cashAdapter.selectedBean.observe(GameCashActivity.this, new Observer<GameCashBean>() {
                    @Override
                    public void onChanged(GameCashBean flashWithdrawBean) {
                        mDataBinding.setVariable(BR.gameBean, flashWithdrawBean);
                        gameBean = flashWithdrawBean;

                        mViewModel.getCashTime(gameBean.getRewardId()).observe(GameCashActivity.this, new Observer<Long>() {
                            @Override
                            public void onChanged(Long aLong) {
                                startCountdown(aLong);
                            }

                            // E.g. 90 seconds from getCashTime become 90000 ms for the timer on
                            // the submit button.
                            private void startCountdown(Long value) {
                                //秒转毫秒
                                mViewModel.startTime(value * 1000, mDataBinding.cashSubmitImag);
                            }
                        });
                    }
                });
            }
        });

        // A null list hides both integral areas; a non-null list shows them and fills the logo
        // row.
        mViewModel.getVideoIntegral(this).observe(this, list -> {
            if (list == null) {
                mDataBinding.clIntegral.setVisibility(View.GONE);
                mDataBinding.clTv.setVisibility(View.GONE);
            } else {
                mDataBinding.clTv.setVisibility(View.VISIBLE);
                mDataBinding.clIntegral.setVisibility(View.VISIBLE);
                mDataBinding.rlAppLogo.setData(list);
            }
        });

        mViewModel.mutableLiveDataNumbTotal.observe(this, integer -> mDataBinding.setInstalTotalMoney(integer));
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.info("onResume");
    }

    @Override
    public void onDestroy() {
        // Unbinds the router and calls timerCancelView on the view model before the base teardown.
        // The null check covers a view model that was never set.
        ARouteHelper.unBind(this);
        if (mViewModel != null) {
            mViewModel.timerCancelView();
        }
        super.onDestroy();
    }


}
