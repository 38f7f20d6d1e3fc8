/*
 * Loads a rewarded video ad for one placement, trying ad sources one after another. loadAd stores
 * the activity, placement and listener, makes sure a device id is set in the shared SdkConfig2,
 * and then either fetches a GroMore code config or goes straight to requestServerAd.
 * requestServerAd posts the client parameters to the aggregation server. When the response holds a
 * non-empty list, it stores adList and playFirstAd starts the loader for index 0. Each loader
 * reports back through this object's onError, which moves on to the next list entry until none
 * remain. loadAd has to run first, because every other method reads the fields it sets.
 */
package com.obvadex.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.adapter.AdCodeConfigFetcher;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.ByteUtil;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.ad.base.BaseAdLoader;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.network.AdServerClient;
import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.ads.optimize.DeviceUuid;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;

import java.util.List;

/**
 * Implements DnPreloadAdCallBack so that every child loader gets this object as its callback and
 * reports failures with the list index it was given.
 */
public class RewardVideoAd extends BaseAdLoader implements DnPreloadAdCallBack {
    /**
     * These three fields are set only in loadAd and passed unchanged to every loader, to the
     * GroMore path and to every reportEvent call.
     */
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.RewardVideoAdListener rewardListener;
    //服务器返回的广告数据
    private NewAdInfo adInfo;
    //广告列表
    private List<NewAdInfo.DataBean> adList;

    /**
     * Holds the loader for ad_from 11, 12 and 17. Like the other loader fields, it is overwritten
     * whenever the waterfall reaches another entry of the same kind, so only the latest loader
     * stays referenced.
     */
    private RewardVideoPreloader  optRewardAd;
    //优量汇激励视频
    private GdtRewardVideoLoader priorityRewardAd;
    //穿山甲激励视频
    private RewardVideoLoader chuanshanjiaRewardAd;
    //直客激励视频
    private ZkRewardVideoLoader directRewardAd;
    //快手激励视频
    private KsRewardVideoLoader kuaishouRewardAd;
    //GroMore激励视频
    private GroMoreRewardVideoLoader groMoreRewardAd;
    //GroMore聚合激励视频
    private GroMoreRewardVideoAd optGroMoreRewardAd;
    //请求唯一标识
    private String sessionId;
    /**
     * codeType and sourceType are used only in buildRequestJson. reportMode is passed unchanged to
     * every reportEvent call.
     */
    private int codeType = 11;
    private int sourceType = 2;
    private int reportMode = 2;

    /**
     * position is the index of the entry that failed. With a 3-entry list, adCount is 2, so a
     * failure at 0 loads index 1 and a failure at 2 goes to the listener. With an empty list,
     * adCount is -1 and any failure goes straight to the listener.
     */
    @Override
    public void onError(int position, int errorCode, String errorMsg) {
        AdLog.log(true, "DnRewardVideoAd onError errmsg:" + errorMsg + " position: " + position);
        // This is the last valid index, not the number of entries.
        int adCount = adList.size() - 1;
        AdLog.log(true, "DnRewardVideoAd onError adCount:" + adCount);
        if (position < adCount) {
            // The position is advanced before the switch, so the new loader is built with the
            // index of the next entry and reports that index if it fails too.
            position += 1;
            // As in playFirstAd, any ad_from outside 0, 3, 5, 11, 12 and 17 falls to the default
            // branch and is loaded with KsRewardVideoLoader.
            switch (adList.get(position).getAd_from()) {
                case 0:
                    //直客dnad
                    AdLog.log(true, "onError 直客激励视频 播放");
                    directRewardAd = new ZkRewardVideoLoader(activity, obvaDexAd,
                            rewardListener, adList, position, sessionId);
                    directRewardAd.preloadRewardVideo(this);
                    break;
                case 3:
                    //穿山甲csj
                    AdLog.log(true, "onError 穿山甲激励视频 播放");
                    chuanshanjiaRewardAd = new RewardVideoLoader(activity, obvaDexAd,
                            rewardListener, adList, position, sessionId);
                    chuanshanjiaRewardAd.preload(this);
                    break;
                case 5:
                    //优量汇广点通gdt
                    AdLog.log(true, "onError 优量汇激励视频 播放");
                    priorityRewardAd = new GdtRewardVideoLoader(activity, obvaDexAd,
                            rewardListener, adList, position, sessionId);
                    priorityRewardAd.preloadRewardVideo(this);
                    break;
                case 11:
                case 12:
                case 17:
                    AdLog.log(true, "onError Opt激励视频 播放");
                    optRewardAd = new RewardVideoPreloader(activity, obvaDexAd, rewardListener,
                            adList, position, sessionId);
                    // One class serves all three ad_from values, with the same constructor and
                    // preload call.
                    optRewardAd.preload(this);
                    break;
                default:
                    //快手ks
                    AdLog.log(true, "onError 快手激励视频 播放");
                    kuaishouRewardAd = new KsRewardVideoLoader(activity, obvaDexAd,
                            rewardListener, adList, position, sessionId);
                    // The Kuaishou loader is started with loadAd rather than a preload method, but
                    // it is still given this object as its callback.
                    kuaishouRewardAd.loadAd(this);
                    break;
            }
        } else {
            // The final failure is posted to the main handler, so the listener sees the error code
            // and message of the last entry tried on the main thread.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rewardListener != null) {
                        rewardListener.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * This only logs. Nothing advances position, so the waterfall stops at the first entry that
     * succeeds.
     */
    @Override
    public void onSuccess(int position) {
        AdLog.log(true, "激励视频加载成功：" + position);
    }

    /**
     * 请求SDK服务器，获取广告配置信息
     */
    private void requestServerAd() {
        // The JSON is built from the placement plus codeType and sourceType. The encoded form is
        // used only for the log line.
        String clientParamsCode = buildRequestJson(activity,0,0,obvaDexAd,codeType,sourceType);
        AdLog.log(true, "ClicentParams："+ParamsEncoder.encode(clientParamsCode));
        // A fresh sessionId is made on every request. The same value goes to the server call, to
        // each loader and to each report, which ties them to this request.
        sessionId = DeviceInfo.generateRequestId(activity);//重新赋值
        // The "radfac" report below is sent right after request is called, in the same call and
        // not from its callback. Without a network connection, only the listener is told and
        // nothing is reported.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            //网络正常
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, clientParamsCode, sessionId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The thread check only logs. The listener calls in this callback are not
                    // posted to the main handler, so they run on whatever thread the client uses.
                    if (NetworkUtils.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // A null parse and a null list both give the listener 10001 and send "radfe".
                    // They differ only in the detail: the raw result bytes in one case, a fixed
                    // message in the other.
                    adInfo = AdResponseParser.parse(result);
                    //解析数据
                    if (adInfo == null) {
                        if (rewardListener != null) {
                            rewardListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        //上报数据 服务器返回数据为空数据
                        reportEvent(activity, "radfe", obvaDexAd, null, "",
                                ByteUtil.bytesToString(result.getBytes()), sessionId, "",
                                reportMode);
                    } else if (adInfo.getData() == null) {
                        if (rewardListener != null) {
                            rewardListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        //上报数据 服务器返回数据错误数据
                        reportEvent(activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器返回的数据列表数据为空!",
                                sessionId, "", reportMode);


                    } else if (adInfo.getData().size() > 0) {
                        //上报数据 服务器返回数据成功数据
                        reportEvent(activity, "radfs", obvaDexAd, null, "", "",
                                sessionId, "", reportMode);
                        // adList must be set before playFirstAd, because the loaders and onError
                        // index into it.
                        adList = adInfo.getData();
                        //开始请求广告
                        try {
                            // A throw here is caught, printed and passed to onError as a failure
                            // at position 0, so handleResponse still runs.
                            playFirstAd();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            RewardVideoAd.this.onError(0, 10001, throwable.toString());
                        }
                        // The raw response goes to handleResponse after the first loader has been
                        // started.
                        AdResponseParser.handleResponse(activity, rewardListener, obvaDexAd, result);
                    } else {
                        // This branch is reached only when the list is present but has size 0.
                        if (rewardListener != null) {
                            rewardListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        //上报数据 服务器返回数据异常数据
                        reportEvent(activity, "radfe", obvaDexAd, null, "",
                                "SDK服务器返回的数据列表数据为空!",
                                sessionId, "", reportMode);
                    }
                }

                @Override
                public void onError(String pEx, int errorCode, int httpErrorCode) {
                    // The server's errorCode and httpErrorCode are only logged. The listener
                    // always gets 10004, and pEx is what gets reported.
                    AdLog.log(true, "SDK服务器失败返回的信息: " + pEx
                            + "\nerrrorCode:" + errorCode
                            + "\nhttErrorCode:" + httpErrorCode);
                    if (rewardListener != null) {
                        rewardListener.onError(10004, "SDK服务器相应超时!");
                    }
                    //上报数据 请求错误的信息
                    reportEvent(activity, "radfe", obvaDexAd, null, "", pEx,
                            sessionId, "", reportMode);
                }
            });
            //上报数据 已发起请求
            reportEvent(activity, "radfac", obvaDexAd, null, "", "", sessionId, "", reportMode);
        } else {
            //无网络连接
            if (rewardListener != null) {
                rewardListener.onError(10001, "网络无连接，请稍后重试!");
            }
        }
    }

    /**
     * This is the entry point. It must be called before any loader or callback runs, because it
     * sets the fields that all the others read.
     */
    public void loadAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.RewardVideoAdListener rewardListener) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.rewardListener = rewardListener;
        // 判断suuid是否已赋值
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            // The device uuid is computed once and cached in the SdkConfig2 singleton, so later
            // loads skip it.
            String suuid = DeviceUuid.getUuid(activity);
            SdkConfig2.getInstance().suuid = suuid;
        }
        AdLog.log(true, "SUUID："+ SdkConfig2.getInstance().suuid);
        //判断是否包含GroMoreSdk 0:不包含 1:包含
        int obtainGroMoreSdk = (int) PrefsCache.get(this.activity, "obtainGroMoreSdk", 1);
        AdLog.log(true, "是否包含GroMoreSDK："+obtainGroMoreSdk);
        // The stored flag defaults to 1, so when no value has been saved yet, the GroMore config
        // is fetched first. Only a stored 0 goes straight to the server waterfall.
        if (obtainGroMoreSdk == 0) {
            //不包含GroMore 组合原参数去请求SDK服务器接口
            requestServerAd();
        } else {
            //先请求GroMore配置
            AdCodeConfigFetcher.fetch(this.activity, this.obvaDexAd.getPositionid(), new DnAdCodeConfigCallBack() {
                @Override
                public void success(GroMoreBean groMoreBean) {
                    AdLog.log(true, "groMoreBean："+groMoreBean.toString());
                    // adType 1 starts GroMoreRewardVideoLoader and adType 2 starts
                    // GroMoreRewardVideoAd. Any other value starts no loader, does not fall back
                    // to requestServerAd, and does not call the listener.
                    int adType = groMoreBean.getAdType();
                    if (adType == 1) {
                        //穿山甲GroMore
                        AdLog.log(true, "GroMore adType："+adType);
                        groMoreRewardAd = new GroMoreRewardVideoLoader(RewardVideoAd.this.activity, RewardVideoAd.this.obvaDexAd, groMoreBean, RewardVideoAd.this.rewardListener);
                        groMoreRewardAd.loadAd();
                    } else if (adType == 2) {
                        //聚合GroMore
                        AdLog.log(true, "OptGroMore adType："+adType);
                        optGroMoreRewardAd = new GroMoreRewardVideoAd(RewardVideoAd.this.activity, RewardVideoAd.this.obvaDexAd, groMoreBean, RewardVideoAd.this.rewardListener);
                        optGroMoreRewardAd.show();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    // When the config fetch fails, the code falls back to the same server
                    // waterfall used when GroMore is absent.
                    AdLog.log(true, "穿山甲GroMore 配置参数请求失败");
                    //组合原参数去请求SDK服务器接口
                    requestServerAd();
                }
            });
        }
    }

    /**
     * 播放配置表的第一个广告
     */
    private void playFirstAd() {
        // The waterfall always starts at index 0. An ad_from value outside these cases falls to
        // the default branch and is loaded with KsRewardVideoLoader.
        switch (adList.get(0).getAd_from()) {
            case 0:
                //直客dnad
                AdLog.log(true, "直客激励视频 播放");
                // Each loader gets the whole list and its own index, so a failure can be reported
                // with that index and onError can continue from there.
                directRewardAd = new ZkRewardVideoLoader(activity, obvaDexAd,
                        rewardListener, adList, 0, sessionId);
                directRewardAd.preloadRewardVideo(this);
                break;
            case 3:
                //穿山甲csj
                AdLog.log(true, "穿山甲激励视频 播放");
                chuanshanjiaRewardAd = new RewardVideoLoader(activity, obvaDexAd,
                        rewardListener, adList, 0, sessionId);
                chuanshanjiaRewardAd.preload(this);
                break;
            case 5:
                //优量汇广点通gdt
                AdLog.log(true, "优量汇激励视频 播放");
                priorityRewardAd = new GdtRewardVideoLoader(activity, obvaDexAd,
                        rewardListener, adList, 0, sessionId);
                priorityRewardAd.preloadRewardVideo(this);
                break;
            case 11:
            case 12:
            case 17:
                AdLog.log(true, "Opt激励视频 播放");
                optRewardAd = new RewardVideoPreloader(activity, obvaDexAd, rewardListener,
                        adList, 0, sessionId);
                optRewardAd.preload(this);
                break;
            // ad_from 16 is listed explicitly but shares the default branch, so it is handled
            // exactly like any unlisted value.
            case 16:
            default:
                 AdLog.log(true, "快手激励视频 播放");
                 kuaishouRewardAd = new KsRewardVideoLoader(activity, obvaDexAd,
                 rewardListener, adList, 0, sessionId);
                 kuaishouRewardAd.loadAd(this);
                break;
        }
    }
}
