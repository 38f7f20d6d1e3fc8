/*
 * Loads one Tencent GDT native express template ad for a single entry of the mediation ad list,
 * and passes its lifecycle on to a preload callback and a template listener. The constructor reads
 * the chosen entry's ids, price and view size into fields. loadAD then reports the start,
 * initializes the SDK if needed, and requests one ad. The first returned view is either rendered
 * at once or, for video, rendered after caching. Render, click, exposure and close events go to
 * the listeners and to the reporting helpers inherited from BaseAd. destroyAd must come after a
 * load to release the view kept in adView.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.admediation.bean.DnUnionBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.GdtSdkManager;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的用途，优量汇信息流模板广告
 */
public class NativeExpressTemplateAd extends BaseAd {
    /**
     * Holds the first view from the most recent successful load. It is null until onADLoaded runs,
     * so destroyAd before any load does nothing.
     */
    private NativeExpressADView adView;
    private NativeExpressAD nativeExpressAd;
    /**
     * Index into adDataList that selects this ad's entry. It is also passed back in every onError
     * so the caller knows which entry failed.
     */
    private int adPosition = 0;
    private ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    private Activity activity;
    public ObvaDexAD obvaDexAd;
    private List<NewAdInfo.DataBean> adDataList;
    /**
     * Entry picked at construction. Every reportEvent call passes it, so all events are tied to
     * this one configuration.
     */
    private NewAdInfo.DataBean adInfo;
    private String extraInfo;
    private String appId;
    private String currentPositionId; //当前请求的id(第三方)
    /**
     * Requested width, cast from the float on obvaDexAd. Zero means unset and is replaced in
     * loadAd.
     */
    private int expressWidth;
    private int expressHeight;
    private String reqId; //每次请求的id
    private String price;  //ecpm
    private String adPositionId; //聚合id
    private String aid; //当前聚合广告id

    /**
     * Copies everything from the selected entry at once, so later changes to the list do not
     * affect this ad. adPosition must be a valid index into adDataList, and the entry's union info
     * must be non-null, or this throws before any load.
     */
    public NativeExpressTemplateAd(Activity activity, ObvaDexAD obvaDexAd,
                                   ObvaDexAdNative.ObvaDexTemplateListener templateListener,
                                   List<NewAdInfo.DataBean> adDataList, int adPosition, String reqId) {
        this.templateListener = templateListener;
        this.adDataList = adDataList;
        this.adPosition = adPosition;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.reqId = reqId;
        adInfo = adDataList.get(adPosition);
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        currentPositionId = adInfo.getUnionInfo().getPositionId();
        // The cast truncates toward zero, so 320.9 becomes 320 and any value below 1 becomes 0,
        // which loadAd then treats as unset.
        expressHeight = (int) obvaDexAd.getExpressViewHeight();
        expressWidth = (int) obvaDexAd.getExpressViewWidth();
        aid = adInfo.getAid();
        price = adInfo.getPrice();
        adPositionId = obvaDexAd.getPositionid();
    }

    /**
     * 加载广告
     *
     * @param callBack 预加载广告返回结果
     */
    public void loadAd(final DnPreloadAdCallBack callBack) {
        //上报发送开始请求
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", reqId, extraInfo);
        // Catching Throwable covers the SDK initialization, ad object construction, option setup
        // and the loadAD call. Any failure there becomes a 10002 error and a report instead of a
        // crash.
        try {
            // Zero sizes are replaced with the Android layout constants, letting the SDK size the
            // height to its content and the width to the parent. Because the fields are
            // overwritten, later calls keep the replaced values.
            if (expressHeight == 0) {
                expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (expressWidth == 0) {
                expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // The shared manager's initialized flag limits SDK initialization to the first ad that
            // loads. It uses that ad's appId.
            if (!GdtSdkManager.getInstance().initialized) {
                GdtSdkManager.getInstance().init(activity, appId);
            }

            // The listener is an anonymous class that captures callBack and reads this object's
            // fields, so each loadAd call installs a new listener bound to that call's callback.
            nativeExpressAd = new NativeExpressAD(activity, new ADSize(expressWidth, expressHeight),
                    currentPositionId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // If adError is null, the error defaults to code 0 and an empty message.
                    int code = 0;
                    String message = "";
                    if (adError != null) {
                        code = adError.getErrorCode();
                        message = adError.getErrorMsg();
                    }
                    AdLog.print(true, "优量汇信息流模板广告 onNoAD: " + message);
                    if (callBack != null) {
                        callBack.onError(adPosition, code, message);
                    }
                    // The report always carries code 10003, whatever code the SDK gave. The
                    // callback above receives the SDK's own code.
                    reportEvent(activity, "rade", obvaDexAd, adInfo, "10003", "" + message, reqId, extraInfo);
                }

                /**
                 * 加载广告成功
                 */
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // A null or empty list is passed to callBack as error 10003. Unlike onNoAD, no
                    // rade event is reported here.
                    if (list == null || list.isEmpty()) {
                        if (callBack != null) {
                            callBack.onError(adPosition, 10003, "ad list is empty");
                        }
                        return;
                    }
                    AdLog.print(true, "优量汇信息流模板1.0广告 onADLoaded：" + list.size());
                    // Only the first view is kept, which matches the request for one ad at
                    // loadAD(1).
                    adView = list.get(0);
                    // 2: 视频广告
                    if (adView.getBoundData().getAdPatternType() == 2) {
                        AdLog.print(true, "优量汇信息流模板广告 视频广告：");
                        setListener();
                        adView.preloadVideo();
                    } else {
                        AdLog.print(true, "优量汇信息流模板广告 文字图片广告");
                        adView.render();
                    }
                }

                /**
                 * 视频相关的监听
                 */
                private void setListener() {
                    // Every media callback only logs, except onVideoCached, which starts
                    // rendering.
                    adView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoStart：");
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoPause");
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoComplete");
                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                            AdLog.print(true, "优量汇信息流模板1.0广告 onVideoError：" + adError.getErrorMsg() + " :code " + adError.getErrorCode());
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoPageClose");
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoLoading：");
                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板1.0广告 加载缓存载成功");
                            // render here continues the video path begun by preloadVideo, leading
                            // to onRenderSuccess or onRenderFail.
                            if (nativeExpressADView != null) {
                                nativeExpressADView.render();
                            }
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                            AdLog.print(true, "优量汇信息流模板广告onVideoReady：");
                        }

                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {
                            AdLog.print(true, "优量汇信息流模板广告 onVideoInit：");
                        }
                    });
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告 Onclick：");
                    // A click notifies the listener, reports ckads, then sends the ecpm action
                    // with price and type 3. Exposure sends the same action with type 2.
                    notifyClick(templateListener);
                    reportEvent(activity, "ckads", obvaDexAd,
                            adInfo, "", "", reqId, extraInfo);
                    //发送统计ecpm信息
                    reportAction(activity, aid, appId,
                            adPositionId, currentPositionId, reqId, price, "0", 3);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告onADClosed！：");
                    notifyClose(templateListener);
                    reportEvent(activity, "adclose",
                            obvaDexAd, adInfo, "", "", reqId, extraInfo);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告 onADExposure");
                    notifyExposure(templateListener);
                    // A new bean is built on each exposure. The aggregated id adPositionId is set
                    // as positionId, and the third-party id as currentPostionId.
                    DnUnionBean dnUnionBean = new DnUnionBean();
                    dnUnionBean.setPlatFormType("1");
                    dnUnionBean.setUnionPlatFormId("3");
                    dnUnionBean.setAppId(appId);
                    dnUnionBean.setPositionId(adPositionId);
                    dnUnionBean.setCurrentPostionId(currentPositionId);
                    dnUnionBean.setReqId(reqId);
                    reportUnion(dnUnionBean, 10, templateListener);
                    reportEvent(activity, "exads", obvaDexAd,
                            adInfo, "", "", reqId, extraInfo);
                    //发送统计ecpm信息
                    reportAction(activity, aid, appId,
                            adPositionId, currentPositionId, reqId, price, "0", 2);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告 广告渲染成功！：");
                    // callBack learns of success before templateListener receives the view, so
                    // preload bookkeeping happens before display.
                    if (callBack != null) {
                        callBack.onSuccess(5);
                    }
                    // The listener takes a List<View>, so the single rendered view is wrapped in a
                    // one-element list.
                    List<View> list = new ArrayList<>();
                    list.add(nativeExpressADView);
                    if (templateListener != null) {
                        templateListener.onADLoaded(list);
                    }
                    reportEvent(activity, "rads", obvaDexAd, adInfo, "", "",
                            reqId, extraInfo);
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告 广告渲染失败！：");
                    // A render failure notifies only templateListener. The preload callBack gets
                    // neither onSuccess nor onError on this path.
                    if (templateListener != null) {
                        templateListener.onAdError("信息流模板渲染失败");
                    }
                    reportEvent(activity, "rade", obvaDexAd, adInfo, "", "",
                            reqId, extraInfo);
                }

                // The overlay and leave-application callbacks only log. No listener or report sees
                // them.
                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告onADOpenOverlay：");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告 onADCloseOverlay：");
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    AdLog.print(true, "优量汇信息流模板广告 onADLeftApplication！：");
                }
            });

            // Video options are set on the request object before loadAD(1) sends the request.
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAd.setVideoPlayPolicy(1);

            nativeExpressAd.loadAD(1);
        } catch (Throwable e) {
            // getMessage may be null. The report's concatenation with an empty string then sends
            // the text "null", while callBack receives the null itself.
            e.printStackTrace();
            String errorMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adPosition, 10002, errorMsg);
            }
            reportEvent(activity, "rade", obvaDexAd,
                    adInfo, "10002", errorMsg + "", reqId, extraInfo);
        }
    }

    /**
     * Releases only the view from the last load and does nothing if none has loaded.
     * nativeExpressAd and the field references are left unchanged.
     */
    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
