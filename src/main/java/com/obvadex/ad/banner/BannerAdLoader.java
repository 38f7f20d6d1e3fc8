/*
 * Loads one banner for the entry at a given index of a mediation data list, using the loader from
 * ZKAdManagerHolder, and renders it into the container view held by the ObvaDexAD. It reports the
 * banner's lifecycle to a preload callback, a banner listener and event and action reports. The
 * constructor copies the entry's ids, price and extra info into fields once, and every later
 * report reads those copies. load() sends a request event, builds the request and starts the load,
 * then relies on SDK callbacks. A load error or a thrown exception goes to the callback's onError,
 * while render success, click, close and exposure go to the listener and the reports.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.zkad.api.ZKAdManagerHolder;
import com.obvadex.zkad.bean.ZKAdRequest;
import com.obvadex.zkad.bean.ZKBannerAd;
import com.obvadex.zkad.listener.ZkBannerListener;

import java.util.List;

public class BannerAdLoader extends AdLoader {
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.ObvaDexBannerADListener listener;
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Position of this loader's entry in the data list; it selects adData in the constructor and
     * is passed back in callback.onError so the caller can tell which entry failed.
     */
    private int index = 0;
    private String reqId;
    private String extraInfo;
    private String appId;
    private String positionId;
    private String aid;
    private String price;
    private String adPositionId;
    /**
     * The selected entry; it is passed unchanged to every reportEvent call made by this loader.
     */
    private NewAdInfo.DataBean adData;

    private ZKAdRequest adRequest;

    public BannerAdLoader(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvaDexBannerADListener adListener,
                          List<NewAdInfo.DataBean> data, int index, String reqId) {
        listener = adListener;
        dataList = data;
        this.index = index;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // Throws if index is outside the list, and the getUnionInfo() calls below need a non-null
        // union info on the entry.
        adData = data.get(index);

        extraInfo = adData.getExtra_info();
        // Concatenating with an empty string turns the app id into a String, so a null id becomes
        // the text "null" rather than null.
        appId = adData.getUnionInfo().getAppId() + "";
        positionId = adData.getUnionInfo().getPositionId();
        aid = adData.getAid();
        price = adData.getPrice();
        // The ObvaDexAD position id is kept apart from the union position id above; both go into
        // the union bean and the action reports.
        adPositionId = obvaDexAd.getPositionid();
    }

    @Override
    public void load(final DnPreloadAdCallBack callback) {
        // The request event is sent before the try, so it is recorded even when building or
        // loading the request throws.
        reportEvent(activity, "radac",
                obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            // The two builders differ only in setAnnotation, which is called just when the
            // ObvaDexAD carries an annotation.
            if (obvaDexAd.getAnnotation() != null) {
                adRequest = new ZKAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(obvaDexAd.getExpressViewWidth())
                        .setExpressViewHeight(obvaDexAd.getExpressViewHeight())
                        .setAnnotation(obvaDexAd.getAnnotation())
                        .build();
            } else {
                adRequest = new ZKAdRequest.Builder()
                        .setPositionId(positionId)
                        .setExpressViewWidth(obvaDexAd.getExpressViewWidth())
                        .setExpressViewHeight(obvaDexAd.getExpressViewHeight())
                        .build();
            }

            // The size comes from the ObvaDexAD's express view width and height, and the union
            // positionId is used as the request's position id.
            ZKAdManagerHolder.get().createZKAdNative().loadBannerAd(
                    activity, adRequest, new ZkBannerListener() {
                        @Override
                        public void onAdError(int i, String s) {
                            AdLog.d("AcmeBanner广告 onAdError:" + s);
                            if (callback != null) {
                                // Load failures reach the preload callback with the fixed code
                                // 10003, while the SDK's own code i is sent only in the event
                                // report.
                                callback.onError(index, 10003, s);
                            }
                            reportEvent(activity, "rade",
                                    obvaDexAd, adData, i + "", s, reqId, extraInfo);
                        }

                        @Override
                        public void onAdLoad(List<ZKBannerAd> list) {
                            // Only the first banner of the returned list is used; any others are
                            // ignored.
                            ZKBannerAd zkBannerAd = list.get(0);
                            if (zkBannerAd != null) {
                                zkBannerAd.setBannerListener(new ZKBannerAd.BannerAdInteractionListener() {
                                    /**
                                     * 渲染成功
                                     */
                                    @Override
                                    public void onRenderSuccess(View view, int code) {
                                        AdLog.d("AcmeBanner广告 onAdShow:" + System.currentTimeMillis());
                                        AdLog.log(true, "AcmeBanner广告 onAdShow");
                                        if (obvaDexAd.getView() != null) {
                                            // Clearing the container first keeps exactly one
                                            // banner in it when a new one renders into the same
                                            // view.
                                            obvaDexAd.getView().removeAllViews();//先移除其他视图
                                            obvaDexAd.getView().addView(view);
                                        }
                                        // Success is signalled only after rendering, not on load,
                                        // so callback.onSuccess(0) means the view is already in
                                        // place if a container exists.
                                        notifyAdShown(listener);
                                        if (callback != null) {
                                            callback.onSuccess(0);
                                        }

                                        // Union report for this display: platform type "1" and
                                        // union platform id "0", with both position ids, the
                                        // request id and the app id.
                                        DnUnionBean dnUnionBean = new DnUnionBean();
                                        dnUnionBean.setPlatFormType("1");
                                        dnUnionBean.setUnionPlatFormId("0");
                                        dnUnionBean.setPositionId(adPositionId);
                                        dnUnionBean.setCurrentPostionId(positionId);
                                        dnUnionBean.setReqId(reqId);
                                        dnUnionBean.setAppId(appId);
                                        reportUnion(dnUnionBean, 10, listener);
                                        reportEvent(activity, "rads",
                                                obvaDexAd, adData, "", "", reqId, extraInfo);
                                    }

                                    /**
                                     * 点击
                                     */
                                    @Override
                                    public void onAdClick() {
                                        AdLog.d("AcmeBanner广告onAdClicked");
                                        notifyAdClicked(listener);
                                        reportEvent(activity, "ckads",
                                                obvaDexAd, adData, "", "", reqId, extraInfo);
                                        // The trailing argument is 3 for clicks and 2 for
                                        // exposures.
                                        reportAdAction(activity, aid, appId, adPositionId,
                                                positionId, reqId, price, "", 3);
                                    }

                                    /**
                                     * 关闭
                                     */
                                    @Override
                                    public void onAdClose() {
                                        AdLog.d("AcmeBanner广告 onAdClosed");
                                        notifyAdClosed(listener);
                                        reportEvent(activity, "adclose",
                                                obvaDexAd, adData, "", "", reqId, extraInfo);
                                    }

                                    @Override
                                    public void onAdShow() {
                                        AdLog.d("AcmeBanner广告 onAdExposed");
                                        notifyAdExposed(listener);
                                        reportEvent(activity, "exads",
                                                obvaDexAd, adData, "", "", reqId, extraInfo);
                                        reportAdAction(activity, aid, appId, adPositionId,
                                                positionId, reqId, price, "", 2);
                                    }

                                    // Render and interaction errors go only to the listener; the
                                    // preload callback is not told about them.
                                    @Override
                                    public void onRenderFail(String s, int i) {
                                        notifyAdError(s, listener);
                                    }

                                    @Override
                                    public void onError(String s) {
                                        notifyAdError(s, listener);
                                    }
                                });

                                // Rendering starts only after the interaction listener is set, so
                                // onRenderSuccess and the other events can reach it.
                                zkBannerAd.render();
                            }
                        }
                    });
        } catch (Throwable throwable) {
            // Catches anything thrown while building the request or starting the load; the
            // callback gets code 10003 while the event report uses "10002".
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            AdLog.d("AcmeBanner广告 onAdError:" + msg);
            if (callback != null) {
                callback.onError(index, 10003, msg);
            }
            reportEvent(activity, "rade",
                    obvaDexAd, adData, "10002", msg, reqId, extraInfo);
        }
    }

    @Override
    public void release() {
    }
}
