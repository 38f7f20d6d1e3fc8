/*
 * Exposes withdrawal data for a cash screen by forwarding each request to a WithdrawRepository and
 * returning its LiveData, and adds view-side helpers around it. getVideoIntegral observes the
 * repository's app list and posts both the icon URLs and a summed money total through the shared
 * mutableLiveDataNumbTotal. showIntegralView limits a dialog to once per calendar day using
 * KvStore keys named by date. startTime drives a one-second CountDownTimer that keeps a TextView
 * disabled until it ends. fragmentActivity must be assigned by the caller before showGoQQ or
 * joinQQGroup can start an activity.
 */
package com.obvadex.game.viewmodel;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.dn.drouter.ARouteHelper;
import com.ads.optimize.WithdrawResult;
import com.ads.optimize.WithdrawRepository;
import com.ads.optimize.CustomToast;
import com.ads.optimize.TimeUtils;
import com.ads.optimize.Logger;
import com.ads.optimize.MathUtils;
import com.ads.optimize.KvStore;
import com.obvadex.base.viewmodel.BaseLiveDataViewModel;
import com.obvadex.game.bean.GameCashInfo;
import com.obvadex.game.bean.GameCashRecord;

import java.util.ArrayList;
import java.util.List;

public class GameCashViewModel extends BaseLiveDataViewModel<WithdrawRepository> {

    /**
     * Receives the summed money from getVideoIntegral; it is not posted when the app list is null
     * or empty, so it keeps its previous value then.
     */
    public MutableLiveData<Double> mutableLiveDataNumbTotal = new MutableLiveData<>();
    /**
     * Assigned from outside; while it is null, joinQQGroup returns false and showGoQQ shows the
     * install hint.
     */
    public FragmentActivity fragmentActivity;

    @Override
    public WithdrawRepository createModel() {
        return new WithdrawRepository();
    }

    /**
     * 提现入口信息
     */
    public MutableLiveData<GameCashInfo> getCashInfo() {

        return mModel.getCashInfo();
    }

    /**
     * 获取提现记录
     *
     * @return 提现记录
     */
    public MutableLiveData<ArrayList<GameCashRecord>> getCashRecord() {

        return mModel.getCashRecords();
    }

    /**
     * 提现(触发提现请求操作)
     *
     * @param selectedListPosition 选中的位置
     */
    public MutableLiveData<WithdrawResult> getCashDraw(int selectedListPosition) {
        return mModel.withdraw(selectedListPosition);
    }

    /**
     * 视频任务上传
     */
    public MutableLiveData<Boolean> videoUpload() {
        return mModel.requestLookVideo();
    }

    /**
     * 拉取可提现时间
     */
    public MutableLiveData<Long> getCashTime(int amount) {

        return mModel.getWithdrawTime(amount);
    }


    /**
     * 获取积分应用图标列表，并汇总金额
     */
    public MutableLiveData<List<String>> getVideoIntegral(FragmentActivity fragmentActivity) {
        // A fresh LiveData per call, and each call also adds another observer on the repository
        // list, tied to the given activity's lifecycle.
        MutableLiveData<List<String>> integralInfo = new MutableLiveData<>();
        mModel.getAppList().observe(fragmentActivity, integralAppInfos -> {
            if (integralAppInfos == null || integralAppInfos.size() == 0) {

                // Observers get null rather than an empty list when there are no apps.
                integralInfo.postValue(null);
                return;
            }
            List<String> arrayList = new ArrayList<>();
            double num = 0;
            for (int i = 0; i < integralAppInfos.size(); i++) {
                // An empty string keeps the icon list aligned one-to-one with the app list even
                // when an icon is missing.
                String url = !TextUtils.isEmpty(integralAppInfos.get(i).appIcon) ? integralAppInfos.get(i).appIcon : "";
                arrayList.add(url);
                // Accumulates through MathUtils.add2 instead of plain double addition.
                num = MathUtils.add2(num, integralAppInfos.get(i).money);
            }
            mutableLiveDataNumbTotal.postValue(num);
            integralInfo.postValue(arrayList);
        });
        return integralInfo;
    }


    /**
     * 显示积分弹窗（每天只显示一次）
     */
    public void showIntegralView(View v) {
        String yesterDay = TimeUtils.getYesterday();
        String currentTime = TimeUtils.getCurrentDate();
        // The flag key is today's date string, so a new day finds no key and the dialog shows
        // again; yesterday's key is removed below so old keys do not pile up.
        boolean isShow = KvStore.getBoolean(currentTime, false);
        // Invoked on every call, before the once-per-day check, so it runs even when the dialog is
        // skipped.
        ARouteHelper.build("/integerProvider/PreGetNetWork").invoke();

        if (isShow) {
            return;
        }
        // Marked as shown before the dialog opens, so a second call on the same day returns early
        // even if the dialog did not appear.
        KvStore.put(currentTime, true);
        KvStore.remove(yesterDay);
        goIntegralDialog(v);
    }


    // 跳转加入QQ群
    public void showGoQQ(View v) {
        String key = "YOUR_QQ_GROUP_KEY";
        boolean isShow = joinQQGroup(key);
        if (!isShow) {
            CustomToast.with(fragmentActivity).setLongText("请您先安装QQ").show();
        }
        Logger.debug("show=" + isShow);

    }

    /**
     * 跳转到QQ
     */
    public boolean joinQQGroup(String key) {
        if (fragmentActivity == null) {
            return false;
        }
        Intent intent = new Intent();
        // The key is appended as the last query value; if no installed app handles this URI,
        // startActivity throws and the method returns false.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            fragmentActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 显示积分弹窗
     *
     * @param view
     */
    public void goIntegralDialog(View view) {

        // Casts the view's context to FragmentActivity, so the view must be hosted in one.
        ARouteHelper.build("com.obvadex.integral.provider.IntegralProvider.showIntegralDialog").invoke(((FragmentActivity) (view.getContext())), null, true);

    }


    /**
     * Holds the running countdown; startTime cancels any previous one before replacing it, so at
     * most one ticks at a time.
     */
    private CountDownTimer timer;

    /**
     * 开始计时器
     */
    public void startTime(long timeLong, TextView view) {
        // Zero or negative time means withdrawal is already allowed: the button is enabled at once
        // and any running timer is stopped.
        if (timeLong <= 0) {
            view.setText("提现");
            view.setEnabled(true);
            timerCancelView();
            return;
        }
        timerCancelView();
        view.setEnabled(false);
        // timeLong is in milliseconds; onTick divides by 1000, so formatDuration receives whole
        // seconds, e.g. 90500 ms left passes 90.
        timer = new CountDownTimer(timeLong, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(String.format("%s后可提现", TimeUtils.formatDuration((millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                view.setText("提现");
                view.setEnabled(true);
                timerCancelView();
            }
        };
        timerStartView();
    }

    /**
     * 销毁计时器
     */
    public void timerCancelView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开启计时器
     */
    public void timerStartView() {
        // Only valid after startTime has assigned the timer.
        timer.start();
    }


}
