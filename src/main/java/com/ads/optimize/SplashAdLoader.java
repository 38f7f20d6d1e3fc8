/*
 * Runs a hot-boot splash request through OptimizeAdLoadManager and relays SDK splash callbacks to
 * AdManager2's event listener and an optional SplashListener. checkRequest either skips the ad,
 * telling the listener the splash is dismissed and to move on, or records the position id, applies
 * a default timeout and calls requestSplash. Once an ad shows, currentPositionId becomes the name
 * the SDK reports, and later events are tagged with that name. The dismiss event still uses the
 * requested id. A show also broadcasts a "splash_onAdShow" event through AdCallbackManager.
 */
package com.ads.optimize;

import android.text.TextUtils;

import com.common.adsdk.config.AdType;
import com.common.adsdk.listener.SplashListener;
import com.dn.sdk.listener.DnOptimizeSplashAdListener;
import com.dn.sdk.loadAd.OptimizeAdLoadManager;
import com.dn.sdk.loadAd.RequestInfo;

public class SplashAdLoader extends BaseAdLoader {
    private SplashListener splashListener;
    private String positionId;
    /**
     * Timeout in milliseconds passed to the SDK. 0 means unset: checkRequest turns it into 5000,
     * and setTimeoutMs(0) brings that default back for the next request.
     */
    private int timeoutMs;
    /**
     * Tag used by most callbacks: the requested id until onAdShow replaces it with the SDK's
     * reported name.
     */
    private String currentPositionId;

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void checkRequest(AdRequest2 adRequest) {

        // There is no super.checkRequest call, so a null adRequest fails with a plain
        // NullPointerException on this read, without the built message.
        if (!adRequest.enabled) {
            if (null != splashListener) {
                // The listener gets onAdDismissed and then turnToNext, in that order, so the
                // caller proceeds as if a splash had finished. Nothing reaches the event listener
                // on this path.
                splashListener.onAdDismissed();
                splashListener.turnToNext();
            }
            return;
        }

        // A null or empty position id throws NullPointerException instead of reaching the SDK.
        // Because this runs after the enabled check, a disabled request with no id does not throw.
        if (TextUtils.isEmpty(adRequest.positionId)) {
            throw new NullPointerException(ErrorMessageBuilder.buildErrorMessage(" positionID is null!"));
        }
        this.positionId = adRequest.positionId;

        if (timeoutMs == 0) {
            timeoutMs = 5000;
        }

        // Resetting here makes events before a show report the requested id, even if an earlier ad
        // had replaced it with an SDK name.
        currentPositionId = positionId;
        requestSplash();
    }

    /**
     * Reads positionId and timeoutMs from the fields, so it depends on checkRequest having set
     * them; calling it directly repeats the last request.
     */
    protected void requestSplash() {
        if (AdManager2.getInstance().getEventListener() != null) {
            AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.SPLASH, "onAdRequest");
        }
        RequestInfo info = new RequestInfo(positionId, timeoutMs);
        OptimizeAdLoadManager.getInstance().hotBootLoadSplash(info, splashAdListener);
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    private DnOptimizeSplashAdListener splashAdListener = new DnOptimizeSplashAdListener() {
        @Override
        public void onAdShow(String adnName) {
            currentPositionId = adnName;
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdShow");
            }

            if (splashListener != null) {
                splashListener.onAdShow();
            }

            // The broadcast goes out after both listeners have been called and carries only the
            // event name.
            AdEvent adEventTemp = new AdEvent();
            adEventTemp.name = "splash_onAdShow";
            AdCallbackManager.getInstance().dispatchObserverEvent(adEventTemp);
        }

        @Override
        public void onAdClicked() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdClicked");
            }

            if (splashListener != null) {
                splashListener.onAdClicked();
            }
        }

        @Override
        public void onAdExposure() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdExposure");
            }

            if (splashListener != null) {
                splashListener.onAdExposure();
            }
        }

        @Override
        public void onAdStatus(int type, Object data) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdBeanEvent(currentPositionId, AdType.SPLASH, "onAdStatus", type, data);
            }

            if (splashListener != null) {
                splashListener.onAdStatus(type, data);
            }
        }

        @Override
        public void onAdError(int errCode, String errMsg) {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdError");
            }

            if (splashListener != null) {
                splashListener.onAdError(errCode, errMsg);
            }
        }

        @Override
        public void onAdLoad() {
            if (AdManager2.getInstance().getEventListener() != null) {
                AdManager2.getInstance().getEventListener().onAdEvent(currentPositionId, AdType.SPLASH, "onAdLoaded");
            }
            if (splashListener != null) {
                splashListener.onAdLoad();
            }
        }

        @Override
        public void onAdDismissed() {
            if (AdManager2.getInstance().getEventListener() != null) {
                // Dismissal is tagged with the requested positionId, not currentPositionId, so
                // close events are grouped under the id that was requested.
                AdManager2.getInstance().getEventListener().onAdEvent(positionId, AdType.SPLASH, "onAdClose");
            }
            if (splashListener != null) {
                splashListener.onAdDismissed();
            }
        }
    };

    /**
     * Holds nothing to free; AdManager2.release calls it and then drops the instance.
     */
    public void release() {
    }
}
