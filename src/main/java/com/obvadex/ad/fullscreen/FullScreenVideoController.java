/*
 * Wraps one full-screen video ad from the KsAdSDK, loading it with loadAd and playing it with
 * showAd. loadAd reports a request, initializes the SDK through KsSdkManager if needed, parses the
 * union position id, and asks the load manager for ads. The first returned ad is stored and the
 * preload callback and listener are told. showAd plays that stored ad with an orientation-based
 * config and forwards each playback event to the listener and to report calls. Because
 * fullScreenVideoAd is written by loadAd and read by showAd, showAd only plays after a successful
 * load and otherwise reports error 10001.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.KsSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class FullScreenVideoController extends BaseFullVideoAd
{
    /**
     * Set only in onFullScreenVideoAdLoad, from the first element of the returned list, and stays
     * null until then.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private ObvaDexAdNative.FullSreenVideoListener listener;
    private List<NewAdInfo.DataBean> adList;
    private int position = 0;
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adData;
    private String reqId;
    private String extraInfo;
    private int downloadTip;
    private int orientation;
    private String appId;
    private String unionPositionId;
    private String aid;
    private String price;
    private String positionId;
    /**
     * Both start false. A click sets adClicked and the first load error sets loadFailed; either
     * one sends later load errors to the listener instead of the preload callback.
     */
    private boolean adClicked, loadFailed;


    public FullScreenVideoController(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.FullSreenVideoListener listener, List<NewAdInfo.DataBean>
            fullAdInfoList, int position, String reqId) {
        this.listener = listener;
        this.adList = fullAdInfoList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        // get(position) throws for an index outside the list and nothing guards it, so callers
        // must pass a valid index; the fields below are read from this one entry.
        this.adData = fullAdInfoList.get(position);
        this.extraInfo = adData.getExtra_info();
        this.downloadTip = adData.getDownload_tip();
        this.appId = adData.getUnionInfo().getAppId();
        this.unionPositionId = adData.getUnionInfo().getPositionId();
        this.aid = adData.getAid();
        this.price = adData.getPrice();
        // positionId is the ObvaDexAD position here; the union entry's id is kept separately in
        // unionPositionId.
        this.positionId = obvaDexAd.getPositionid();
        orientation = obvaDexAd.getOrientation();
        // An orientation of 0 is treated as 1, so it gets the portrait config in showAd.
        if (orientation == 0) {
            orientation = 1;
        }
    }


    @Override
    public void showAd() {
        if (fullScreenVideoAd != null) {
            // Any orientation other than 1 or 2 leaves this null, and the null config is passed to
            // showFullScreenVideoAd unchanged.
            KsVideoPlayConfig playConfig = null;
            if (orientation == 2) {
                playConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
            } else if (orientation == 1) {
                playConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
            }
            // The interaction listener is attached on each showAd call, before playback starts, so
            // this showing's events reach the current listener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.log(true, "快手全屏视频广告 onAdClicked");
                    adClicked = true;
                    onClick(listener);
                    // A click is reported twice: once as a ckads event for this ad entry, and once
                    // through the overload keyed by aid, app id, both position ids and price.
                    report(activity, "ckads", obvaDexAd, adData, "", "", reqId, extraInfo);
                    report(activity, aid, appId, positionId, unionPositionId, reqId, price, "", 3);
                }

                @Override
                public void onPageDismiss() {
                    AdLog.log(true, "快手全屏视频广告 onAdClose");
                    onClose(listener);
                    report(activity, "adclose", obvaDexAd, adData, "", "", reqId, extraInfo);
                }

                @Override
                public void onSkippedVideo() {
                    AdLog.log(true, "快手全屏视频广告 onSkippedVideo");
                    onSkip(listener);
                    report(activity, "adskip", obvaDexAd, adData, "", "", reqId, extraInfo);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.log(true, "快手全屏视频广告 onVideoComplete");
                    onComplete(listener);
                    report(activity, "exadvs", obvaDexAd, adData, "", "", reqId, extraInfo);
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLog.log(true, "快手全屏视频广告 onVideoPlayError");
                    onVideoError(i, "快手视频播放错误", listener);
                }

                @Override
                public void onVideoPlayStart() {//视频开始播放时触发
                    AdLog.log(true, "快手全屏视频广告 onAdShow");
                    onShow(listener);
                    // The union report carries the ObvaDexAD position as positionId and the union
                    // entry's own id as the current position id.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("7");
                    dnUnionBean.setPositionId(positionId);
                    dnUnionBean.setCurrentPostionId(unionPositionId);
                    dnUnionBean.setReqId(reqId);
                    dnUnionBean.setAppId(appId);
                    reportUnion(dnUnionBean, 10, listener);
                    report(activity, "exads", obvaDexAd, adData, "", "", reqId, extraInfo);
                    report(activity, aid, appId, positionId, unionPositionId, reqId, price, "", 2);
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        } else {
            //快手全屏视频返回的对象为null
            onVideoError(10001, "快手全屏视频返回的对象为null", listener);
        }
    }

    @Override
    public void loadAd(final DnPreloadAdCallBack callBack) {
        // radac is sent before any SDK work, so it is reported even when initialization or the id
        // parse below throws.
        report(activity, "radac", obvaDexAd, adData, "", "", reqId, extraInfo);
        try {
            if (!KsSdkManager.getInstance().initialized) {
                KsSdkManager.getInstance().init(activity, appId);
            }
            // Long.parseLong throws NumberFormatException for a null or non-numeric id, and the
            // catch below turns that into error 10002 with the exception message.
            long ids = Long.parseLong(adData.getUnionInfo().getPositionId());
            KsScene scene = new KsScene.Builder(ids).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    AdLog.log(true, "快手全屏视频广告 onError: s:" + s + "  code值为：" + i);
                    // The first error, when there has been no click, goes to callBack with this
                    // entry's position and sets loadFailed. Any later error, or one after a click,
                    // goes to the listener. A rade event is reported in every case.
                    if (adClicked || loadFailed) {
                        onVideoError(i, s, listener);
                    } else {
                        loadFailed = true;
                        if (callBack != null) {
                            callBack.onError(position, i, s);
                        }
                    }
                    report(activity, "rade", obvaDexAd, adData, "" + i, s, reqId, extraInfo);
                }

                @Override
                public void onRequestResult(int i) {
                    AdLog.log(true, "快手全屏视频广告 onRequestResult:" + i);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ad) {
                    AdLog.log(true, "快手全屏视频广告：" + "onFullScreenVideoCached ");
                    // Only the first ad of a non-empty list is kept. A null or empty list becomes
                    // error 10003 on the callback, and the listener is not told.
                    if (ad != null && ad.size() > 0) {
                        fullScreenVideoAd = ad.get(0);
                        if (callBack != null) {
                            callBack.onSuccess(16);
                        }
                        // onLoaded and onReady are both fired here, after callBack.onSuccess, once
                        // the ad has been stored.
                        onLoaded(listener);
                        onReady(listener);
                        report(activity, "rads", obvaDexAd, adData, "", "", reqId, extraInfo);
                    } else {
                        if (callBack != null) {
                            callBack.onError(position, 10003, "暂时没有获取到合适的广告，请稍后再试!");
                        }
                        report(activity, "rade", obvaDexAd, adData, "" + 10003, "暂时没有获取到合适的广告，请稍后再试!", reqId, extraInfo);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Throwable is caught, so a failure in init, id parsing or the load call reaches
            // callBack as error 10002 instead of leaving loadAd.
            throwable.printStackTrace();
            String message = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, message);
            }
            report(activity, "rade", obvaDexAd, adData, "" + 10002, message, reqId, extraInfo);
        }
    }

    /**
     * Does nothing; the stored ad and listener are kept after this call.
     */
    @Override
    public void destroy() {

    }
}
