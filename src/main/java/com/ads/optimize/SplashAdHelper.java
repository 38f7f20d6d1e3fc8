/*
 * Loads a splash ad into a container supplied by the caller and decides when the caller may leave
 * the splash screen. checkActivityRequestWithContainer validates the request, stores the container
 * and position ids and defaults the timeout. loadSplash2 then hands both ids to
 * OptimizeAdLoadManager. SDK callbacks go to AdManager2's event listener and the SplashListener.
 * Error and dismiss go through turnToNext, which works with onResume via nextPending so that
 * listener.turnToNext fires only after both the ad has ended and the host has resumed, in either
 * order. reset clears that flag for a new round.
 */
package com.ads.optimize;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.SplashListener;
import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

public class SplashAdHelper extends BaseAdLoader {
    /**
     * False until either the ad ends or onResume runs; once it is true, the other of the two calls
     * listener.turnToNext. For example, a dismiss sets it true and the next onResume navigates; or
     * onResume sets it true and a later dismiss navigates.
     */
    private boolean nextPending = false;

    private String positionIdMain;
    private String positionIdSecondary;
    /**
     * Starts as the main id and is replaced by the id the SDK reports in onAdShow, which may be
     * the secondary one; onAdLoad reports positionIdMain instead.
     */
    private String currentPositionId;

    /**
     * Zero means unset. The first request turns it into 6000, and it keeps that value for later
     * requests unless setTimeout changes it.
     */
    private int timeout;
    private ViewGroup container;
    private SplashListener listener;

    private final DnOptimizeSplashAdListener adListener = new DnOptimizeSplashAdListener() {
        @Override
        public void onAdShow(String showPosition) {
            currentPositionId = showPosition;
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdShow");
            }

            if (listener != null) {
                listener.onAdShow();
            }
            // Goes to AdCallbackManager's EventObserver list.
            AdEvent event = new AdEvent();
            event.name = "splash_onAdShow";
            AdCallbackManager.getInstance().dispatchObserverEvent(event);

        }

        @Override
        public void onAdClicked() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdClicked");
            }
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdExposure() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdExposure");
            }
            if (listener != null) {
                listener.onAdExposure();
            }
        }

        @Override
        public void onAdStatus(int status, Object object) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdBeanEvent(currentPositionId, AdType.SPLASH, "onAdStatus", status, object);
            }
            if (listener != null) {
                listener.onAdStatus(status, object);
            }
        }

        @Override
        public void onAdError(int errCode, String errMessage) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdError");
            }
            if (listener != null) {
                listener.onAdError(errCode, errMessage);
            }
            // Counts as the ad ending for the navigation handshake, the same as a dismissal.
            turnToNext();
        }

        @Override
        public void onAdLoad() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(positionIdMain, AdType.SPLASH, "onAdLoaded");
            }
            if (listener != null) {
                listener.onAdLoad();
            }
        }

        @Override
        public void onAdDismissed() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdClose");
            }
            if (listener != null) {
                listener.onAdDismissed();
            }
            turnToNext();
        }
    };

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void checkActivityRequestWithContainer(Activity activity, AdRequest2 request, ViewGroup container) {

        // A disabled request dismisses and navigates at once through the listener, bypassing
        // nextPending and loading nothing.
        if (!request.enabled) {
            if (this.listener != null) {
                listener.onAdDismissed();
                //去下一页
                listener.turnToNext();
            }
            return;
        }
        // At least one of the two ids must be non-empty and container must be non-null; otherwise
        // a NullPointerException naming this file and line is thrown.
        if (TextUtils.isEmpty(request.positionId) && TextUtils.isEmpty(request.positionIdSecondary))
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" positionID is null!"));
        if (container == null) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" adContainer is null!"));
        }
        this.container = container;
        this.positionIdMain = request.positionId;
        this.positionIdSecondary = request.positionIdSecondary;
        this.currentPositionId = positionIdMain;

        if (timeout == 0) {
            timeout = 6000;
        }
        loadSplash2(activity);
    }


    protected void loadSplash2(Activity activity) {
        if (activity == null)
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" activity is null!"));

        //接口回调
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(positionIdMain, AdType.SPLASH, "onAdRequest");
        }
        RequestInfo requestInfo = new RequestInfo(positionIdMain, container, timeout);
        requestInfo.setPositionIdSecondary(positionIdSecondary);
        OptimizeAdLoadManager.getInstance().loadSplash(activity, requestInfo, adListener);
    }


    public void reset() {
        nextPending = false;
    }

    /**
     * Calls turnToNext on the listener when the flag is already armed, then always arms it, so
     * every later resume navigates again until reset.
     */
    public void onResume() {
        if (nextPending && listener != null) {
            listener.turnToNext();
        }
        nextPending = true;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private void turnToNext() {
        if (nextPending) {
            if (listener != null) {
                listener.turnToNext();
            }
        } else {
            nextPending = true;
        }
    }

    //判断是否为返回键或按下事件
    public boolean isDismissKey(int keyCode, KeyEvent event) {
        // True for the back key in any action and for a key-down of any key; event is read only
        // when keyCode is not back, so it must be non-null in that case.
        return (keyCode == KeyEvent.KEYCODE_BACK
                || event.getAction() == KeyEvent.ACTION_DOWN);
    }

    /**
     * Does nothing until a request has stored a container.
     */
    public void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }


}
