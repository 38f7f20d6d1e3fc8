/*
 * Preloads a rewarded video ad and shows it later, taking either a config-driven loader or a
 * waterfall of sources from an ad server. preloadAd reads a cached flag: when it is 0, requestAd
 * asks the server for an ad list; otherwise a code config is fetched first, and on success a
 * loader is picked by the bean's ad type, while on failure the code falls back to requestAd. From
 * the server list, preloadFirstAd starts a loader for entry 0, and every loader reports back
 * through this object's onSuccess or onError. onSuccess records the source id, while onError moves
 * on to the next entry until the list runs out. showAd then calls whichever loader field matches
 * groMoreBean or unionId, and reports error 10019 if nothing has finished loading.
 */
package com.obvadex.reward.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.ad.adapter.AdCodeConfigFetcher;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.ByteUtil;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.reward.cache.AdTrackingBase;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.network.AdServerClient;
import com.ads.optimize.DeviceUuid;
import com.ads.optimize.PrefsCache;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.main2.ObvaDexAdNative;

import java.util.List;

public class RewardVideoCache extends AdTrackingBase implements DnPreloadAdCallBack {
    /**
     * 请求的广告类型
     */
    private int reqAdType = 11;
    /**
     * 聚合渠道
     */
    private int reqChannel = 2;
    /***
     * 上报类型
     */
    private int reportType = 2;
    /***
     * 接口返回结果
     */
    private NewAdInfo adResponse;
    private Activity activity;
    /**
     * Ordered waterfall from the server; onError indexes it by position and stops at size() - 1.
     */
    private List<NewAdInfo.DataBean> adDataList;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.RewardVideoAdCacheListener rewardListener;
    private String sessionId;
    /**
     * Each loader field is overwritten whenever its source is tried, so it holds the latest
     * attempt, and showAd picks among these fields by unionId.
     */
    private GdtRewardVideoCache youlianghuiAd;
    private RewardVideoAdLoader pangolinAd;
    private KsRewardVideoLoader kuaishouAd;
    private ZkRewardVideoCache directAd;
    private RewardVideoPreloader optPangolinAd;
    private GroMoreRewardVideoLoader groMoreAd;
    private GroMoreRewardVideoCache optGroMoreAd;
    /**
     * Set by onSuccess to the ad_from code of the loader that succeeded; showAd switches on it
     * with the same codes used to create the loaders.
     */
    private int unionId;
    /**
     * Once non-null, showAd takes the config branch even if hasPreloaded is true.
     */
    private GroMoreBean groMoreBean;
    private boolean hasPreloaded;
    /**
     * Written from the load callbacks and read in showAd; volatile makes a write from a callback
     * thread visible to the thread calling showAd.
     */
    volatile boolean groMoreLoaded = false;


    @Override
    public void onError(final int position, final int code, final String errmsg) {
        AdLog.log(true, "DnRewardVideoCacheAd onError errmsg:" + errmsg + " position: " + position);
        int adCount = adDataList.size() - 1;
        AdLog.log(true, "DnRewardVideoCacheAd onError adCount:" + adCount);
        if (position < adCount) {
            //则进行下一条广告预加载
            switch (adDataList.get(position + 1).getAd_from()) {
                case 0:
                    AdLog.log(true, "onError 直客激励视频 预加载");
                    directAd = new ZkRewardVideoCache(activity, obvaDexAd, rewardListener, adDataList, position + 1, sessionId);
                    directAd.preload(this);
                    break;
                case 3:
                    AdLog.log(true, "onError 穿山甲激励视频 预加载");
                    pangolinAd = new RewardVideoAdLoader(activity, obvaDexAd, rewardListener, adDataList, position + 1, sessionId);
                    pangolinAd.preload(this);
                    break;
                case 5:
                    AdLog.log(true, "onError 优量汇激励视频 预加载");
                    youlianghuiAd = new GdtRewardVideoCache(activity, obvaDexAd, rewardListener, adDataList, position + 1, sessionId);
                    youlianghuiAd.preload(this);
                    break;
                case 11:
                case 12:
                case 17:
                    AdLog.log(true, "onError Opt穿山甲激励视频 预加载");
                    optPangolinAd = new RewardVideoPreloader(activity, obvaDexAd, rewardListener, adDataList, position + 1, sessionId);
                    optPangolinAd.preload(this);
                    break;
                case 16:
                    AdLog.log(true, "onError 快手激励视频 预加载");
                    kuaishouAd = new KsRewardVideoLoader(activity, obvaDexAd, rewardListener, adDataList, position + 1, sessionId);
                    // This source is started with loadAd instead of preload, in the same way as in
                    // preloadFirstAd.
                    kuaishouAd.loadAd(this);
                    break;
                default:
                    // An unsupported ad_from recurses as if entry position + 1 had failed, so the
                    // next call tries position + 2; at the last index it ends in the else branch.
                    onError(position + 1, code, errmsg);
                    break;
            }
        } else {
            //则发布错误信息
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rewardListener != null) {
                        rewardListener.onError(code, errmsg);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(int unionId) {
        AdLog.log(true, "激励视频预加载成功 联盟ID：" + unionId);
        this.unionId = unionId;
        hasPreloaded = true;
    }

    /**
     * 先进行广告请求
     */
    private void requestAd() {
        // sessionId is generated after the params are built, and that same id is sent with the
        // request, every report and every loader.
        String params = buildRequestJson(activity, 0, 0, obvaDexAd, reqAdType, reqChannel);
        AdLog.log(true, "ClicentParams：" + ParamsEncoder.encode(params));
        sessionId = DeviceInfo.generateRequestId(activity);
        //请求广告
        if (NetworkUtils.isNetworkAvailable(activity)) {
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, params, sessionId, new DnServerNewCallBack() {

                @Override
                public void onError(String msg, int code, int httpCode) {
                    // Whatever the failure, the listener gets code 10004 with a timeout message,
                    // and "radfe" is reported.
                    AdLog.log(true, "SDK服务器失败返回的信息: " + msg + "\nerrrorCode:" + code + "\nhttErrorCode:" + httpCode);
                    if (rewardListener != null) {
                        rewardListener.onError(10004, "SDK服务器相应超时!");
                    }
                    reportEvent(activity, "radfe", obvaDexAd, null, "", "SDK服务器相应超时!", sessionId, "", reportType);
                }

                @Override
                public void onSuccess(String result) {
                    if (NetworkUtils.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // A null parse result reports the raw response text, while a null or empty
                    // data list reports a fixed message; all three paths call the listener with
                    // 10001.
                    adResponse = AdResponseParser.parse(result);
                    if (adResponse == null) {
                        if (rewardListener != null) {
                            rewardListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(activity, "radfe", obvaDexAd, null, "", ByteUtil.bytesToString(result.getBytes()), sessionId, "", reportType);
                        return;
                    }
                    if (adResponse.getData() == null) {
                        if (rewardListener != null) {
                            rewardListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                        return;
                    }
                    if (adResponse.getData().size() > 0) {
                        reportEvent(activity, "radfs", obvaDexAd, null, "", "", sessionId, "", reportType);
                        adDataList = adResponse.getData();
                        // Any Throwable raised while creating or starting the first loader goes to
                        // onError(0, ...), which tries entry 1 or, with a single entry, posts the
                        // error.
                        try {
                            preloadFirstAd();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            RewardVideoCache.this.onError(0, 10001, String.valueOf(e));
                        }
                        // Runs after the first preload has been started, even if that attempt
                        // threw.
                        AdResponseParser.handleResponse(activity, rewardListener, obvaDexAd, result);
                    } else {
                        if (rewardListener != null) {
                            rewardListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(activity, "radfe", obvaDexAd, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", reportType);
                    }
                }
            });
            // Reported as soon as AdServerClient.request returns, separate from the success and
            // failure events reported inside the callback.
            reportEvent(activity, "radfac", obvaDexAd, null, "", "", sessionId, "", reportType);

        } else {
            // With no network, only the listener is told; no event is reported.
            if (rewardListener != null) {
                rewardListener.onError(10001, "网络无连接，请稍后重试!");
            }
        }
    }

    /**
     * Requires a non-empty adDataList, which the size() > 0 check in requestAd ensures. The
     * ad_from mapping matches onError, so codes 11, 12 and 17 share one loader type.
     */
    private void preloadFirstAd() {
        switch (adDataList.get(0).getAd_from()) {
            case 0:
                AdLog.log(true, "直客激励视频 预加载");
                directAd = new ZkRewardVideoCache(activity, obvaDexAd, rewardListener, adDataList, 0, sessionId);
                directAd.preload(this);
                break;
            case 3:
                AdLog.log(true, "穿山甲激励视频 预加载");
                pangolinAd = new RewardVideoAdLoader(activity, obvaDexAd, rewardListener, adDataList, 0, sessionId);
                pangolinAd.preload(this);
                break;
            case 5:
                AdLog.log(true, "优量汇激励视频 预加载");
                youlianghuiAd = new GdtRewardVideoCache(activity, obvaDexAd, rewardListener, adDataList, 0, sessionId);
                youlianghuiAd.preload(this);
                break;
            case 11:
            case 12:
            case 17:
                AdLog.log(true, "Opt激励视频 预加载");
                optPangolinAd = new RewardVideoPreloader(activity, obvaDexAd, rewardListener, adDataList, 0, sessionId);
                optPangolinAd.preload(this);
                break;
            case 16:
                AdLog.log(true, "快手激励视频 预加载");
                kuaishouAd = new KsRewardVideoLoader(activity, obvaDexAd, rewardListener, adDataList, 0, sessionId);
                kuaishouAd.loadAd(this);
                break;
            default:
                // An unsupported first source is handled as if entry 0 had failed, so the
                // waterfall continues at entry 1.
                onError(0, 10001, "不支持的广告来源: " + adDataList.get(0).getAd_from());
                break;
        }
    }

    /***
     * 广告展示接口
     */
    public void showAd() {
        //有GroMore配置时展示GroMore广告
        if (groMoreBean != null) {
            AdLog.log("groMoreBean is not null ");
            // The config branch checks only groMoreLoaded, not hasPreloaded.
            if (groMoreLoaded) {
                AdLog.log("groMoreBean loadGroMoreSuccess value is " + groMoreLoaded);
                int groMoreType = groMoreBean.getAdType();
                // Ad types other than 1 and 2 do nothing here, and the listener is not called.
                if (groMoreType == 1) {
                    if (groMoreAd != null) {
                        groMoreAd.showAd();
                    }
                } else if (groMoreType == 2) {
                    if (optGroMoreAd != null) {
                        optGroMoreAd.show();
                    }
                }
            } else {
                AdLog.log("预加载还没有完成，请等预加载完成后在调用show的方法!");
                if (rewardListener != null) {
                    rewardListener.onError(10019, "预加载还没有完成，请等预加载完成后在调用show的方法!");
                }
            }
        } else {
            // When groMoreBean is null, the call goes to the loader field matching the ad_from of
            // the source that succeeded. If that field is null or unionId is unknown, nothing
            // happens.
            if (hasPreloaded) {
                switch (unionId) {
                    case 0:
                        if (directAd != null) {
                            AdLog.log(true, "直客激励视频 展示");
                            directAd.showAd();
                        }
                        break;
                    case 3:
                        if (pangolinAd != null) {
                            AdLog.log(true, "穿山甲激励视频 展示");
                            pangolinAd.show();
                        }
                        break;
                    case 5:
                        if (youlianghuiAd != null) {
                            AdLog.log(true, "优量汇激励视频 展示");
                            youlianghuiAd.showAd();
                        }
                        break;
                    case 11:
                    case 12:
                    case 17:
                        if (optPangolinAd != null) {
                            AdLog.log(true, "Opt激励视频 展示");
                            optPangolinAd.show();
                        }
                        break;
                    case 16:
                        if (kuaishouAd != null) {
                            AdLog.log(true, "快手激励视频 展示");
                            kuaishouAd.showAd();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                AdLog.log("预加载还没有完成，请等预加载完成后在调用show的方法!");
                if (rewardListener != null) {
                    rewardListener.onError(10019, "预加载还没有完成，请等预加载完成后在调用show的方法!");
                }
            }
        }
    }


    /**
     * 广告预加载功能
     *
     * @param activity 请求广告的Activity
     * @param obvaDexAd 请求参数
     * @param listener 广告加载回调函数
     */
    public void preloadAd(final Activity activity, final ObvaDexAD obvaDexAd, final ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        // These fields are read by requestAd, the loaders and the config callbacks, so they must
        // be set before either load path starts.
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        rewardListener = listener;
        // Cleared so that showAd reports 10019 until a loader from this round calls onSuccess.
        hasPreloaded = false;
        // Fills the shared suuid only when empty, so later calls reuse the first value.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            String suuid = DeviceUuid.getUuid(activity);
            SdkConfig2.getInstance().suuid = suuid;
        }
        AdLog.log(true, "SUUID：" + SdkConfig2.getInstance().suuid);
        // The default of 1 means a missing key takes the config path, and only a stored 0 goes
        // straight to requestAd.
        Object obj = PrefsCache.get(activity, "obtainGroMoreSdk", 1);
        int obtains = (int) obj;
        AdLog.log(true, "是否包含GroMoreSDK：" + obtains);
        if (obtains == 0) {
            requestAd();
        } else {
            AdCodeConfigFetcher.fetch(activity, obvaDexAd.getPositionid(), new DnAdCodeConfigCallBack() {
                @Override
                public void success(GroMoreBean bean) {
                    groMoreBean = bean;
                    int groMoreType = groMoreBean.getAdType();
                    if (groMoreType == 1) {
                        // The config loaders get the listener directly, so their load and show
                        // events do not pass through this class's onError or onSuccess.
                        groMoreAd = new GroMoreRewardVideoLoader(RewardVideoCache.this.activity, RewardVideoCache.this.obvaDexAd, groMoreBean, listener);
                        //加载GroMore激励视频
                        groMoreAd.loadAd(new DnLoadAdListener() {
                            @Override
                            public void loadSuccess(int sdkLoadType) {
                                groMoreLoaded = true;
                                AdLog.log("Gromore rewardVideo preload success:" + sdkLoadType + ",loadGroMoreSuccess==" + groMoreLoaded);
                            }

                            @Override
                            public void loadFail(int errorCode, String errorMessage) {
                                // A failed load only clears the flag; it does not fall back to
                                // requestAd, so showAd will report 10019.
                                groMoreLoaded = false;
                            }
                        });
                    } else if (groMoreType == 2) {
                        optGroMoreAd = new GroMoreRewardVideoCache(RewardVideoCache.this.activity, RewardVideoCache.this.obvaDexAd, groMoreBean, listener);
                        //预加载Opt GroMore激励视频
                        optGroMoreAd.preload(new DnLoadAdListener() {
                            @Override
                            public void loadSuccess(int sdkLoadType) {
                                groMoreLoaded = true;
                                AdLog.log("optGromore rewardVideo preload success:" + sdkLoadType + ",loadGroMoreSuccess==" + groMoreLoaded);
                            }

                            @Override
                            public void loadFail(int errorCode, String errorMessage) {
                                AdLog.log("optGromore rewardVideo preload loadFail:" + errorMessage);
                                groMoreLoaded = false;
                            }
                        });
                    }
                }

                @Override
                public void fail(String msg) {
                    // A failed config fetch is reported as "reqcfe", then the server waterfall
                    // runs instead.
                    reportEvent(RewardVideoCache.this.activity, "reqcfe", RewardVideoCache.this.obvaDexAd, null, "", msg, sessionId, "", reportType);
                    AdLog.log(true, "穿山甲GroMore 配置参数请求失败");
                    requestAd();
                }
            });
        }
    }


    /**
     * The body is empty, so the activity, the listener and every loader field stay referenced
     * after this call.
     */
    public void release() {
    }
}
