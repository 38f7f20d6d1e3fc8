/*
 * Holds the shared state of one ad instance and routes its callbacks and tracking. A subclass
 * fills the fields by calling init, which reads a server ad data bean, or initWithGroMore, which
 * reads a GroMore bean. It then uses the dispatch methods. Those methods run the listener
 * callbacks and AdEventHandler events on the main thread: directly when the caller is already
 * there, otherwise posted to SdkConfig2's mainHandler. reportAdEvent always builds and sends its
 * tracking JSON on a TaskExecutor thread, whichever thread calls it.
 */
package com.obvadex.ad.base;

import android.app.Activity;
import android.content.Context;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.RewardReporter;
import com.obvadex.ad.adapter.TaskExecutor;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.event.AdEventHandler;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * The status flags and retryCount are plain public fields with no synchronization. This class only
 * gives them their defaults and never reads them.
 */
public abstract class AdBase {
    protected String adKey;
    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public NewAdInfo.DataBean adData;
    public String adTag;
    /**
     * extraInfo, appKey, price, aid and downloadTip are set only by init, so after initWithGroMore
     * they keep their defaults (null or 0) unless they were set earlier.
     */
    public String extraInfo;
    public String appId;
    public String positionId;
    protected String appKey;
    public String price;
    public String aid;
    protected int downloadTip;
    public String adPositionId;
    /**
     * unionPositionId is set only by initWithGroMore, while positionId is set only by init. Code
     * that reads one of them must know which initializer ran.
     */
    public String unionPositionId;
    public boolean exposed;
    public boolean clicked;
    public boolean closed = false;
    public boolean loaded = false;
    protected boolean isDestroyed = false;
    public int adType;
    public int retryCount = 0;
    public int adSource;
    /**
     * The int casts in both initializers truncate toward zero. For a floating size such as 320.7,
     * this field holds 320.
     */
    protected int expressViewWidth;
    protected int expressViewHeight;
    protected GroMoreBean groMoreBean;


    /**
     * Precondition: obvaDexAd, adData and adData.getUnionInfo() must be non-null, or this throws
     * NullPointerException partway through and leaves the earlier fields already assigned.
     */
    protected void init(Activity activity, ObvaDexAD obvaDexAd, NewAdInfo.DataBean adData, String tag, int type) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.adData = adData;
        this.adTag = tag;
        extraInfo = adData.getExtra_info();
        appId = adData.getUnionInfo().getAppId();
        positionId = adData.getUnionInfo().getPositionId();
        appKey = adData.getUnionInfo().getAppKey();
        downloadTip = adData.getDownload_tip();
        aid = adData.getAid();
        price = adData.getPrice();
        adPositionId = obvaDexAd.getPositionid();
        expressViewHeight = (int) obvaDexAd.getExpressViewHeight();
        expressViewWidth = (int) obvaDexAd.getExpressViewWidth();
        adType = type;
    }

    /**
     * obvaDexAd and groMoreBean must be non-null. adData is never assigned here, so it stays as it
     * was.
     */
    protected void initWithGroMore(Activity activity, ObvaDexAD obvaDexAd, GroMoreBean groMoreBean, String tag, int type) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.groMoreBean = groMoreBean;
        this.adTag = tag;
        adPositionId = obvaDexAd.getPositionid();
        appId = groMoreBean.getAppId();
        unionPositionId = groMoreBean.getUnionPositionId();
        expressViewHeight = (int) obvaDexAd.getExpressViewHeight();
        expressViewWidth = (int) obvaDexAd.getExpressViewWidth();
        adType = type;
    }

    /**
     * Both branches build the same nine-element array in the same order. If the argument list
     * changes, keep the two arrays in sync. The int isDownloaded is boxed to an Integer inside the
     * array.
     */
    public void dispatchAdEvent(Context context, String event, ObvaDexAD adInfo,
                                NewAdInfo.DataBean dataBean, String positionId,
                                String appId, String extraData, String aid, int isDownloaded) {
        if (NetworkUtils.isMainThread()) {
            ObvaDexDispatcher.dispatcher(AdEventHandler.class, new Object[]{context, event, adInfo, dataBean, positionId, appId, extraData, aid, isDownloaded});
        } else {
            // The event runs later, after this method returns. It uses the argument values
            // captured at the time of the call.
            SdkConfig2.getInstance().mainHandler.post(() -> ObvaDexDispatcher.dispatcher(AdEventHandler.class, new Object[]{context, event, adInfo, dataBean, positionId, appId, extraData, aid, isDownloaded}));
        }
    }

    /**
     * Returns before the report is built or sent, and both branches do the same thing. Any
     * Throwable, including an Error, is caught and printed inside the task, so a failed report
     * never reaches the caller.
     */
    public void reportAdEvent(Context context, String event, String appId, String positionId,
                              String price, String simulation, String extraData, String aid,
                              int isDownloaded, int adSource) {
        if (NetworkUtils.isMainThread()) { // 检测当前线程
            TaskExecutor.getInstance().execute(() -> {
                String adJosnStr = null;
                try {
                    adJosnStr = RewardReporter.buildReportJson(context, event, appId, positionId, price, simulation, extraData, aid, isDownloaded, adSource);
                    // statCollectionUrl is read when the task runs, not when reportAdEvent is
                    // called. If the URL is changed in between, the report goes to the new value.
                    RewardReporter.sendReport(SdkConfig2.getInstance().statCollectionUrl, adJosnStr, simulation, isDownloaded, positionId, aid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        } else {
//主动切换到子线程执行当前方法
            TaskExecutor.getInstance().execute(() -> {
                String adJosnStr = null;
                try {
                    adJosnStr = RewardReporter.buildReportJson(context, event, appId, positionId, price, simulation, extraData, aid, isDownloaded, adSource);
                    RewardReporter.sendReport(SdkConfig2.getInstance().statCollectionUrl, adJosnStr, simulation, isDownloaded, positionId, aid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Like every dispatch method below, this silently does nothing for a null listener. On the
     * main thread the callback finishes before the method returns; from any other thread it runs
     * asynchronously.
     */
    public void dispatchInterstitialLoad(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onAdLoad();
            }
        } else {
            // Ordering can differ from call order. Suppose a worker thread posts onAdLoad, and
            // then main-thread code calls dispatchInterstitialShow. onAdShow then runs directly,
            // before the queued onAdLoad.
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdLoad();
                }
            });
        }
    }

    /**
     * The parameters come in as (data, status), but the listener receives them as
     * onAdStatus(status, data).
     */
    public void dispatchInterstitialStatus(Object data, int status, ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onAdStatus(status, data);
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdStatus(status, data);
                }
            });
        }
    }

    /**
     * As with the interstitial version, data comes before status here, but the splash listener
     * gets status first.
     */
    public void dispatchSplashStatus(Object data, int status, ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onAdStatus(status, data);
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdStatus(status, data);
                }
            });
        }
    }

    /**
     * Reports a click on an interstitial ad to its listener, on the main thread.
     */
    public void dispatchInterstitialClick(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onADClicked();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }

    /**
     * Reports that the interstitial was exposed. Nothing here changes the exposed field; updating
     * it is up to the caller.
     */
    public void dispatchInterstitialExposure(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onADExposure();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        }
    }

    /**
     * Reports the interstitial's close. The closed field is left untouched by this method.
     */
    public void dispatchInterstitialClosed(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onADClosed();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onADClosed();
                }
            });
        }
    }

    /**
     * Forwards the interstitial's show callback, with the same threading rule as the methods
     * above.
     */
    public void dispatchInterstitialShow(ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onAdShow();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
    }

    /**
     * Forwards a splash click. Like the interstitial methods, it does not change the clicked
     * field.
     */
    public void dispatchSplashClick(ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onClicked();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onClicked();
                }
            });
        }
    }

    /**
     * Forwards the splash show event to the listener on the main thread.
     */
    public void dispatchSplashShow(ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onShow();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onShow();
                }
            });
        }
    }

    /**
     * Forwards onPresent. When called from a background thread, it keeps its place in
     * mainHandler's queue behind any earlier posts.
     */
    public void dispatchSplashPresent(ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onPresent();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onPresent();
                }
            });
        }
    }

    /**
     * Forwards the splash load event. The loaded field is not set by this method.
     */
    public void dispatchSplashLoad(final ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onAdLoad();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAdLoad();
                }
            });
        }
    }

    /**
     * Passes the extra string through unchanged, including null, to extendExtra.
     */
    public void dispatchSplashExtendExtra(final String extra, final ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.extendExtra(extra);
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.extendExtra(extra);
                }
            });
        }
    }

    /**
     * Forwards the splash dismissal on the main thread.
     */
    public void dispatchSplashDismissed(final ObvaDexAdNative.SplashListener listener) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onADDismissed();
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onADDismissed();
                }
            });
        }
    }

    /**
     * errMsg reaches onNoAD exactly as given, with no default text when it is null or empty.
     */
    public void dispatchSplashNoAd(final ObvaDexAdNative.SplashListener listener, final String errMsg) {
        if (NetworkUtils.isMainThread()) {
            if (listener != null) {
                listener.onNoAD(errMsg);
            }
        } else {
            SdkConfig2.getInstance().mainHandler.post(() -> {
                if (listener != null) {
                    listener.onNoAD(errMsg);
                }
            });
        }
    }
}
