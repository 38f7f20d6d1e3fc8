/*
 * Loads one UnifiedBannerView for the entry at adIndex of a list of own ad configs, puts it into
 * the ObvaDexAD container, and forwards its lifecycle to the host banner listener and to a
 * DnPreloadAdCallBack. The constructor pulls app id, union position id, aid, price and extra info
 * from that entry. loadAd reports the request, initializes GdtSdkManager if its flag is unset,
 * then builds, attaches and loads the view. adReceived and errorNotified keep the no-ad path from
 * calling onError more than once, or after a receive. The adIndex passed back with the error tells
 * the caller which entry failed.
 */
package com.obvadex.ad.banner;

import android.app.Activity;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.adkit.config.SdkConfig2;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TencentBannerLoader extends AdLoader {

    private Activity activity;
    public ObvaDexAD obvaDexAd;
    /**
     * 自有的广告配置对象
     */
    private NewAdInfo.DataBean adInfo;
    /**
     * The configured price from the entry, sent in each action report alongside the live ecpm.
     */
    private String price;
    private String extraInfo;
    private String reqId;
    private String appId;
    /**
     * 广点通的广告位置
     */
    private String positionId;
    /**
     * 自有广告 id
     */
    private String aid;
    /**
     * 广点通广告 Ecpm
     */
    private String ecpm = "";
    /**
     * 自有广告列表
     */
    private List<NewAdInfo.DataBean> adList;
    /**
     * 加载第几个广告
     */
    private int adIndex = 0;
    /**
     * 自有的广告位
     */
    private String adPositionId;
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    /**
     * 是否收到了广告
     */
    private boolean adReceived;
    /**
     * 失败只通知一次
     */
    private boolean errorNotified;

    /**
     * adIndex must be a valid index into adList and its entry must have union info, or
     * construction throws. adPositionId is the host position id, distinct from the union
     * positionId used to create the view.
     */
    public TencentBannerLoader(Activity activity, ObvaDexAD obvaDexAd,
                               ObvaDexAdNative.ObvaDexBannerADListener listener, List<NewAdInfo.DataBean> adList,
                               int adIndex, String reqId) {
        this.listener = listener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        this.adInfo = adList.get(adIndex);
        this.extraInfo = this.adInfo.getExtra_info();
        this.appId = this.adInfo.getUnionInfo().getAppId();
        this.positionId = this.adInfo.getUnionInfo().getPositionId();
        this.aid = this.adInfo.getAid();
        this.price = this.adInfo.getPrice();
        this.adPositionId = obvaDexAd.getPositionid();
    }

    /**
     * Created anew on each loadAd. destroyBanner, onADClosed and onNoAD destroy it.
     */
    private UnifiedBannerView bannerView;

    public void loadAd(DnPreloadAdCallBack callBack) {
        // The request is reported before any SDK work, so it is recorded even if setup throws.
        reportEvent(activity, "radac", obvaDexAd, adInfo
                , "", "", reqId, extraInfo);
        try {
            // GdtSdkManager owns the init flag, so init runs only while that flag is unset.
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }
            bannerView = new UnifiedBannerView(activity, positionId, new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {
                    AdLog.log(true, "优量汇Banner广告 onAdShow:" + System.currentTimeMillis());
                    adReceived = true;
                    if (callBack != null) {
                        // A receive is treated as the show: the callback's onSuccess gets the
                        // literal 5, then the union record, the listener's shown notice and the
                        // success event follow.
                        callBack.onSuccess(5);
                    }

                    //通知加载成功
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("3");
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setCurrentPostionId(positionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    reportUnion(dnUnionBean, 10, listener);
                    notifyAdShown(listener);
                    reportEvent(activity, "rads", obvaDexAd, adInfo
                            , "", "", reqId, extraInfo);
                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError) {

                    String msg = "";
                    int code = 0;
                    if (adError != null) {
                        msg = adError.getErrorMsg();
                        code = adError.getErrorCode();
                    }
                    AdLog.log(true, "优量汇Banner广告  onNoAD: " + msg);
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    // onError fires at most once and never after a receive, but the error event is
                    // still reported on every onNoAD.
                    if (!adReceived && !errorNotified) {
                        errorNotified = true;
                        if (callBack != null) {
                            callBack.onError(adIndex, code, msg);
                        }
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo
                            , code + "", msg + "", reqId, extraInfo);
                }

                @Override
                public void onADOpenOverlay() {
                    AdLog.log(true, "优量汇Banner广告 onADOpenOverlay: ");
                }

                @Override
                public void onADExposure() {
                    AdLog.log(true, "优量汇Banner广告 onADExposure:");
                    notifyAdExposed(listener);
                    reportEvent(activity, "exads", obvaDexAd, adInfo
                            , "", "", reqId, extraInfo);
                    try {
                        // getECPM may throw. In that case ecpm keeps its previous value, initially
                        // empty, and the status 2 report still goes out with it.
                        ecpm = "" + bannerView.getECPM();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportAdAction(activity, aid, appId, adPositionId, positionId, reqId, price, ecpm, 2);
                }

                @Override
                public void onADClosed() {
                    AdLog.log(true, "优量汇Banner广告 onADClosed");
                    if (bannerView != null) {
                        bannerView.destroy();
                    }
                    notifyAdClosed(listener);
                    reportEvent(activity, "adclose", obvaDexAd, adInfo
                            , "", "", reqId, extraInfo);
                }

                @Override
                public void onADClicked() {
                    AdLog.log(true, "优量汇Banner广告 onADClicked");
                    notifyAdClicked(listener);
                    reportEvent(activity, "ckads", obvaDexAd, adInfo
                            , "", "", reqId, extraInfo);
                    try {
                        // Same fallback as exposure. The click report uses status 3, with the
                        // configured price and the live ecpm side by side.
                        ecpm = bannerView.getECPM() + "";
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    reportAdAction(activity, aid, appId, adPositionId, positionId, reqId, price, ecpm, 3);
                }

                @Override
                public void onADLeftApplication() {
                    AdLog.log(true, "优量汇Banner广告 onADLeftApplication: ");
                }

                @Override
                public void onADCloseOverlay() {
                    AdLog.log(true, "优量汇Banner广告 onADCloseOverlay: ");
                }
            });
            // With a null container the view is still created and loaded, but never added to a
            // parent.
            if (obvaDexAd.getView() != null) {
                obvaDexAd.getView().removeAllViews();
                obvaDexAd.getView().addView(bannerView);
            }
            if (SdkConfig2.getInstance().gdtRefreshTime == 0) {
                bannerView.setRefresh(0);

            } else {
                bannerView.setRefresh(SdkConfig2.getInstance().gdtRefreshTime);
            }
            bannerView.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable during setup becomes onError with code 10002 and the exception
            // message. Without a callback, neither the error nor its event is reported.
            if (callBack != null) {
                callBack.onError(adIndex, 10002, e.getMessage());
                reportEvent(activity, "rade", obvaDexAd, adInfo
                        , "10002", e.getMessage() + "", reqId, extraInfo);
            }
        }

    }

    /**
     * 移除
     */
    public void destroyBanner() {
        // Safe to call before loadAd, since it does nothing while bannerView is null.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
