/*
 * Loads one full-screen video ad for an activity and shows it on demand, by one of two paths.
 * loadAd reads a cached flag. When the flag is 0, or when the ad code config fetch fails, it asks
 * the ad server for an ordered list of ad entries and preloads them in order, moving down the list
 * whenever an entry fails. Otherwise it loads through GroMoreFullVideoAd. Load callbacks record
 * success in shared fields, and show reads those fields, so show only displays an ad after a load
 * has reported success. Errors reach the app through the FullSreenVideoListener.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnLoadAdListener;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.ads.optimize.DeviceUuid;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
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

import java.util.List;

/**
 * Serves as the preload callback handed to each per-source loader, so onSuccess and onError below
 * receive the result for whichever list position is loading.
 */
public class FullScreenVideoAd extends BaseAdLoader implements  DnPreloadAdCallBack {
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.FullSreenVideoListener fullScreenListener;
    private NewAdInfo adInfo;
    /**
     * Set when a source-3 entry is preloaded; show uses it only when preloadAdFrom is 3.
     */
    private FullScreenVideoAdLoader csjAd;
    /**
     * Set when a source-16 entry is preloaded; show uses it only when preloadAdFrom is 16.
     */
    private FullScreenVideoController ksAd;
    private GroMoreFullVideoAd groMoreAd;

    /**
     * Ordered entries from the server response; the positions given to the loaders and to onError
     * index into this list.
     */
    private List<NewAdInfo.DataBean> adList;
    /**
     * Becomes non-null once the config fetch succeeds, even if the later load fails; show uses it
     * to choose the GroMore path over the server-list path.
     */
    private GroMoreBean groMoreBean;
    //视频的类型
    private int adType = 13;
    //是否预加载成功
    private boolean preloaded;
    //预加载广告的来源
    private int preloadAdFrom;
    /**
     * Passed to buildRequestJson together with adType.
     */
    private int requestType = 2;
    /**
     * Passed as the last argument of every reportEvent call.
     */
    private int reportType = 3;
    /**
     * Regenerated on each server request and shared with that request's loaders and reports.
     */
    private String deviceId;
    /**
     * Set only by the GroMore load listener; show requires it before showing the GroMore ad.
     */
    private boolean groMoreLoaded = false;

    @Override
    public void onError(int position, int errorCode, String msg) {
        AdLog.log(true, "DnFSVideoAd onError errmsg:" + msg + " position: " + position);
        //预加载失败，继续加载下一个广告
        int adCount = adList.size() - 1;
        AdLog.log(true, "DnFSVideoAd onError adCount:" + adCount);
        // adCount is the index of the last entry. With three entries, a failure at position 1
        // tries position 2, while a failure at position 2 goes to the listener.
        if (position < adCount) {
            int preLoadPosition = position + 1;
            int adFrom = adList.get(preLoadPosition).getAd_from();
            // Only sources 3 and 16 are loaded; for any other value no loader starts, and neither
            // callback fires for that entry.
            if (adFrom == 3) {
                AdLog.log(true, "穿山甲全屏视频" + " 预加载");
                csjAd = new FullScreenVideoAdLoader(activity, obvaDexAd, fullScreenListener, adList, preLoadPosition,deviceId);
                // Passes this as the callback, so a failure of the new loader re-enters onError
                // with preLoadPosition and continues the walk down the list.
                csjAd.load(this);
            } else if (adFrom == 16) {
                AdLog.log(true, "快手全屏视频" + " 预加载");
                ksAd = new FullScreenVideoController(activity, obvaDexAd, fullScreenListener, adList, preLoadPosition,deviceId);
                ksAd.loadAd(this);
            }
        } else {
            // Reports the last entry's errorCode and msg through the main handler, so the listener
            // runs on that handler's thread.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (fullScreenListener != null) {
                        fullScreenListener.onError(errorCode, msg);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(int adFrom) {
        //预加载成功，保存广告源信息，每次只预加载一条广告
        AdLog.log(true, "全屏视频预加载成功：" + adFrom);
        // Only the latest success is kept; show reads preloadAdFrom to pick csjAd or ksAd.
        preloadAdFrom = adFrom;
        preloaded = true;
    }

    //请求服务器获取广告
    private void requestServerAds() {
        // Builds the request body with 0 for both numeric arguments, plus this ad's adType and
        // requestType.
        String params = buildRequestJson(activity, 0,0, obvaDexAd, adType, requestType);
        AdLog.log(true, "ClicentParams：" + ParamsEncoder.encode(params));
        // 请求广告数据进行上报 adfac
        deviceId = DeviceInfo.generateRequestId(activity);
        // deviceId is generated before the network check, so a fresh value is set even when no
        // request goes out.
        if (NetworkUtils.isNetworkAvailable(activity)) {

            // The request URL joins the config base URL with the aggregation path.
            AdServerClient.request(
                    SdkConfig2.getInstance().g1BaseUrl
                            + SdkConfig2.getInstance().aggregationPath,
                    params, deviceId,
                    new DnServerNewCallBack() {
                        @Override
                        public void onError(String errMsg, int errorCode, int httpErrorCode) {
                            AdLog.log(true, "SDK服务器失败返回的信息: " + errMsg + "\n" + "errrorCode:" + errorCode + "\n" + "httErrorCode:" + httpErrorCode);
                            if (fullScreenListener != null) {
                                // Every server failure reaches the app as code 10004, whatever
                                // errorCode or httpErrorCode were.
                                fullScreenListener.onError(10004, "SDK服务器相应超时!");
                            }
                            reportEvent(activity, "radfe", obvaDexAd,
                                    null, "", "SDK服务器相应超时!", deviceId, "", reportType);

                        }

                        @Override
                        public void onSuccess(String response) {
                            if (NetworkUtils.isMainThread()) {
                                AdLog.log(true, "引擎回调在主线程!");
                            } else {
                                AdLog.log(true, "引擎回调不在主线程!");
                            }
                            // A null parse result, null data and an empty list each end with error
                            // 10001 and a radfe report. For a null parse result the report carries
                            // the raw response text.
                            adInfo = AdResponseParser.parse(response);
                            if (adInfo == null) {
                                if (fullScreenListener != null) {
                                    fullScreenListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(activity, "radfe", obvaDexAd,
                                        null, "", ByteUtil.bytesToString(response.getBytes()), deviceId, "", reportType);
                                return;
                            }
                            if (adInfo.getData() == null) {
                                if (fullScreenListener != null) {
                                    fullScreenListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(activity, "radfe", obvaDexAd,
                                        null, "", "SDK服务器返回的数据列表数据为空!", deviceId, "", reportType);
                                return;
                            }
                            if (adInfo.getData().size() > 0) {
                                //有广告数据
                                reportEvent(activity, "radfs", obvaDexAd, null, "", "", deviceId, "", reportType);
                                // adList must be set before preloadFirst, which reads entry 0 from
                                // it.
                                adList = adInfo.getData();
                                //执行预加载逻辑，预加载成功后，才显示
                                try {
                                    // Exceptions from starting the preload are caught, so
                                    // handleResponse below still runs.
                                    preloadFirst();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                AdResponseParser.handleResponse(activity, fullScreenListener, obvaDexAd, response);
                            } else {
                                if (fullScreenListener != null) {
                                    fullScreenListener.onError(10001, "SDK服务器返回的数据列表数据为空!");
                                }
                                reportEvent(activity, "radfe", obvaDexAd,
                                        null, "", "SDK服务器返回的数据列表数据为空!", deviceId, "", reportType);
                            }
                        }
                    }
            );
            // Sent once request returns, whichever of its callbacks fires.
            reportEvent(activity, "radfac", obvaDexAd, null,"", "", deviceId, "", reportType);
        } else {
            // Without a network no report is sent; only the listener is told.
            if (fullScreenListener != null) {
                fullScreenListener.onError(10001, "网络无连接，请稍后重试!");
            }
        }
    }

    //触发广告预加载
    private void preloadFirst() {
        //默认加载第一个广告
        int adFrom = adList.get(0).getAd_from();
        // Uses the same source dispatch as onError, starting at position 0. Any other source
        // starts nothing, so preloaded stays false and show reports 10019.
        if (adFrom == 3) {
            AdLog.log(true, "穿山甲全屏视频" + " 预加载");
            csjAd = new FullScreenVideoAdLoader(activity, obvaDexAd, fullScreenListener, adList, 0,deviceId);
            csjAd.load(this);
        } else if (adFrom == 16) {
            AdLog.log(true, "快手全屏视频" + " 预加载");
            ksAd = new FullScreenVideoController(activity, obvaDexAd, fullScreenListener, adList, 0,deviceId);
            ksAd.loadAd(this);
        }
    }


    public void show() {
        // A null groMoreBean means the server-list path is in use, either because the flag was 0
        // or because the config fetch failed.
        if (groMoreBean == null) {
            if (preloaded) {
                if (preloadAdFrom == 3) {
                    if (csjAd != null) {
                        AdLog.log(true, "CSJ全屏视频" + " 展示");
                        csjAd.show();
                    }
                } else if (preloadAdFrom == 16) {
                    if (ksAd != null) {
                        AdLog.log(true, "KS全屏视频" + " 展示");
                        ksAd.showAd();
                    }
                }
            } else {
                AdLog.log("还没有收到预加载成功的回调时，App就调用了全屏视频展示的方法！");
                // Calling show before a success callback gives error 10019 instead of waiting.
                if (fullScreenListener != null) {
                    fullScreenListener.onError(10019, "预加载还没有完成，请等预加载完成后在调用show的方法!");
                }
            }
        } else {
            if (groMoreLoaded) {
                if (groMoreAd != null) {
                    groMoreAd.show();
                }
            } else {
                // Also covers a GroMore load that failed, since loadFail clears groMoreLoaded.
                if (fullScreenListener != null) {
                    fullScreenListener.onError(10019, "预加载还没有完成，请等预加载完成后在调用show的方法!");
                }
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.FullSreenVideoListener fullScreenListener) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.fullScreenListener = fullScreenListener;
        // suuid is filled from DeviceUuid only when empty, so an existing value is kept across
        // loads.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            SdkConfig2.getInstance().suuid = "" + DeviceUuid.getUuid(activity);
        }
        // The flag defaults to 1, so without a stored value the config path is tried first.
        int obtainGroMoreSdk = (int) PrefsCache.get(this.activity, "obtainGroMoreSdk", 1);
        AdLog.log(true, "是否包含GroMoreSDK：" + obtainGroMoreSdk);
        if (obtainGroMoreSdk == 0) {
            requestServerAds();
        } else {
            // The config is fetched by the ad's position id.
            AdCodeConfigFetcher.fetch(this.activity, this.obvaDexAd.getPositionid(), new DnAdCodeConfigCallBack() {
                @Override
                public void success(GroMoreBean groMoreBean) {
                    // Stored before loading, so show takes the GroMore branch from here on, even
                    // if this load fails.
                    FullScreenVideoAd.this.groMoreBean = groMoreBean;
                    groMoreAd = new GroMoreFullVideoAd(FullScreenVideoAd.this.activity, FullScreenVideoAd.this.obvaDexAd, FullScreenVideoAd.this.groMoreBean,fullScreenListener);
                    groMoreAd.load(new DnLoadAdListener(){
                        @Override
                        public void loadSuccess(int platformId) {
                            groMoreLoaded = true;
                        }

                        @Override
                        public void loadFail(int errorCode, String errorMessage) {
                            groMoreLoaded = false;
                            if (fullScreenListener != null) {
                                // The failure goes to the app without falling back to the server
                                // list.
                                fullScreenListener.onError(errorCode,errorMessage);
                            }
                        }
                    });
                }

                @Override
                public void fail(String msg) {
                    AdLog.log(true,"穿山甲GroMore 配置参数请求失败:" + msg);
                    // A failed config fetch falls back to the server-list path and leaves
                    // groMoreBean null.
                    requestServerAds();
                }
            });
        }
    }

    @Override
    public void destroy() {
    }
}
