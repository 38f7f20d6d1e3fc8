/*
 * Lists every DataBean cached in IntegralDataCache, each with its icon, name, coupon amount and an
 * action button, and shows the sum as a total. showDialog throttles opening to once every 5 s.
 * Clicking an item registers an InstallListener with InstallTracker, which PackageReceiver calls,
 * and then launches, installs or downloads the app. A launch or a listener callback sets
 * rewardReady and pendingBean. When the fragment next resumes with both set, it opens
 * IntegralCouponRewardDialog for that bean. Closing the coupon dialog dismisses this dialog and
 * notifies its cancel listener.
 */
package com.obvadex.integral.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ads.optimize.AppLauncher;
import com.ads.optimize.DownloadTask;
import com.ads.optimize.GifDrawable;
import com.ads.optimize.ImageLoadHelper;
import com.ads.optimize.IntegralApi;
import com.ads.optimize.IntegralDataCache;
import com.ads.optimize.IntegralLog;
import com.ads.optimize.IntegralManager;
import com.ads.optimize.InstallTracker;
import com.ads.optimize.MathUtils;
import com.ads.optimize.ScreenUtil;
import com.ads.optimize.CustomToast;
import com.obvadex.base.fragmentdialog.AbstractFragmentDialog;
import com.obvadex.common.views.StrokeTextView;
import com.obvadex.common.download.DownloadHelper;
import com.obvadex.common.download.DownloadListener;
import com.obvadex.integral.R;
import com.obvadex.integral.bean.DataBean;
import com.obvadex.integral.databinding.IntegralDialogGiftBinding;
import com.obvadex.integral.listener.InstallListener;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 领取弹框
 */
public class IntegralGetGiftDialog extends AbstractFragmentDialog<IntegralDialogGiftBinding> {
    private AbstractFragmentDialog.CancelListener cancelListener;
    private List<DataBean> dataBeans = new ArrayList<>();
    /**
     * Starts at 0 and is accumulated once per row in renderDataList, which initViews calls once.
     */
    private double totalMoney;//总共金额
    /**
     * Kept so onResume does not open a second coupon dialog while one is showing.
     */
    private IntegralCouponRewardDialog couponDialog;
    /**
     * Set by a launch or by either InstallListener callback; onResume needs it true before it
     * opens the coupon dialog.
     */
    private boolean rewardReady = false;//应用已安装或已打开
    private DataBean pendingBean; //安装打开的应用
    /**
     * Static, so the 5-second throttle spans all instances and activities in the process.
     */
    private static long lastShowTime;//上次显示时间

    public static void showDialog(FragmentActivity activity, AbstractFragmentDialog.CancelListener cancelListener) {
        long currentTime = System.currentTimeMillis();
        // A call 3000 ms after the last accepted one returns here, while one at 5000 ms goes
        // ahead. The timestamp is updated before the activity check, so a call refused because the
        // activity is finishing still starts a new 5 s window.
        if (currentTime - lastShowTime < 5 * 1000) {
            return;
        } else {
            lastShowTime = currentTime;
        }
        
        if (activity == null || activity.isFinishing()) {
            return;
        }

        IntegralGetGiftDialog giftDialog = new IntegralGetGiftDialog();
        giftDialog.setCancelListener(cancelListener);
        FragmentManager fm = activity.getSupportFragmentManager();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost that the transaction may be lost if that state is restored.
        fm.beginTransaction().add(giftDialog, "integralDialog").commitAllowingStateLoss();
    }

    public IntegralGetGiftDialog() {
        super(false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.integral_dialog_gift;
    }

    @Override
    public void initViews() {
        dataBeans = IntegralDataCache.getInstance().getDataBeans();
        // With no cached list the dialog is dismissed and none of the setup below runs.
        if (dataBeans == null) {
            dismissDialog();
            return;
        }
        /*关闭弹框*/
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.ivClose.setVisibility(View.GONE);

        binding.llData.setVisibility(View.GONE);
        
        binding.tvAllowHint.setVisibility(View.GONE);
        binding.llCompleteHint.setVisibility(View.GONE);
        binding.tvAllowHint.setText(String.format("请务必允许\"%s\"安装应用", getString(R.string.app_name)));

        //延迟3秒展示关闭按钮
        binding.ivClose.postDelayed(this::showCloseButton, 3000);

        try {
            //显示动画
            int resId = R.drawable.integral_gif_one;
            if (dataBeans.size() == 2) {
                resId = R.drawable.integral_gif_two;
            } else if (dataBeans.size() >= 3) {
                resId = R.drawable.integral_gif_three;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels for the current screen.
            params.leftMargin = ScreenUtil.dpToPx(65.0F);
            params.rightMargin = ScreenUtil.dpToPx(70.0F);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            binding.llData.setPadding(0, 0, 0, ScreenUtil.dpToPx(10.0F));
            binding.llData.setLayoutParams(params);

            GifDrawable gifFromAssets = new GifDrawable(getResources(), resId);
            //动画播放一次
            gifFromAssets.setLoopCount(1);
            // The rows and hints appear only when this listener fires. If the GIF fails to load
            // they stay hidden, and only the close button shows after 3 s.
            gifFromAssets.addAnimationListener(index -> showRewardData(index));
            binding.ivGifBg.setImageDrawable(gifFromAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //移除 所有子视图
        binding.llData.removeAllViews();
        //渲染列表数据
        renderDataList();
    }


    /**
     * 关闭界面
     *
     * @param view
     */
    private void onCloseClick(View view) {
        dismissDialog();
        //同步最新列表数据
        IntegralManager.getInstance().refreshIntegralList();
    }

    /**
     * 展示关闭按钮
     */
    private void showCloseButton() {
        binding.ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * 动画结束后显示应用奖励数据
     *
     * @param index
     */
    private void showRewardData(int index) {
        binding.llData.setVisibility(View.VISIBLE);

        binding.tvAllowHint.setVisibility(View.VISIBLE);
        binding.llCompleteHint.setVisibility(View.VISIBLE);
    }

    /**
     * 渲染数据列表
     */
    private void renderDataList() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(10);
        numberFormat.setGroupingUsed(false);

        //逐项渲染应用列表
        for (int index = 0; index < dataBeans.size(); index++) {
            DataBean itemBean = dataBeans.get(index);
            // Inflated without a parent, so the LayoutParams set below are the only layout values
            // the row gets.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.integral_dialog_gift_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin goes only on rows after the first, so it spaces rows apart without
            // padding the top of the list.
            if (index > 0) {
                params.topMargin = ScreenUtil.dpToPx(10.0F);
            }
            view.setLayoutParams(params);
            ImageView imageView = view.findViewById(R.id.iv_app_logo);
            if (!TextUtils.isEmpty(itemBean.appIcon)) {
                ImageLoadHelper.loadImage(getContext(), itemBean.appIcon, imageView);
            }
            TextView textView = view.findViewById(R.id.tv_app_name);
            textView.setText(itemBean.name);

            StrokeTextView strokeTextView = view.findViewById(R.id.tv_btn);
            // Status 0–4 gets the install label and anything higher the open label. A package that
            // is already installed always gets the open label, whatever its status.
            strokeTextView.setText(itemBean.status <= 4 ? "安装并体验" : "立即体验");
            if (AppLauncher.isInstalled(itemBean.pkg)) {
                strokeTextView.setText("立即体验");
            }
            strokeTextView.setOnClickListener(view1 -> onItemClick(strokeTextView, itemBean, view1));

            TextView tvCouponNum = view.findViewById(R.id.tv_coupon_num);
            tvCouponNum.setText(String.format("×%s", numberFormat.format(itemBean.money)));
            totalMoney = MathUtils.add2(totalMoney, itemBean.money);

            binding.llData.addView(view);
        }

        binding.tvTotalCouponNum.setText(String.format("×%s", numberFormat.format(totalMoney)));

    }

    /**
     * 打开应用 或者安装应用或者下载应用
     *
     * @param view 控件
     */
    private void onItemClick(StrokeTextView view, DataBean itemBean, View v) {
        //打开并体验应用
        handleItemAction(view, itemBean);
    }

    private void handleItemAction(StrokeTextView view, DataBean dataBean) {
        // pendingBean is set as soon as the item is clicked, but onResume still waits for
        // rewardReady.
        this.pendingBean = dataBean;
        // Each click registers a listener under the item's package. PackageReceiver calls
        // onInstalled when the package is added, and onInstallFileReady when its data directory
        // appears within 50 s.
        InstallTracker.getInstance().addListener(dataBean.pkg, new InstallListener() {
            @Override
            public void onInstalled(String pkgName) {
                IntegralLog.log("integralLog", "  AppMonitor installComplete ");
                rewardReady = true;
                // An install moves the bean to status 4. The data-directory callback moves it to 5
                // and also reports activation.
                dataBean.status = 4;
                IntegralApi.fetchAppInfo(dataBean);
                pendingBean = dataBean;
            }

            @Override
            public void onInstallFileReady(String pkgName) {
                pendingBean = dataBean;
                rewardReady = true;
                dataBean.status = 5;
                IntegralApi.fetchAppInfo(dataBean);
                IntegralDataCache.getInstance().reportActivate(dataBean);
            }
        });
        if (AppLauncher.isInstalled(dataBean.pkg)) {
            //如果有了就打开
            if (TextUtils.isEmpty(dataBean.deepLink) || dataBean.deepLink.equals("null")) {
                if (!TextUtils.isEmpty(dataBean.pkg)) {
                    AppLauncher.launchApp(dataBean.pkg);
                    dataBean.status = 5;
                    IntegralApi.fetchAppInfo(dataBean);
                }
            } else {
                AppLauncher.openDeepLink(dataBean.deepLink);
            }
            //上报积分
            rewardReady = true;
            IntegralDataCache.getInstance().reportActivate(dataBean);
        } else {
            //没有安装 判断是否安装包文件有下载完成
            if (DownloadHelper.isDownloadComplete(dataBean.downloadUrl)) {
                //完成安装
                if (DownloadHelper.isDownloadComplete(dataBean.downloadUrl)) {
                    String filePath = DownloadHelper.getDownloadCompletePath(dataBean.downloadUrl);
                    DownloadHelper.installApp(getContext(), filePath);
                }
            } else {
                //开始下载
                CustomToast.with(getContext()).setShortText("下载中...").show();
                DownloadTask task = new DownloadTask();
                task.startDownload(dataBean, new DownloadListener() {
                    @Override
                    public void updateProgress(int progress) {
                        // Progress 42 shows as "42  %" padded with tabs. From 99 on, and on a
                        // download error, the button returns to the install label. Completion
                        // itself changes nothing here.
                        if (progress < 99) {
                            view.setText(String.format("\t\t%s  %s\t\t", progress, "%"));
                        } else {
                            view.setText("安装并体验");
                        }
                    }

                    @Override
                    public void downloadComplete(String filePath, String reqId) {
                    }

                    @Override
                    public void downloadError(String reqId) {
                        view.setText("安装并体验");
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The coupon dialog needs a live activity, a ready reward and a chosen bean. The usual
        // case is the user coming back from the launched or installed app.
        if (activity == null || activity.isFinishing() || !rewardReady || pendingBean == null) {
            return;
        }
        // While the previous coupon dialog is shown and not hidden, no new one is opened.
        if (couponDialog != null && !couponDialog.isHidden()) {
            return;
        }
        couponDialog = new IntegralCouponRewardDialog()
                .setDataBean(pendingBean)
                .setCancelListener(this::onCouponDialogClosed);
        couponDialog.show(activity.getSupportFragmentManager(), null);
    }

    private void onCouponDialogClosed() {
        // This dialog is dismissed before the outer cancel listener is notified.
        dismissDialog();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public IntegralGetGiftDialog setCancelListener(CancelListener cancelListener) {
        // Returns this so it can be chained in showDialog.
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
   
    @Override
    public boolean useDataBinding() {
        return true;
    }


}
