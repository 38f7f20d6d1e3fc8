/*
 * Holds static helpers that connect an ad facade to the Android activity and the Unity player.
 * Each public entry point first refreshes channel, device id and user id through updateAdConfig.
 * After a rewarded video closes, an interstitial may be scheduled. If verification was requested
 * and granted, a reward dialog also opens; a non-positive score makes it poll the quota log up to
 * three times, 2 seconds apart. Banner and end-of-game template ads are inflated into the
 * activity's content root and report teardown or height to Unity with UnitySendMessage. Static
 * state is shared across calls: interstitialLoading gates overlapping interstitial requests and
 * retryCount counts polls.
 */
package com.obvadex.game.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.common.adsdk.listener.BannerListener;
import com.common.adsdk.listener.InterstitialListener;
import com.common.adsdk.listener.TemplateListener;
import com.ads.optimize.AdFacade;
import com.ads.optimize.AdManager3;
import com.ads.optimize.CustomToast;
import com.ads.optimize.DeviceUtils;
import com.ads.optimize.InterstitialScheduler;
import com.ads.optimize.Logger;
import com.ads.optimize.ScreenUtil;
import com.ads.optimize.TokenUtils;
import com.ads.optimize.WithdrawRepository;
import com.obvadex.common.contract.AdReqIdManager;
import com.obvadex.game.R;
import com.obvadex.game.widget.VideoRewardDialog;
import com.helper.adhelper.listener.VideoEventListener;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class AdManager {
    /**
     * Set by loadInterstitial and by the listener's load, show and click callbacks. It is cleared
     * on close, on error, or when the activity is missing or destroyed, and while it is true
     * further loadInterstitial calls return early.
     */
    private static boolean interstitialLoading = false;
    /**
     * A single counter shared by every polling sequence. showRewardDialog resets it, so starting a
     * new dialog restarts the count for any poll already running.
     */
    static int retryCount = 0;

    /**
     * 更新
     */

    public static void updateAdConfig() {
        AdManager3.getInstance().setChannel(DeviceUtils.getChannel());
        // TextUtils.isEmpty also treats null as empty, so the facade receives an empty string
        // instead of null for a missing id.
        AdManager3.getInstance().setOaid(!TextUtils.isEmpty(DeviceUtils.getOaid()) ? DeviceUtils.getOaid() : "");
        AdManager3.getInstance().setUserId(!TextUtils.isEmpty(TokenUtils.getUserId()) ? TokenUtils.getUserId() : "");
    }


    /**
     * 加载视频广告
     *
     * @param verify 奖励验证通过后是否展示奖励弹窗
     */
    public static void showRewardVideo(final FragmentActivity activity, boolean verify, AdVideoWrapperListener callback) {
        updateAdConfig();
        /**
         * 加载激励广告
         */
        AdFacade.getInstance().loadRewardVideo("REWARD_VIDEO_AD_ID", new VideoEventListener() {
            // Ensures the close handling runs once, even if the close callback is reported more
            // than once.
            boolean haveCalled = false;
            boolean verified = false;
            // Holds the last value passed to onProgress. If none arrives it stays 0.0, and the
            // reward dialog then goes down the polling path.
            double score;
            @Override
            public void onAdClose() {
                if (haveCalled) {
                    return;
                }
                haveCalled = true;
                if (callback != null) {
                    callback.onAdClose();
                }
                // The interstitial is scheduled on every first close, whether or not the reward
                // was verified. The reward dialog follows only when verify was requested and
                // onRewardVerify reported true.
                showInterstitialAfterDelay(activity);
                if(!verify){
                    return;
                }
                if(!(verified)){
                    return;
                }
                showRewardDialog(activity, score);

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdLoad() {

            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                // The most recent verification result is the one onAdClose checks.
                verified = b;
                if (callback != null) {
                    callback.onRewardVerify(b);
                }
            }

            @Override
            public void onAdVideoClick() {

            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }

            @Override
            public void onAdStatus(int i, Object o) {

            }

            @Override
            public void onProgress(double v) {
                Logger.debug("onReportResult"+v);
                score = v;
            }
        });


    }

    private static void showInterstitialAfterDelay(FragmentActivity activity) {
        Logger.debug("=展示插屏开始");
        // The scheduler decides whether an interstitial is due and how long to wait. A
        // CountDownTimer serves only as a delay, so with 3000 ms loadInterstitial runs about three
        // seconds after close and the ticks are ignored.
        if (activity != null && InterstitialScheduler.getInstance().shouldShowInterstitial()) {
            int time = InterstitialScheduler.getInstance().getCloseTimeMillis();
            Logger.debug("time="+time);
            new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    Logger.debug("finish 开始展示开屏广告");
                    loadInterstitial(activity);
                }
            }.start();
        } else {
            Logger.debug("=不展示插屏开始");
        }
    }

    private static void showRewardDialog(FragmentActivity activity, double showScore) {
        // Starts a fresh count of three polls for this dialog.
        retryCount = 0;
        String reqId = AdReqIdManager.getInstance().getReqId();
        Logger.debug("=reqId=="+reqId);
        Logger.debug("=newShowScore=="+showScore);

        VideoRewardDialog videoRewardDialog = new VideoRewardDialog();
        videoRewardDialog.setQuota(showScore);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, instead of throwing.
        activity.getSupportFragmentManager().beginTransaction().add(videoRewardDialog, "integralDialog").commitAllowingStateLoss();
        // A positive score is already final. Otherwise the dialog stays open while the quota is
        // fetched by request id.
        if (showScore > 0) {
            return;
        }
        if (TextUtils.isEmpty(reqId)) {
            // Without a request id there is nothing to poll, so the dialog is told at once that
            // the quota failed.
            videoRewardDialog.onQuotaFailed();
            return;
        }
        pollRewardResult(activity, reqId, videoRewardDialog);

    }

    public static void pollRewardResult(final FragmentActivity activity, String reqId, VideoRewardDialog videoRewardDialog) {
        // Polling ends as soon as the dialog is null, no longer reports showsDialog, or has been
        // removed after its first poll.
        if (videoRewardDialog == null || !(videoRewardDialog.getShowsDialog())
                || (retryCount > 0 && !videoRewardDialog.isAdded())) {
            return;
        }
        // The counter goes 1, 2 and 3 across three requests, 2 seconds apart. The next entry finds
        // 3, shows a short failure toast and marks the dialog failed, so at most three requests
        // are made.
        if (retryCount == 3) {
            CustomToast.with(activity).setShortText("额度下发失败").show();
            videoRewardDialog.onQuotaFailed();
            return;
        }
        retryCount++;
        WithdrawRepository repository = new WithdrawRepository();
        // Each poll creates a new repository and observes its result with the activity as
        // lifecycle owner, so results stop arriving once the activity is destroyed.
        repository.getQuotaLog(reqId).observe(activity, aDouble -> {
            handleRewardScore(videoRewardDialog, activity, reqId, aDouble);
        });
    }

    private static void handleRewardScore(VideoRewardDialog videoRewardDialog, FragmentActivity activity, String reqId, Double aDouble) {
        // A positive amount updates the dialog and ends polling, because no further call is made.
        // Zero or a negative amount schedules another poll.
        if (aDouble > 0) {
            videoRewardDialog.setQuota(aDouble);
        } else {
            retryPollAfterDelay(activity, reqId, videoRewardDialog);
        }
    }

    public static void retryPollAfterDelay(final FragmentActivity activity, String reqId, VideoRewardDialog videoRewardDialog) {
        // Used as a 2-second delay; only onFinish does anything, and it re-enters
        // pollRewardResult.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                pollRewardResult(activity, reqId, videoRewardDialog);
            }
        }.start();
    }


    /**
     * 展示banner广告
     */
    public static void showBanner(FragmentActivity activity) {
        updateAdConfig();
        //控件设置
        ViewGroup contentViewGroup = (ViewGroup)
                activity.getWindow().getDecorView().findViewById(android.R.id.content);
        //获取之前的view
        ViewGroup bannerIdLayout = (ViewGroup) contentViewGroup.findViewById(R.id.banner_id_layout);
        // Removes the view left by an earlier call, so repeated calls do not stack banners in the
        // content root.
        if (bannerIdLayout != null) {
            contentViewGroup.removeView(bannerIdLayout);
        }
        View bannerView = LayoutInflater.from(activity).inflate(R.layout.game_ad_view_banner, contentViewGroup, false);
        RelativeLayout viewGroup = bannerView.findViewById(R.id.ad_view);
        ImageView closeAdImage = bannerView.findViewById(R.id.close_ad_image);
        // Inflating with a parent and attachToRoot false gives the view layout params generated by
        // that parent, so this is not null here.
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bannerView.setLayoutParams(layoutParams);
        bannerView.setVisibility(View.VISIBLE);
        closeAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewGroup.removeAllViews();
                contentViewGroup.removeView(bannerView);
                notifyBannerOver(activity);
            }
        });
        contentViewGroup.addView(bannerView);

        // The variable h holds the screen width in pixels, which is converted to dp. The banner
        // height is one sixth of that width, so 360 dp wide gives 60 dp.
        int h = ScreenUtil.getScreenWidth();
        float width = ScreenUtil.px2dp(activity, h);
        int w = (int) width;
        Logger.info("sdkLog==w=" + w);
        int footH = w / 6;
        Logger.info("sdkLog==h=" + footH);


        AdFacade.getInstance().loadBanner("BANNER_AD_ID", viewGroup, w, footH, new BannerListener() {


            @Override
            public void onAdShow() {
                // The close button appears only once the ad is actually shown.
                closeAdImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClose() {
                // A close from the SDK, an error and the user's close tap all tear down the same
                // way and tell Unity the banner is over.
                closeAdImage.setVisibility(View.INVISIBLE);
                viewGroup.removeAllViews();
                contentViewGroup.removeView(bannerView);
                notifyBannerOver(activity);

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onError(int i, String s) {
                viewGroup.removeAllViews();
                contentViewGroup.removeView(bannerView);
                notifyBannerOver(activity);
            }

            @Override
            public void onAdStatus(int i, Object o) {

            }
        });
    }

    public static void notifyBannerOver(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Logger.debug("BannerIsOver 调用了");
        // Sends the BannerIsOver message with an empty argument to the SDKManager object on the
        // Unity side.
        UnityPlayer.UnitySendMessage("SDKManager", "BannerIsOver", "");
    }

    /**
     * 显示插屏
     */
    public static void loadInterstitial(FragmentActivity activity) {
        updateAdConfig();
        // Clearing the flag here keeps a destroyed activity from blocking later interstitial
        // requests.
        if (activity == null || activity.isDestroyed()) {
            interstitialLoading = false;
            return;
        }
        Logger.debug("loadInterstitialView" + interstitialLoading);
        if (interstitialLoading) {
            return;
        }
        interstitialLoading = true;
        // The first load call passes a null listener. If an ad is ready right away, the listener
        // is attached afterwards; if not, loadAndShowInterstitial is used with the listener.
        AdFacade.getInstance().loadInterstitial(activity, "INTERSTITIAL_AD_ID", null);
        if (AdFacade.getInstance().isInterstitialReady()) {
            AdFacade.getInstance().setInterstitialListener(new InterListener());
        } else {
            AdFacade.getInstance().loadAndShowInterstitial(activity, "INTERSTITIAL_AD_ID", new InterListener());
        }
    }



    public static void showEndAd(FragmentActivity activity) {
        updateAdConfig();
        int h = ScreenUtil.getScreenWidth();
        float width = ScreenUtil.px2dp(activity, h);
        int w = (int) width;

        ViewGroup contentViewGroup = (ViewGroup)
                activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup tempIdLayout = (ViewGroup) contentViewGroup.findViewById(R.id.temp_id_layout);
        if (tempIdLayout != null) {
            // Same replacement step as the banner: a previous end-ad view is removed before a new
            // one is added.
            contentViewGroup.removeView(tempIdLayout);
        }
        View tempView = LayoutInflater.from(activity).inflate(R.layout.game_ad_view_end, contentViewGroup, false);
        RelativeLayout viewGroup = (RelativeLayout) tempView.findViewById(R.id.ad_view);
        ViewGroup.LayoutParams layoutParams = tempView.getLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        tempView.setLayoutParams(layoutParams);
        tempView.setVisibility(View.VISIBLE);
        contentViewGroup.addView(tempView);

        AdFacade.getInstance().loadNewsFeed("TEMPLATE_AD_ID", new TemplateListener() {
            @Override
            public void onAdClose() {
                viewGroup.removeAllViews();
                contentViewGroup.removeView(tempView);

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdLoad(List<View> list) {
                // Only the first returned view is added. The height is measured in a posted
                // runnable, after the view has gone through layout.
                if (list != null && list.size() != 0) {

                    if (viewGroup != null) {
                        viewGroup.addView(list.get(0));
                        viewGroup.post(() -> {
                            int measuredHeight = viewGroup.getMeasuredHeight();
                            Logger.debug("viewGroup" + measuredHeight);
                            // The measured pixel height is sent to Unity in dp as SetUiUp, so 300
                            // px at density 2.0 is sent as "150".
                            int dpHeight = (int) ScreenUtil.px2dp(activity, measuredHeight);
                            Logger.debug(" viewGroup-newHeight" + dpHeight);
                            Logger.debug("d=" + Thread.currentThread().getName());
                            UnityPlayer.UnitySendMessage("SDKManager", "SetUiUp", dpHeight + "");

                        });
                    }
                }
            }

            @Override
            public void onAdShow() {
                Logger.debug("== show");
            }

            @Override
            public void onError(int type, String msg) {

                // Unlike the banner, a close or an error here removes the views without sending
                // any message to Unity.
                viewGroup.removeAllViews();
                contentViewGroup.removeView(tempView);
            }

            @Override
            public void onAdStatus(int i, Object o) {

            }
        });
    }


    /**
     * The private constructor limits creation to AdManager. Load, show and click keep
     * interstitialLoading set, while close and error release it so the next interstitial can load.
     */
    static class InterListener implements InterstitialListener {
        private InterListener() {}

        @Override
        public void onAdLoad() {
            interstitialLoading = true;
        }

        @Override
        public void onAdClose() {
            interstitialLoading = false;
        }

        @Override
        public void onAdShow() {
            interstitialLoading = true;

        }

        @Override
        public void onAdExposure() {

        }

        @Override
        public void onAdClick() {
            interstitialLoading = true;

        }

        @Override
        public void onError(int i, String s) {
            interstitialLoading = false;

        }
    }
}
