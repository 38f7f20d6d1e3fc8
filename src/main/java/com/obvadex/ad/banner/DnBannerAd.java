/*
 * Loads a single banner into the caller's ObvaDexAD by one of two paths, chosen in loadBanner from
 * the cached obtainGroMoreSdk flag. With flag 0, or when the GroMore config fetch fails,
 * requestServerAds posts request JSON to the aggregation URL and keeps the returned entries in
 * dataList. loadFirstAd then starts the loader for entry 0, passing this object as its callback. A
 * loader reports back through onSuccess, which records the value in loadedAdType, or through
 * onError, which starts the next entry until the list runs out. On the GroMore path the config
 * picks one of two GroMore loaders, and destroyBanner releases what the chosen path loaded.
 */
package com.obvadex.ad.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.ads.optimize.DeviceUuid;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.adapter.AdCodeConfigFetcher;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.ByteUtil;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.ad.network.AdServerClient;

import java.util.List;

/**
 * Loads one banner for a ObvaDexAD. When the app reports GroMore, the GroMore config decides which
 * GroMore loader runs. Otherwise the SDK server returns an ordered list of sources that is tried
 * one entry at a time.
 */
public class DnBannerAd extends BaseAdLoader implements DnPreloadAdCallBack {
    /**
     * Sent to buildRequestJson as a request parameter, together with adSlotType, in
     * requestServerAds.
     */
    private int pangleAdFrom = 3;
    /**
     * 服务器 请求广告类型参数
     */
    private int adSlotType = 2;
    /**
     * 事件上报标识
     */
    private int reportCode = 8;
    /**
     * banner view 的宽
     */
    private int expressWidth;
    /**
     * banner view 的高
     */
    private int expressHeight;
    /**
     * activity 对象
     */
    private Activity activity;
    /**
     * 传入的广告类
     */
    private ObvaDexAD ad;
    /**
     * 开发者 SDK 回调监听
     */
    private ObvaDexAdNative.ObvaDexBannerADListener listener;

    /**
     * Each field holds the latest loader of its kind. A fallback to another entry of the same kind
     * replaces the reference, so destroyBanner can only reach the most recent one.
     */
    private ObvaDexBannerLoader altOptBannerAd;
    private ObvaDexBannerLoader optBannerAd;
    private TencentBannerLoader unionBannerAd;
    private GroMoreBannerAd gromoreBannerAd;
    private GroMoreBannerLoader tTBannerAd;
    private CsjBannerAd pangleBannerAd;
    private BannerAdLoader directBannerAd;

    private NewAdInfo adInfo;
    /**
     * Server entries in the order they are tried; a loader's position is its index here. It is set
     * only when the response has at least one entry, and onError reads its size.
     */
    private List<NewAdInfo.DataBean> dataList;
    /*GroMore 配置*/
    private GroMoreBean gromoreBean;
    /**
     * Stays 0 until a loader calls onSuccess; destroyBanner only acts on 3 or 5.
     */
    private int loadedAdType;
    /**
     * Request id created in requestServerAds before the server call. It is passed to every loader
     * and every event report, so all reports for one load share it.
     */
    private String deviceInfo;


    /**
     * Starts the list at index 0. Later entries are reached only through onError. An ad_from other
     * than 0, 3, 5, 11 or 12 is passed to onError, which moves on to the next entry.
     */
    private void loadFirstAd() {
        // Safe to index 0 here: the only caller runs after the size() > 0 check in the server
        // callback.
        int ad_from = dataList.get(0).getAd_from();
        switch (ad_from) {
            /*直客广告 */
            case 0: {
                AdLog.log(true, "直客Banner加载");
                directBannerAd = new BannerAdLoader(activity, ad, listener, dataList, 0,deviceInfo);
                directBannerAd.load(this);
                break;
            }
            /*穿山甲广告*/
            case 3: {
                AdLog.log(true, "穿山甲Banner加载");
                pangleBannerAd = new CsjBannerAd(activity, ad, listener, dataList, 0,deviceInfo);
                pangleBannerAd.requestAd(this);
                break;
            }
            case 5: {
                AdLog.log(true, "优量汇Banner加载");
                unionBannerAd = new TencentBannerLoader(activity, ad, listener, dataList, 0,deviceInfo);
                unionBannerAd.loadAd(this);
                break;
            }
            case 11: {
                AdLog.log(true, "Opt优量汇Banner");
                optBannerAd = new ObvaDexBannerLoader(activity, ad, listener, dataList, 0,deviceInfo);
                optBannerAd.loadAd(this);
                break;
            }
            case 12: {
                AdLog.log(true, "Opt穿山甲Banner");
                altOptBannerAd = new ObvaDexBannerLoader(activity, ad, listener, dataList, 0,deviceInfo);
                altOptBannerAd.loadAd(this);
                break;
            }
            default: {
                // An unsupported source counts as a failure at position 0. For a list with ad_from
                // [7, 3], onError(0, ...) gets adCount 1, 0 < 1, and loads entry 1 with the type-3
                // loader.
                onError(0, -1, "不支持的广告来源: " + ad_from);
                break;
            }
        }
    }

    private void requestServerAds() {
        String clientParams = buildRequestJson(activity, expressWidth, expressHeight, ad, pangleAdFrom, adSlotType);
        AdLog.log(true, "ClicentParams：" + ParamsEncoder.encode(clientParams));
        deviceInfo = DeviceInfo.generateRequestId(activity);
        // When offline, the listener gets the error but no event is reported and no request is
        // sent.
        boolean connected = NetworkUtils.isNetworkAvailable(activity);
        if (connected) {
            // The URL is the configured base URL plus the aggregation path. After the request is
            // issued, an "radfac" event is reported without waiting for the response.
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, clientParams, deviceInfo, new DnServerNewCallBack() {
                @Override
                public void onError(final String s, int errorCode, int httpErrorCode) {
                    AdLog.log(true, "SDK服务器失败返回的信息: " + s + "\nerrrorCode:" + errorCode + "\nhttErrorCode:" + httpErrorCode);
                    /*服务器返回失败*/
                    if (listener != null) {
                        listener.onAdError("SDK服务器相应超时!");
                    }
                    //事件上报
                    reportEvent(activity, "radfe", ad, null,
                            "", "SDK服务器相应超时!", deviceInfo, "", reportCode);
                }

                @Override
                public void onSuccess(String result) {

                    // This only logs the thread. Nothing below is posted to the main thread, so
                    // listener and loader calls run on whatever thread the client used.
                    if (NetworkUtils.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    /*服务器返回成功*/
                    adInfo = AdResponseParser.parse(result);

                    // A null parse, null data and an empty list each end in onAdError plus an
                    // "radfe" report. Only the null-parse case reports the raw response text.
                    if (adInfo == null) {
                        /*服务器返回结果为空*/
                        if (listener != null) {
                            listener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        //事件上报
                        reportEvent(activity, "radfe", ad, null,
                                "", ByteUtil.bytesToString(result.getBytes()),
                                deviceInfo, "", reportCode);
                        return;
                    }

                    if (adInfo.getData() == null) {
                        /*服务器返回结果为空*/
                        if (listener != null) {
                            listener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        //事件上报
                        reportEvent(activity, "radfe", ad, null,
                                "", "SDK服务器返回的数据列表数据为空!",
                                deviceInfo, "", reportCode);
                        return;
                    }

                    // "radfs" is reported before the first loader starts.
                    if (adInfo.getData().size() > 0) {
                        /*服务器请求成功 开始请求广告*/

                        reportEvent(activity, "radfs", ad, null,
                                "", "", deviceInfo, "", reportCode);

                        // This must be assigned before loadFirstAd, because a failing loader calls
                        // back into onError, which reads dataList.
                        dataList = adInfo.getData();
                        // A throw while building or starting the first loader enters the fallback
                        // chain as a failure at position 0 with code 10001.
                        try {
                            loadFirstAd();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            DnBannerAd.this.onError(0, 10001, String.valueOf(e));
                        }
                        // Runs after the first load has started, and also when that start threw
                        // and was caught.
                        AdResponseParser.handleResponse(activity, listener, ad, result);
                    } else {
                        /*服务器返回结果为空*/
                        if (listener != null) {
                            listener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        //事件上报
                        reportEvent(activity, "radfe", ad, null,
                                "", "SDK服务器返回的数据列表数据为空!",
                                deviceInfo, "", reportCode);
                    }
                }
            });
            //事件上报
            reportEvent(activity, "radfac", ad, null,
                    "", "", deviceInfo, "", reportCode);
        } else {
            if (listener != null) {
                listener.onAdError("网络无连接，请稍后重试!");
            }
        }
    }


    public void loadBanner(final Activity activity, final ObvaDexAD dnAd, final ObvaDexAdNative.ObvaDexBannerADListener adListener) {
        this.activity = activity;
        this.ad = dnAd;
        this.listener = adListener;
        // Both sizes are cast to int, so fractions are dropped.
        expressHeight = (int) ad.getExpressViewHeight();
        expressWidth = (int) ad.getExpressViewWidth();
        // A width of 0 ends the call before any config or server request is made.
        if (expressWidth == 0) {
            adListener.onAdError("Banner 宽度不能小于等于0");
            return;
        }
        // The suuid is filled once, from DeviceUuid, and only while it is still empty.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            String suuid = DeviceUuid.getUuid(activity);
            SdkConfig2.getInstance().suuid = suuid;
        }
        // The flag defaults to 1 when nothing is stored, so the GroMore config path is taken
        // unless 0 has been cached.
        int flag = (int) PrefsCache.get(activity, "obtainGroMoreSdk", 1);
        AdLog.log(true, "app 是否包含GroMoreSDK：" + flag);
        if (flag == 0) {
            requestServerAds();
        } else {
            //去融合服务器请求配置表参数
            AdCodeConfigFetcher.fetch(activity,
                    dnAd.getPositionid(), new DnAdCodeConfigCallBack() {
                        @Override
                        public void fail(String msg) {
                            // A failed config fetch falls back to the server-list path.
                            AdLog.log(true, "穿山甲GroMore 配置参数请求失败");
                            requestServerAds();
                        }

                        @Override
                        public void success(GroMoreBean beanResult) {
                            gromoreBean = beanResult;
                            // adType 1 uses GroMoreBannerAd.startLoad and any other value uses
                            // GroMoreBannerLoader.initAndLoad. Neither sets dataList, so the
                            // fallback chain is not used on this path.
                            if (gromoreBean.getAdType() == 1) {
                                gromoreBannerAd = new GroMoreBannerAd(activity, dnAd, gromoreBean, adListener);
                                gromoreBannerAd.startLoad();

                            } else {
                                tTBannerAd = new GroMoreBannerLoader(activity, dnAd, gromoreBean, adListener);
                                tTBannerAd.initAndLoad();
                            }
                        }
                    });
        }
    }

    /**
     * 开发者释放 banner 广告
     */
    public void destroyBanner() {
        // The server-list path destroys a loaded CSJ or GDT banner; the direct and Opt loaders'
        // release is empty. After a GroMore config arrives, gromoreBean is set and the adType 1
        // banner is destroyed; GroMoreBannerLoader has no destroy.
        if (gromoreBean == null) {
            // Values other than 3 and 5, including the initial 0, release nothing.
            switch (loadedAdType) {
                /*穿山甲广告*/
                case 3: {
                    if (pangleBannerAd != null) {
                        AdLog.log(true, "destroy 穿山甲Banner");
                        pangleBannerAd.destroyAd();
                    }
                    break;
                }
                case 5: {
                    if (unionBannerAd != null) {
                        AdLog.log(true, "destroy 优量汇Banner");
                        unionBannerAd.destroyBanner();
                    }
                    break;
                }
            }
        } else if (gromoreBannerAd != null) {
            gromoreBannerAd.destroyBanner();
        }
    }


    @Override
    public void onSuccess(int adType) {
        AdLog.log(true, "Banner加载成功：" + adType);
        // Each success overwrites the previous value.
        loadedAdType = adType;
    }

    @Override
    public void onError(final int adType, int code, final String msg) {
        AdLog.log(true, "DnBanner onError errmsg:" + msg + " position: " + adType);
        // adCount is the last valid index. With 3 entries it is 2: a failure at position 1 loads
        // position 2, and a failure at position 2 goes to the else branch.
        int adCount = dataList.size() - 1;
        AdLog.log(true, "DnBanner onError adCount:" + adCount);
        // Here adType is the list position of the failed entry, not a source type.
        if (adType < adCount) {
            int position = adType + 1;
            int goodAdsFrom = dataList.get(position).getAd_from();
            switch (goodAdsFrom) {
                /*直客广告 */
                case 0: {
                    AdLog.log(true, "onError 直客Banner");
                    directBannerAd = new BannerAdLoader(activity, ad, listener, dataList, position,deviceInfo);
                    directBannerAd.load(this);
                    break;
                }
                /*穿山甲广告*/
                case 3: {
                    AdLog.log(true, "onError 穿山甲Banner ");
                    pangleBannerAd = new CsjBannerAd(activity, ad, listener, dataList, position,deviceInfo);
                    pangleBannerAd.requestAd(this);
                    break;
                }
                case 5: {
                    AdLog.log(true, "onError 优量汇Banner");
                    unionBannerAd = new TencentBannerLoader(activity, ad, listener, dataList, position,deviceInfo);
                    unionBannerAd.loadAd(this);
                    break;
                }
                case 11: {
                    AdLog.log(true, "onError Opt优量汇Banner");
                    optBannerAd = new ObvaDexBannerLoader(activity, ad, listener, dataList, position,deviceInfo);
                    optBannerAd.loadAd(this);
                    break;
                }
                case 12: {
                    AdLog.log(true, "onError Opt穿山甲Banner");
                    altOptBannerAd = new ObvaDexBannerLoader(activity, ad, listener, dataList, position,deviceInfo);
                    altOptBannerAd.loadAd(this);
                    break;
                }
                default: {
                    // An unsupported entry is treated as a failure at its own position, so a run
                    // of unsupported entries recurses once per entry until a supported one or the
                    // end is reached.
                    onError(position, code, "不支持的广告来源: " + goodAdsFrom);
                    break;
                }
            }
        } else {
            // The final error is posted to the main handler and carries the message of the last
            // failure.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdError(msg);
                    }
                }
            });
        }

    }

}
