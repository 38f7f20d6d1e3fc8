/*
 * Requests feed template ads for one ObvaDexAD by building client parameters, posting them to the
 * aggregation server and parsing the returned list of ad sources. It then hands the first entry,
 * and sometimes the second, to a loader for that source. The source loaders report back through
 * this class's DnPreloadTempAdCallBack methods, which add successCount and errorCount and compare
 * the sum with totalCount, the number of ads asked for. When the sum reaches totalCount, the
 * collected ads go to the caller's listener, or an error message goes there if none loaded.
 * loadFeedTemplate must run first because it sets the activity, config, listener and totalCount
 * that dispatch and the callbacks read.
 */
package com.obvadex.ad.express;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadTempAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.ByteUtil;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.network.AdServerClient;
import com.ads.optimize.DeviceUuid;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告调度
 */
public class FeedTemplateAdLoader extends BaseAdLoader implements DnPreloadTempAdCallBack {

    /**
     * Both values are passed unchanged into buildRequestJson with each request.
     */
    private int templateType = 2;
    private int requestType = 2;
    private NewAdInfo adInfo;
    private Activity activity;
    private ObvaDexAdNative.ObvaDexExpressTemplateListener listener;
    private List<NewAdInfo.DataBean> adList;
    private ObvaDexAD ad;
    private String trackingParam;
    /**
     * maxAdCount is only passed to the dispatch events. The number of ads actually requested is
     * totalCount, taken from the ObvaDexAD.
     */
    private int maxAdCount = 4;
    /**
     * Number of ad slots requested, taken from ObvaDexAD.getCount(); the callbacks compare
     * successCount + errorCount against it to decide when loading is finished.
     */
    private int totalCount;
    /**
     * Counts failed slots, not failed calls, because onError adds its code argument and the
     * loaders in this package pass a slot count there.
     */
    private int errorCount = 0;
    private int successCount = 0;

    /**
     * Ads gathered across all source loaders, handed to the listener as one list once the counts
     * reach totalCount.
     */
    private List<ObvaDexNativeExpressAd> loadedAds = new ArrayList<>();
    private ZkTemplateAdLoader directLoader;
    private ChuanshanjiaTemplateLoader chuanshanjiaLoader;
    private KsTemplateAdLoader ksLoader;

    @Override
    public void onError(int code, String msg) {
        // The code argument is treated as the number of slots that failed, so a loader whose
        // three-ad request fails passes 3 and advances the count by three at once; msg is not used
        // here.
        errorCount += code;

        if ((totalCount == successCount + errorCount)) {
            // When every slot is settled, partial success still counts as loaded: with totalCount
            // 4, one success and an error of 3 deliver the single ad rather than an error.
            if (loadedAds.size() != 0) {
                AdLog.log(true, "onFeedTempError: count success");
                listener.onADLoaded(loadedAds);
            } else {
                listener.onAdError("暂时没有获取到合适的广告，请稍后再试!");
            }
        } else {
            AdLog.log(true, "onFeedTempError:  count is not  waitting...");
        }
    }

    @Override
    public void onScuccess(ObvaDexNativeExpressAd obvaDexNativeExpressAd) {
        // Each delivered ad fills one slot; with totalCount 2, either a second success or an
        // earlier error of 1 followed by this call triggers onADLoaded.
        successCount += 1;
        loadedAds.add(obvaDexNativeExpressAd);
        if ((totalCount == successCount + errorCount)) {
            listener.onADLoaded(loadedAds);
            AdLog.log(true, "onFeedTempScuccess: count success");
        } else {
            AdLog.log(true, "onFeedTempScuccess:  count is not  waitting...");
        }

    }

    /**
     * Stores the activity, config and listener, then builds and sends the server request; this
     * must precede any loader callback since onError and onScuccess dereference listener. The
     * express view size is truncated to int for the request body.
     */
    public void loadFeedTemplate(final Activity activity, ObvaDexAD adConfig, ObvaDexAdNative.ObvaDexExpressTemplateListener mListener) {
        this.activity = activity;
        this.ad = adConfig;
        this.listener = mListener;
        int adHeight = (int) adConfig.getExpressViewHeight();
        int adWidth = (int) ad.getExpressViewWidth();
        totalCount = ad.getCount();

        // The device id is fetched once and cached on the SdkConfig2 singleton; later calls reuse
        // it while it is non-empty.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            String suuid = DeviceUuid.getUuid(activity);
            SdkConfig2.getInstance().suuid = suuid;
        }
        AdLog.log(true, "SUUID：" + SdkConfig2.getInstance().suuid);
        String clientParams = buildRequestJson(this.activity, adWidth, adHeight, this.ad, templateType, requestType);

        AdLog.log(true, "feedTempCount：" + totalCount);
        AdLog.log(true, "ClicentParams：" + ParamsEncoder.encode(clientParams));
        // The request id is generated before the network call so the same value tags the server
        // request, every reported event and each source loader.
        trackingParam = DeviceInfo.generateRequestId(this.activity);

        // Without a network the listener gets an error straight away and no event is reported.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, clientParams, trackingParam,
                    new DnServerNewCallBack() {
                        @Override
                        public void onError(String errMsg, int errrorCode, int httErrorCode) {
                            AdLog.log(true, "SDK服务器失败返回的信息: " + errMsg + "\n"
                                    + "errrorCode:" + errrorCode + "\n" + "httErrorCode:" + httErrorCode);

                            // Server failures go straight to the caller's listener; the slot
                            // counters are not touched, so this class's own onError and onScuccess
                            // never run for this load.
                            if (mListener != null) {
                                mListener.onAdError("SDK服务器相应超时!");
                            }
                            reportEvent(FeedTemplateAdLoader.this.activity, "radfe", ad, null, "", "SDK服务器相应超时!", trackingParam, "", maxAdCount);
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (NetworkUtils.isMainThread()) {
                                AdLog.log(true, "引擎回调在主线程!");
                            } else {
                                AdLog.log(true, "引擎回调不在主线程!");
                            }

                            // A null parse result, a null data list and an empty data list each
                            // end with the same message to the listener and a failure event; only
                            // the null-result case reports the raw response text.
                            adInfo = AdResponseParser.parse(response);

                            if (adInfo == null) {
                                if (mListener != null) {
                                    mListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(FeedTemplateAdLoader.this.activity, "radfe", ad, null, "", ByteUtil.bytesToString(response.getBytes()), trackingParam, "", maxAdCount);
                                return;
                            }
                            List<NewAdInfo.DataBean> data = adInfo.getData();
                            if (data == null) {
                                if (mListener != null) {
                                    mListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(FeedTemplateAdLoader.this.activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", trackingParam, "", maxAdCount);
                                return;
                            }
                            if (data.size() > 0) {

                                // The success event is reported before dispatch, so it is recorded
                                // even if no source loader then fills a slot.
                                reportEvent(FeedTemplateAdLoader.this.activity, "radfs", ad, null, "", "", trackingParam, "", maxAdCount);
                                adList = adInfo.getData();
                                // Any throwable from dispatch is printed and swallowed so
                                // handleResponse below still runs with the raw response.
                                try {
                                    dispatchBySource();
                                } catch (Throwable error) {
                                    error.printStackTrace();
                                }
                                AdResponseParser.handleResponse(FeedTemplateAdLoader.this.activity, mListener, ad, response);

                            } else {

                                if (mListener != null) {
                                    mListener.onAdError("SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(FeedTemplateAdLoader.this.activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", trackingParam, "", maxAdCount);
                            }
                        }
                    });
            // Reported once the request has been handed to AdServerClient, whichever of its
            // callbacks later runs.
            reportEvent(activity, "radfac", ad, null, "", "", trackingParam, "", maxAdCount);
        } else {
            //无网络
            if (listener != null) {
                listener.onAdError("网络无连接，请稍后重试!");
            }
        }


    }

    /**
     * 分发
     */
    private void dispatchBySource() {
        // Chooses loaders by the ad_from value of the first list entry and passes each loader the
        // entry's index so it reads its own ids; adList must be non-empty, which the server
        // callback checks before calling.
        switch (adList.get(0).getAd_from()) {
            case 0://直客SDK
                // A lone direct entry is asked to fill all totalCount slots itself.
                if (adList.size() == 1) {
                    AdLog.log(true, "直客信息流模板加载");
                    directLoader = new ZkTemplateAdLoader(activity, ad, listener, adList, 0, trackingParam, totalCount);
                    directLoader.load(this);
                } else {
                    // With more than one entry, the direct loader takes one slot and the second
                    // entry (source 3 or 16) takes the rest. For example, totalCount 4 gives one
                    // direct ad plus three from the second source. A second entry with any other
                    // source loads nothing and its slots count as unfilled.
                    directLoader = new ZkTemplateAdLoader(activity, ad, listener, adList, 0, trackingParam, 1);
                    directLoader.load(this);
                    // With totalCount 1 only the direct slot is requested and any second entry is
                    // ignored.
                    if (totalCount > 1) {
                        if (adList.size() > 1) {
                            switch (adList.get(1).getAd_from()) {
                                case 3:
                                    AdLog.log(true, "穿山甲信息流模板加载");
                                    chuanshanjiaLoader = new ChuanshanjiaTemplateLoader(activity, ad, listener, adList, 1, trackingParam, totalCount - 1);
                                    chuanshanjiaLoader.load(this);
                                    break;
                                case 16:
                                    AdLog.log(true, "快手信息流模板加载");
                                    ksLoader = new KsTemplateAdLoader(activity, ad, listener, adList, 1, trackingParam, totalCount - 1);
                                    ksLoader.load(this);
                                    break;
                                default:
                                    onError(totalCount - 1, "");
                                    break;
                            }
                        }
                    }
                }
                break;
            case 3://穿山甲
                AdLog.log(true, "穿山甲信息流模板加载");
                chuanshanjiaLoader = new ChuanshanjiaTemplateLoader(activity, ad, listener, adList, 0, trackingParam, totalCount);
                chuanshanjiaLoader.load(this);
                break;
            case 5://优量汇
                AdLog.log(true, "优量汇信息流模板加载");
                //优量汇不支持一次请求多个
                if (listener != null) {
                    // This source gets no loader: the listener receives an error directly and the
                    // slot counters stay unchanged, so onADLoaded is not called for this load.
                    listener.onAdError("优量汇不支持信息流模板广告一次请求多个广告!");
                }
                break;
            case 16://快手
                AdLog.log(true, "快手信息流模板加载");
                ksLoader = new KsTemplateAdLoader(activity, ad, listener, adList, 0, trackingParam, totalCount);
                ksLoader.load(this);
                break;
            default:
                // An unknown first source marks every slot failed at once; with nothing loaded
                // this reaches the listener as the generic no-ad error.
                onError(totalCount, "");
                break;
        }

    }

}
