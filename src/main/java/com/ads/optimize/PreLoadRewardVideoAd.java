/*
 * Keeps one rewarded-video ad preloaded through the ObvaDex native SDK and shows it on demand,
 * wrapping it in an OptimizeRewardVideoAd whose loading and loaded flags drive every decision.
 * loadAd either shows a ready cached ad, waits on a load already in flight, or starts a new
 * preload. SDK callbacks arrive on cacheListener, which forwards them to the stored listener and,
 * once a video is shown, clears the cache and preloads the next ad. immediatePlay, listener,
 * activity and requestInfo are mutable fields written by loadAd and read inside the callbacks, so
 * a later loadAd call changes what pending callbacks see.
 */
package com.ads.optimize;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dn.sdk.OptimizeLoadingDialog;
import com.dn.sdk.ad.OptimizeRewardVideoAd;
import com.dn.sdk.listener.DnOptimizeRewardVideoListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdManagerHolder;

public class PreLoadRewardVideoAd {

    /**
     * Activity of the latest network load; the next preload falls back to it, and onCacheSuccess
     * receives it when wrapping a cached ad.
     */
    public Activity activity;

    public RequestInfo requestInfo;

    /**
     * Wrapper whose isLoading and isReady state decides which branch loadAd takes; onCacheSuccess
     * replaces it when it is not ready.
     */
    public OptimizeRewardVideoAd rewardVideoAd;

    /**
     * Assigned only by showLoadingDialog, and dismissed on a cache hit, on a load that plays
     * immediately, on error and in cleanRewardVideoCache.
     */
    public OptimizeLoadingDialog loadingDialog = null;

    /**
     * 加载完成后是否立即播放
     */
    public boolean immediatePlay = false;

    /**
     * 是否已经展示
     */
    public boolean showing = false;

    /**
     * 是否播放过
     */
    public boolean played = false;

    public ObvaDexAdNative adNative;

    public DnOptimizeRewardVideoListener listener;

    /**
     * One listener object serves every preLoadRewardAd call, so lastCloseTime persists across
     * loads.
     */
    public ObvaDexAdNative.RewardVideoAdCacheListener cacheListener = new ObvaDexAdNative.RewardVideoAdCacheListener() {
        // Milliseconds of the last close that was handled; starting at 0 lets the first close pass
        // the 5-second check.
        public long lastCloseTime = 0;

        @Override
        public void onVideoCached() {
            DebugLog.logDebug(String.format("%s  onVideoCached", "OptimizePreLoadRewardVideoAd"));
            // Passes the immediatePlay value at callback time, so a real request that arrived
            // while a preload was in flight makes this load play automatically.
            onCacheSuccess(activity, immediatePlay);
        }

        @Override
        public void onAdLoad() {
            DebugLog.logDebug(String.format("%s  onAdLoad", "OptimizePreLoadRewardVideoAd"));

            // Forwarded only while a real request is pending; a background preload reports nothing
            // here.
            if(listener != null && immediatePlay) {
                listener.onAdLoad();
            }
        }

        @Override
        public void onVideoComplete() {
            DebugLog.logDebug(String.format("%s  onVideoComplete", "OptimizePreLoadRewardVideoAd"));
            if(listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onAdShow() {
            DebugLog.logDebug(String.format("%s  onAdShow", "OptimizePreLoadRewardVideoAd"));
            if(listener != null) {
                listener.onAdShow();
            }
            played = true;

            // The shown ad is cleared before the next preload starts, so the following loadAd does
            // not find it ready. The preload below passes false and null, which leaves the current
            // listener in place because loadAd replaces it only for real requests.
            cleanRewardVideoCache(PreLoadRewardVideoAd.this);
            Activity currentClickActivity = activity;
            //需要在激励视频播放的时候,缓存激励视频
            Activity mainActivity = OptimizeAdLoadManager.getInstance().mainActivity;

            DebugLog.logDebug(String.format("%s  cacheNextAd: %s", "OptimizePreLoadRewardVideoAd", mainActivity));
            //如果是非immPlay的加载,需要安全性判断
            if(mainActivity == null || mainActivity.isFinishing()) {
                loadAd(currentClickActivity, requestInfo, false, null);
            } else {
                loadAd(OptimizeAdLoadManager.getInstance().mainActivity, requestInfo, false, null);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            DebugLog.logDebug(String.format("%s  onAdVideoClick", "OptimizePreLoadRewardVideoAd"));
            if(listener != null) {
                listener.onAdVideoClick();
            }
        }

        @Override
        public void onAdClose() {
            // played is set before the duplicate check, so even a suppressed close marks the ad as
            // played.
            played = true;

            //5秒内重复的关闭回调不再处理
            if(System.currentTimeMillis() - lastCloseTime < 5 * 1000) {
                return ;
            }
            lastCloseTime = System.currentTimeMillis();

            DebugLog.logDebug(String.format("%s  onAdClose", "OptimizePreLoadRewardVideoAd"));
            if(listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onError(int code, String message) {
            DebugLog.logDebug(String.format("%s  onAdError  %s", "OptimizePreLoadRewardVideoAd", "code: " + code + " errorMsg: " + message));
            if(loadingDialog != null) {
                loadingDialog.dismissCusDialog();
            }
            // Clearing resets the loading flag, so the next loadAd sends a new request instead of
            // waiting on a load that failed.
            cleanRewardVideoCache(PreLoadRewardVideoAd.this);
            if(listener != null) {
                listener.onAdError(code, message);
            }
        }

        @Override
        public void onAdStatus(int code, Object o) {
            DebugLog.logDebug(String.format("%s  onAdStatus", "OptimizePreLoadRewardVideoAd"));
            if (listener != null) {
                listener.onAdStatus(code,o);
            }
        }

        @Override
        public void onRewardVerify(boolean b) {
            DebugLog.logDebug(String.format("%s  onRewardVerify：%s", "OptimizePreLoadRewardVideoAd", b));
            if(listener != null) {
                listener.onRewardVerify(b);
            }
        }
    };

    //--------------------preload相关------------------------
    public static final class SingletonHolder {
        /**
         * Built on first access of the holder class, which gives lazy, thread-safe creation
         * through class initialisation.
         */
        public static final PreLoadRewardVideoAd INSTANCE = new PreLoadRewardVideoAd();
    }

    /**
     * 加载激励视频广告
     * @param activity : 当前的OptimizeRewardVideoActivity
     * @param requestInfo : 广告请求信息
     * @param isReal : true 加载并时间到了后就展示 , false : 加载后不展示
     */
    public void loadAd(Activity activity, RequestInfo requestInfo, boolean isReal, DnOptimizeRewardVideoListener listener){
        // requestInfo must be non-null, since its position id is read for logging before anything
        // else.
        DebugLog.logDebug("********************************OptimizePreLoadRewardVideoAd*************************************");
        this.requestInfo = requestInfo;
        DebugLog.logDebug(String.format("%s  loadAd positionId: %s", "OptimizePreLoadRewardVideoAd", requestInfo.getPositionIdMain()));
        DebugLog.logDebug(String.format("%s  loadAd Activity: %s", "OptimizePreLoadRewardVideoAd", activity));
        //记录是否需要立马播放, 以便在视频缓存完成后,自动播放
        //需要播放的记录下当前的OptimizeRewardVideoActivity
        if(listener != null && isReal) {
            this.listener = listener;
        }
        // 判断有没有创建 OptimizeRewardAd
        DebugLog.logDebug(String.format("%s  rewardVideoAd  : %s  rewardVideoAd", "OptimizePreLoadRewardVideoAd", rewardVideoAd));
        // Created only when absent; cleanRewardVideoCache resets the same object's flags instead
        // of clearing the field.
        if (rewardVideoAd == null) {
            rewardVideoAd = new OptimizeRewardVideoAd(activity, requestInfo, null);
        }

        //预加载时超时设为15秒
        if(!isReal) {
            // This mutates the caller's requestInfo, so the 15000 ms timeout also applies to later
            // uses of that object.
            requestInfo.setTimeOut(15 * 1000);
        }
        //加载中的立即播放标记不被预加载覆盖
        if(!this.immediatePlay || !this.rewardVideoAd.isLoading()) {
            this.immediatePlay = isReal;
        }

        DebugLog.logDebug("OptimizePreLoadRewardVideoAd checkCache rewardVideoListener " + cacheListener + "  listener: " + listener + "  immPlay: " + isReal);
        boolean showLoaded = true;
        //判断当前是否是正在加载
        if(rewardVideoAd.isLoading()) {
            showLoadingDialog(requestInfo, isReal);
            DebugLog.logDebug(String.format("%s  激励视频加载中..... positionId: %s", "OptimizePreLoadRewardVideoAd", requestInfo.getPositionIdMain()));
            showLoaded = false;
        } else if(rewardVideoAd != null && rewardVideoAd.isReady()) {
            // On a cache hit, onAdLoad and onVideoCached are replayed before showing so the caller
            // sees the same callback sequence as a fresh load; a preload leaves the ready ad
            // untouched.
            if(isReal) {
                DebugLog.logDebug(String.format("%s from cache : dismissCusDialog; showRewardAd", "OptimizePreLoadRewardVideoAd"));
                //关闭加载框
                if(null != loadingDialog) {
                    loadingDialog.dismissCusDialog();
                }
                //需要在显示时,补齐回调关系,以便能够正常走完原本的流程
                //并且是只有缓存满足实时性时,才会补齐回调关系
                if(this.listener != null) {
                    this.listener.onAdLoad();
                    this.listener.onVideoCached();
                }
                showCachedAd();
            }else{
                DebugLog.logDebug(String.format("%s  缓存中的激励视频还未消费-- positionId: %s", "OptimizePreLoadRewardVideoAd", requestInfo.getPositionIdMain()));
            }

            showLoaded = false;
        }

        if(!showLoaded) {
            return ;
        }

        // Shows a dialog only for real requests, as showLoadingDialog returns early when show is
        // false.
        showLoadingDialog(requestInfo, isReal);

        ObvaDexAD obvaDexAD = new ObvaDexAD.Builder()
                .setPositionid(requestInfo.getPositionIdMain())
                .setTimeOut(requestInfo.getTimeOut() + 1000)
                .setRewardAmount(1)
                .setOrientation(1)
                .setRewardName("金币")
                .setUserID("1234")
                .build();

        //支持自己采集数据
        new AdTrackingTask(requestInfo, AdType2.REWARD_VIDEO, "adLoading");
        //如果需要后台缓存,需要记录这次传入的Activity,以便在重新加载时,使用该Activity加载广告
        this.activity = activity;
        // The loading flag is set before the request, so a loadAd arriving before any callback
        // takes the waiting branch.
        rewardVideoAd.setRewardVideoAdLoading(true);
        adNative = ObvaDexAdManagerHolder.get().createObvaDexAdNative();
        adNative.preLoadRewardAd(activity, obvaDexAD, cacheListener);
    }

    private void showCachedAd() {
        showRewardVideoAd();
        return ;
    }

    public final void showRewardVideoAd() {

        DebugLog.logDebug(String.format("%s  showRewardVideoAd", "OptimizePreLoadRewardVideoAd"));

        // Clearing loading and loaded before showAd means the wrapper no longer reports ready, so
        // a later loadAd starts a fresh request.
        showing = true;
        //标记视频已经播放
        if(rewardVideoAd != null){
            DebugLog.logDebug(String.format("%s  show loadAd showRewardVideoAd: %s", "OptimizePreLoadRewardVideoAd", rewardVideoAd.getActivity()));

            rewardVideoAd.setRewardVideoAdLoading(false);
            rewardVideoAd.setRewardVideoLoaded(false);
            rewardVideoAd.setActivity(null);
            rewardVideoAd.showAd();
        }
    }

    public final void onCacheSuccess(Activity activity, boolean isRealLoad){
        DebugLog.logDebug(String.format("%s RewardVideo CacheSuccess", "OptimizePreLoadRewardVideoAd"));
        if(null != listener && isRealLoad) {
            listener.onVideoCached();
        }

        // After a network load the wrapper is normally not ready, so it is replaced by one holding
        // the adNative that did the load; then it is marked loaded.
        if(!rewardVideoAd.isReady()) {
            rewardVideoAd = new OptimizeRewardVideoAd(activity, requestInfo, adNative);
        }
        rewardVideoAd.setRewardVideoAdLoading(false);
        rewardVideoAd.setRewardVideoLoaded(true);

        if(immediatePlay){
            DebugLog.logDebug(String.format("%s Real-time : dismissCusDialog; showRewardAd", "OptimizePreLoadRewardVideoAd"));

            if(loadingDialog != null){
                loadingDialog.dismissCusDialog();
            }
            // Shown 500 ms later through the manager's handler, after the dialog has been
            // dismissed.
            OptimizeAdLoadManager.getInstance().mHandler.postDelayed(() -> showCachedAd(), 500);
        }
    }

    /**
     * Static and takes the instance. It dismisses the dialog, destroys the ad, and leaves the
     * flags as loading false and loaded false.
     */
    public static void cleanRewardVideoCache(PreLoadRewardVideoAd ad) {
        // Does not reset listener, immediatePlay or activity; only the dialog and the wrapper are
        // touched.
        DebugLog.logDebug(String.format("%s cleanRewardVideoCache", "OptimizePreLoadRewardVideoAd"));
        if(null != ad.loadingDialog) {
            ad.loadingDialog.dismissCusDialog();
        }
        if(ad.rewardVideoAd != null) {
            ad.rewardVideoAd.destroy();
            ad.rewardVideoAd.setRewardVideoAdLoading(false);
            ad.rewardVideoAd.setRewardVideoLoaded(false);
        }
    }

    public final void showLoadingDialog(RequestInfo info, boolean show) {
        // Returns without a dialog when the top activity is missing or finishing, show is false,
        // or it is not a FragmentActivity; loadingDialog then keeps its previous value.
        Activity activity = OptimizeAdLoadManager.getInstance().topActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!show) {
            return;
        }

        if(!(activity instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity fragment = (FragmentActivity) activity;

        loadingDialog = new OptimizeLoadingDialog();
        loadingDialog.setDismissOnBackPressed(false);
        loadingDialog.setLoadingTime(info.getDialogTimeout());
        loadingDialog.setContentView(info.getDialogView());
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state.
        fragment.getSupportFragmentManager().beginTransaction().add(loadingDialog, "").commitAllowingStateLoss();
    }
}
