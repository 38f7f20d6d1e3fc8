/*
 * Shows the reward for one app taken from the DataBean given to setDataBean. initViews reads that
 * bean directly, so setDataBean must be called before the views are built. A one-shot GIF reveals
 * the reward area when its listener fires, and the close button appears after 3 s. The open button
 * launches, installs or downloads the app. After a launch, returning to the dialog swaps in the
 * claim button. Close and claim both notify the cancel listener, dismiss the dialog, invoke the
 * grade-refresh route and refresh the list.
 */
package com.obvadex.integral.widget;

import android.text.TextUtils;
import android.view.View;

import com.ads.optimize.AnimHelper;
import com.ads.optimize.AppLauncher;
import com.ads.optimize.DownloadTask;
import com.ads.optimize.GifDrawable;
import com.ads.optimize.ImageLoadHelper;
import com.ads.optimize.IntegralApi;
import com.ads.optimize.IntegralManager;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.common.download.DownloadHelper;
import com.obvadex.integral.R;
import com.obvadex.integral.bean.DataBean;
import com.obvadex.integral.databinding.IntegralDialogCouponRewardBinding;

import com.dn.drouter.ARouteHelper;

import java.io.IOException;
import java.text.NumberFormat;

public class IntegralCouponRewardDialog extends AbstractFragmentDialog<IntegralDialogCouponRewardBinding> {

    private AbstractFragmentDialog.CancelListener cancelListener;
    private DataBean dataBean;

    /**
     * Set only when handleOpenApp launches an installed app. onResume checks it so the buttons
     * change only after the user has actually left to open the app.
     */
    private boolean appOpened = false; //是否从应用打开

    public IntegralCouponRewardDialog() {
        super(false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_dialog_coupon_reward;
    }

    @Override
    public void initViews() {
        /*关闭弹框*/
        binding.ivClose.setOnClickListener(this::onCloseClick);
        // The close button stays hidden until showCloseButton runs 3 s later.
        binding.ivClose.setVisibility(View.GONE);

        binding.ivIconGet.setVisibility(View.GONE);
        binding.rlData.setVisibility(View.GONE);
        binding.clOpenApp.setVisibility(View.GONE);

        // The amount is shown without grouping and with up to 10 decimals, so 1500.5 becomes
        // "×1500.5" rather than "×1,500.5". The decimal separator follows the locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(10);
        numberFormat.setGroupingUsed(false);

        binding.tvCouponNum.setText(String.format("×%s", numberFormat.format(dataBean.money)));
        if (!TextUtils.isEmpty(dataBean.appIcon)) {
            ImageLoadHelper.loadImage(getContext(), dataBean.appIcon, binding.ivAppLogo);
        }
        binding.tvAppName.setText(dataBean.name);

        binding.ivIconOpenTaste.setOnClickListener(this::onOpenTasteClick);
        binding.ivIconGet.setOnClickListener(this::onGetClick);
        //延迟3秒展示关闭按钮
        binding.ivClose.postDelayed(this::showCloseButton, 3000);

        try {
            //显示动画
            GifDrawable gifFromAssets = new GifDrawable(getResources(), R.drawable.integral_gif_three);
            //动画播放一次
            gifFromAssets.setLoopCount(1);
            // The index passed to the listener is not used by showRewardData.
            gifFromAssets.addAnimationListener(index -> showRewardData(index));
            binding.ivGifBg.setImageDrawable(gifFromAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭界面
     *
     * @param view
     */
    private void onCloseClick(View view) {
        // The cancel listener runs before dismissal; the parent gift dialog relies on this to
        // close itself.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismissDialog();
        ARouteHelper.build("/cash/gradeRefreshActivity").invoke();
        //同步最新列表数据
        IntegralManager.getInstance().refreshIntegralList();
    }

    /**
     * 立即体验
     *
     * @param view
     */
    private void onOpenTasteClick(View view) {
        handleOpenApp(dataBean);
    }

    /**
     * 点击领取
     *
     * @param view
     */
    private void onGetClick(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        // The listener has already been notified even when this check fails and the dialog stays
        // open.
        if (getActivity() != null && dataBean != null) {
            dismissDialog();
            ARouteHelper.build("/cash/gradeRefreshActivity").invoke();
            //同步最新列表数据
            IntegralManager.getInstance().refreshIntegralList();
        }
    }

    /**
     * 展示关闭按钮
     */
    private void showCloseButton() {
        binding.ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * 动画结束后显示应用奖励数据
     */
    private void showRewardData(int index) {
        binding.rlData.setVisibility(View.VISIBLE);
        AnimHelper.startFlash(binding.ivLight, 5000, null);
        // Status 0–4 shows the open-app row and status 5 shows the claim button. A status above 5
        // shows neither.
        if (dataBean.status <= 4) {
            binding.clOpenApp.setVisibility(View.VISIBLE);
        }
        if (dataBean.status == 5) {
            //已经打开应用
            binding.ivIconGet.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  打开或者完成安装
     * @param dataBean
     */
    private void handleOpenApp(DataBean dataBean) {
        //判断是否安装
        if (AppLauncher.isInstalled(dataBean.pkg)) {
            // The literal string "null" counts as no deep link, so the app is launched by package
            // name instead.
            if (TextUtils.isEmpty(dataBean.deepLink) || dataBean.deepLink.equals("null")) {
                if (!TextUtils.isEmpty(dataBean.pkg)) {
                    AppLauncher.launchApp(dataBean.pkg);
                    dataBean.status = 5;
                    // Only the package-launch branch sends fetchAppInfo; the deep-link branch just
                    // sets status 5 below.
                    IntegralApi.fetchAppInfo(dataBean);
                }
            } else {
                AppLauncher.openDeepLink(dataBean.deepLink);
            }
            appOpened = true;
            dataBean.status = 5;
        } else {
            //没有安装 判断是否安装包文件有下载完成
            if (DownloadHelper.isDownloadComplete(dataBean.downloadUrl)) {
                //完成安装
                if (DownloadHelper.isDownloadComplete(dataBean.downloadUrl)) {
                    String filePath = DownloadHelper.getDownloadCompletePath(dataBean.downloadUrl);
                    // Hands the completed download's file path to the system installer rather than
                    // downloading again.
                    DownloadHelper.installApp(getContext(), filePath);
                }
            } else {
                //开始下载
                DownloadTask task = new DownloadTask();
                // Used when the app is neither installed nor fully downloaded.
                task.startDownload(dataBean);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The buttons change only when the app was launched from here and the status is 5. Coming
        // back from an installer prompt leaves the layout as it was.
        if (appOpened) {
            if (dataBean.status == 5) {
                //已经打开应用
                binding.clOpenApp.setVisibility(View.GONE);
                binding.ivIconGet.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }    

    public IntegralCouponRewardDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Returns this so the call can be chained with setCancelListener before show.
     */
    public IntegralCouponRewardDialog setDataBean(DataBean data) {
        this.dataBean = data;
        return this;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

}
