/*
 * Loads a template feed ad for one ad position as a waterfall. load() first ensures a device
 * SUUID. If the cached obtainGroMoreSdk flag is non-zero and its config fetch succeeds, the
 * request goes to GroMoreTemplateAd; otherwise the aggregation server is asked for an ordered list
 * of candidates. Each candidate's ad_from picks one of four loader classes, built with the shared
 * list, its index and reqId, with this object passed as the DnPreloadAdCallBack. A loader's
 * failure comes back through onError, which starts the next index. onSuccess records the winning
 * type, which destroy() later uses to choose what to release.
 */
package com.obvadex.ad.template;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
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

//信息流模板加载，按服务器返回的列表顺序依次尝试各联盟
public class AdTemplateLoader extends BaseAdLoader implements DnPreloadAdCallBack {

    /**
     * Set by load() and read by every later step, including the network and loader callbacks, so
     * load() must run before requestAds() or onError().
     */
    private Activity activity;
    private ObvaDexAD ad;

    private ObvaDexAdNative.ObvaDexTemplateListener listener;

    /**
     * Holds the loadType last passed to onSuccess(). It stays 0 until a loader succeeds, and also
     * on the GroMore path, which never reports back here.
     */
    private int loadStatus;

    /**
     * Assigned only from a non-empty server response, just before the first loader starts;
     * onError() indexes into it.
     */
    private List<NewAdInfo.DataBean> adList; //响应列表

    private NewAdInfo adInfo;// 服务器响应结果

    private String reqId; //请求标识

    private int expressStyle = 2;//模板大小的类型
    private int adStyle = 2;//广告样式的类型，信息流模板是2
    private int sourceType = 4;//模板信息流类型的为4；

    /**
     * Taken from the ad's express view size in load() and sent in the request JSON.
     */
    private int expressHeight;
    private int expressWidth;

    /**
     * Only the most recently started loader of each kind is kept, and destroy() reaches it through
     * these fields.
     */
    private TemplateAd pangleLoader;//穿山甲 信息流 模板

    private NativeExpressTemplateAd gdtLoader; //优量汇 信息流 模板

    private KsTemplateLoader ksLoader; //快手信息流 模板

    private DirectTemplateLoader directLoader; //直客 模板

    private GroMoreTemplateAd groMoreLoader; //GroMore 信息流模板


    public void load(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexTemplateListener listener) {
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;

        // Narrowed to int by a cast before being used in the request parameters.
        expressHeight = (int) ad.getExpressViewHeight();
        expressWidth = (int) ad.getExpressViewWidth();

        //1.获取SUUID
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            // Generated once and cached on the SdkConfig2 singleton, so later loads reuse the same
            // value.
            String suuid = DeviceUuid.getUuid(activity);
            SdkConfig2.getInstance().suuid = suuid;
        }
        AdLog.log(true, "SUUID："+SdkConfig2.getInstance().suuid);

        //2.读取是否包含 GroMore SDK
        int obtainGroMoreSdk = (int) PrefsCache.get(activity, "obtainGroMoreSdk", 1);
        AdLog.log(true, "是否包含GroMoreSDK："+obtainGroMoreSdk);

        if (obtainGroMoreSdk == 0) {
            //不包含时直接请求接口
            requestAds();
        } else {
            //包含时先请求 GroMore 配置
            AdCodeConfigFetcher.fetch(this.activity, this.ad.getPositionid(), new DnAdCodeConfigCallBack() {
                @Override
                public void success(GroMoreBean groMoreBean) {
                    //加载 GroMore 广告
                    groMoreLoader = new GroMoreTemplateAd(activity, ad, groMoreBean, listener);
                    groMoreLoader.loadGroMoreAd();
                }

                @Override
                public void fail(String errorMsg) {
                    AdLog.log(true, "穿山甲GroMore 配置参数请求失败:" + errorMsg);
                    //配置失败时改为请求接口
                    requestAds();
                }
            });
        }
    }


    /**
     * 请求服务器获取广告列表
     */
    private void requestAds() {
        // The JSON carries width, height, expressStyle and adStyle; only its encoded form is
        // logged.
        String params = buildRequestJson(activity, expressWidth, expressHeight, ad, expressStyle, adStyle);
        AdLog.log(true, "ClicentParams："+ ParamsEncoder.encode(params));
        // A fresh reqId per request ties together every event reported for this load, including
        // those from the per-network loaders.
        reqId = DeviceInfo.generateRequestId(activity);
        //判断网络
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The endpoint is the configured base URL joined with the aggregation path.
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, params,reqId, new DnServerNewCallBack() {
                @Override
                public void onError(String error, int codeError, int errorCode) {
                    AdLog.log(true, "SDK服务器失败返回的信息: " + error + "\nerrrorCode:" + codeError + "\nhttErrorCode:" + errorCode);
                    // Server failures go straight to the listener with a fixed timeout message on
                    // whatever thread the callback runs, unlike the exhausted-waterfall case in
                    // onError(), which posts to the main handler.
                    if (listener != null) {
                        listener.onAdError("SDK服务器相应超时!");
                    }
                    reportEvent(activity, "radfe", ad, null, "", "SDK服务器相应超时!",reqId,"",sourceType);
                }

                @Override
                public void onSuccess(String s) {
                    if (NetworkUtils.isMainThread()) {
                        AdLog.log(true, "引擎回调在主线程!");
                    } else {
                        AdLog.log(true, "引擎回调不在主线程!");
                    }
                    // Three empty cases each end the load with onAdError and a radfe report: a
                    // null parse result, null data, or an empty list. The first reports the raw
                    // response body, passed through ByteUtil, as its message.
                    adInfo = AdResponseParser.parse(s);
                    if (adInfo == null) {
                        if (listener != null) {
                            listener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(activity, "radfe", ad, null, "", ByteUtil.bytesToString(s.getBytes()),reqId,"",sourceType);
                        return;
                    }
                    if (adInfo.getData() == null) {
                        if (listener != null) {
                            listener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!",reqId,"",sourceType);
                        return;
                    }
                    if (adInfo.getData().size() > 0) {
                        // The radfs report marks that the server returned candidates, before any
                        // network loader runs.
                        reportEvent(activity, "radfs", ad, null, "", "",reqId,"",sourceType);
                        adList = adInfo.getData();
                        // An exception while starting the first loader is passed to onError,
                        // and handleResponse still runs.
                        try {
                            //请求第一个
                            loadFirstTemplate();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            AdTemplateLoader.this.onError(0, 10001, String.valueOf(throwable));
                        }
                        AdResponseParser.handleResponse(activity,listener,ad,s);
                    } else {
                        if (listener != null) {
                            listener.onAdError("SDK服务器返回的数据列表数据为空!");
                        }
                        reportEvent(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!",reqId,"",sourceType);
                    }
                }
            });
            //上报
            reportEvent(activity, "radfac", ad, null, "", "",reqId,"",sourceType);
        } else {
            // Without a network only the listener is told; no event is reported and reqId goes
            // unused.
            if (listener != null) {
                listener.onAdError("网络无连接，请稍后重试!");
            }
        }
    }

    /**
     * 加载第一个 信息流广告 模板
     */
    private void loadFirstTemplate() {
        // Only index 0 is started here. Later entries are reached through onError. An ad_from
        // value with no case is passed on to onError.
        NewAdInfo.DataBean dataBean = adList.get(0);
        // Codes 0, 3, 5 and 16 map to the same loaders as in onError(). Every loader gets the
        // shared list and its own index so it can report that index back.
        int ad_from = dataBean.getAd_from();
        switch (ad_from) {
            case 0://直客
                AdLog.log(true, "直客信息流模板加载");
                directLoader = new DirectTemplateLoader(activity, ad, listener, adList, 0, reqId);
                directLoader.load(this);
                break;
            case 3://穿山甲
                AdLog.log(true, "穿山甲信息流模板加载");
                pangleLoader = new TemplateAd(activity, ad, listener, adList, 0, reqId);
                pangleLoader.preloadAd(this);
                break;
            case 5://优量汇
                AdLog.log(true, "优量汇信息流模板加载");
                gdtLoader = new NativeExpressTemplateAd(activity, ad, listener, adList, 0, reqId);
                gdtLoader.loadAd(this);
                break;
            case 16://快手
                AdLog.log(true, "快手信息流模板加载");
                ksLoader = new KsTemplateLoader(activity, ad, listener, adList, 0, reqId);
                ksLoader.load(this);
                break;
            default:
                // Passing index 0 makes onError() move on to index 1, or end the load if the list
                // has only one entry.
                onError(0, 0, "不支持的广告类型:" + ad_from);
                break;
        }
    }

    @Override
    public void onSuccess(int loadType) {
        AdLog.log(true, "信息流模板 加载成功：" + loadType);
        loadStatus = loadType;
    }

    @Override
    public void onError(int curIndex, int errorCode, String msg) {
        final String errMsg = msg;
        AdLog.log(true, "DnTemplate onError errmsg:" + msg + " position: " + curIndex);

        int adCount = adList.size() - 1; //最后一个索引
        AdLog.log(true, "DnTemplate onError adCount:" + adCount);
        if (curIndex < adCount) {
            //根据索引去adList数据列表取出数据
            int position = curIndex + 1;
            NewAdInfo.DataBean dataBean = adList.get(position);
            int ad_from = dataBean.getAd_from();
            switch (ad_from) {
                case 0:
                    AdLog.log(true, "直客信息流模板加载");
                    directLoader = new DirectTemplateLoader(activity, ad, listener, adList, position, reqId);
                    directLoader.load(this);
                    break;
                case 3:
                    AdLog.log(true, "穿山甲信息流模板加载");
                    pangleLoader = new TemplateAd(activity, ad, listener, adList, position, reqId);
                    pangleLoader.preloadAd(this);
                    break;
                case 5:
                    AdLog.log(true, "优量汇信息流模板加载");
                    gdtLoader = new NativeExpressTemplateAd(activity, ad, listener, adList, position, reqId);
                    gdtLoader.loadAd(this);
                    break;
                case 16:
                    AdLog.log(true, "快手信息流模板加载");
                    ksLoader = new KsTemplateLoader(activity, ad, listener, adList, position, reqId);
                    ksLoader.load(this);
                    break;
                default:
                    onError(position, errorCode, errMsg);
                    break;
            }
        } else {//调用方法  onAdError
            // The final error is posted to SdkConfig2's mainHandler, so the listener sees it on
            // that handler's thread, carrying the last failing loader's message.
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdError(errMsg);
                    }
                }
            });
        }
    }

    /**
     * Chooses what to release from loadStatus. Only types 3 and 5 have cases, so after a type 0 or
     * 16 success, or no success at all, nothing is called.
     */
    public void destroy() {
        switch (loadStatus) {
            case 3://穿山甲
                if (pangleLoader != null) {
                    AdLog.log(true, "destroy 穿山甲信息流模板");
                    pangleLoader.destroyAd();
                }
                break;
            case 5://优量汇
                if (gdtLoader != null) {
                    AdLog.log(true, "destroy 优量汇信息流模板");
                    gdtLoader.destroyAd();
                }
                break;
        }
    }
}
