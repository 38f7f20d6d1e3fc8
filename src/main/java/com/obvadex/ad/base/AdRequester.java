/*
 * Loads ads for one placement by building a request from the activity and ad object, sending it to
 * the ad server and handing the outcome to subclass hooks. loadAd must run first, because it fills
 * every field that sendRequest reads: the sizes, the count, the suuid and a fresh session id. When
 * the cached "obtainGroMoreSdk" flag is 0, or the remote config fetch fails, sendRequest runs at
 * once. When the fetch succeeds, control goes only to onGroMoreConfig. Each server outcome reports
 * an event through reportEvent and ends in either onAdLoaded, with adList set, or onAdFailed with
 * code 10003.
 */
package com.obvadex.ad.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.ads.optimize.DeviceUuid;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.ads.optimize.PrefsCache;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.AdCodeConfigFetcher;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.network.AdServerClient;

import java.util.List;

import org.json.JSONObject;

public abstract class AdRequester extends BaseAdLoader {

    //活动对象
    protected Activity activity;
    //广告实例
    protected ObvaDexAD ad;
    //广告位属性
    protected int placeAttribute;
    //渲染类型
    protected int renderType;
    //请求到的广告列表
    protected List<NewAdInfo.DataBean> adList;
    //当前选中的广告
    protected NewAdInfo.DataBean currentAd;
    //服务端广告信息
    protected NewAdInfo adInfo;
    //错误信息
    public String errorMessage;
    //期望加载的广告个数
    protected int adCount;
    //广告位置的尺寸
    protected int expressWidth;
    protected int expressHeight;
    /**
     * Generated anew on every loadAd call and sent both to the server and with every reported
     * event, so these can be tied to one request.
     */
    protected String sessionId;
    /**
     * Passed unchanged to every reportEvent call in this class.
     */
    protected int adSource;
    protected int spareIntOne;
    protected int spareIntTwo;
    protected boolean requestStarted = false;

    /**
     * Stores the inputs and derives the sizes. Only placeAttribute 1 falls back to the screen
     * size. For example, a 0 height on a 1080x2340 screen becomes expressHeight 2340, while other
     * attributes keep 0.
     */
    protected void loadAd(Activity activity,
                          ObvaDexAD ad,
                          int placeAttribute,
                          int renderType,
                          int adSource) {
        this.placeAttribute = placeAttribute;
        this.renderType = renderType;
        this.activity = activity;
        this.ad = ad;

        this.adSource = adSource;

        // The int casts truncate fractional sizes, so 300.7 becomes 300.
        expressHeight = (int) ad.getExpressViewHeight();
        expressWidth = (int) ad.getExpressViewWidth();
        //信息流广告宽高默认为全屏
        if (placeAttribute == 1) {
            if (expressHeight == 0) {
                expressHeight = activity.getResources().getDisplayMetrics().heightPixels;
            }
            if (expressWidth == 0) {
                //设置信息流广告宽高为屏幕的宽高
                expressWidth = activity.getResources().getDisplayMetrics().widthPixels;
            }
        }
        adCount = ad.getCount();
        // The shared suuid is filled only when it is empty, so later loads reuse the first value.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            String suuid = DeviceUuid.getUuid(activity);
            //设置suuid
            SdkConfig2.getInstance().suuid = suuid;
        }

        sessionId = DeviceInfo.generateRequestId(activity);

        // Defaults to 1 when nothing is cached, so fetching the remote config is the default path.
        int obtainGroMoreSdk = (int) PrefsCache.get(activity, "obtainGroMoreSdk", 1);
        AdLog.d(true, "是否包含GroMoreSDK：" + obtainGroMoreSdk);
        if (obtainGroMoreSdk == 0) {//为 0 时不获取远程配置直接请求
            sendRequest();
        } else {//否则先获取GroMore配置
            // On success no server request is sent from this class; only onGroMoreConfig is
            // called.
            AdCodeConfigFetcher.fetch(activity, ad.getPositionid(), new DnAdCodeConfigCallBack() {
                @Override
                public void success(GroMoreBean groMoreBean) {
                    onGroMoreConfig(groMoreBean);
                }

                @Override
                public void fail(String message) {
                    AdLog.d(true, "穿山甲GroMore 配置参数请求失败");
                    // A failed config fetch is handled the same way as flag 0.
                    sendRequest(); //请求失败当成不需要请求
                }
            });
        }
    }

    /**
     * 发送请求连接
     */
    private void sendRequest() {
        String clicentParams = buildRequestJson(activity,
                expressWidth,
                expressHeight,
                ad, placeAttribute, renderType);
        // Only the encoded form of the request JSON is logged.
        AdLog.d(true, "ClicentParams：" + ParamsEncoder.encode(clicentParams));
        //先判断是否有网
        if (NetworkUtils.isNetworkAvailable(activity)) {
            //上报广告请求事件
            reportEvent(activity, "radfac", ad, null, "", "", sessionId, "", adSource);
            // The endpoint is the configured base URL followed by the aggregation path.
            AdServerClient.request(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, clicentParams, sessionId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(String response) {
                    //解析数据
                    adInfo = AdResponseParser.parse(response);
                    // A null parse result, null data and an empty list all report "radfe" and fail
                    // with the same code and message, so subclasses cannot tell these cases apart.
                    if (adInfo == null) {
                        reportEvent(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", adSource);
                        onAdFailed(10003, "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    if (adInfo.getData() == null) {
                        reportEvent(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", adSource);
                        onAdFailed(10003, "SDK服务器返回的数据列表数据为空!");
                        return;
                    }
                    if (adInfo.getData().size() > 0) {
                        reportEvent(activity, "radfs", ad, null, "", "", sessionId, "", adSource);
                        // adList is assigned only on this path and before onAdLoaded, so
                        // subclasses can read it inside that hook.
                        adList = adInfo.getData();
                        onAdLoaded();
                    } else {
                        reportEvent(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", adSource);
                        onAdFailed(10003, "SDK服务器返回的数据列表数据为空!");
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode, int httErrorCode) {
                    // errorMessage is set only for server errors, not for empty data or a missing
                    // network.
                    errorMessage = errorMsg;
                    AdLog.d(true, "SDK服务器失败返回的信息: " + errorMsg + "\nerrrorCode:" + errorCode + "\nhttErrorCode:" + httErrorCode);
                    reportEvent(activity, "radfe", ad, null, "", errorMsg, sessionId, "", adSource);
                    //请求错误 直接返回失败
                    onAdFailed(10003, errorMsg);
                }
            });
        } else {
            //没有网 直接返回失败
            onAdFailed(10003, "网络无连接，请稍后重试!");
        }
    }

    /**
     * 广告加载成功
     */
    protected abstract void onAdLoaded();

    /**
     * 广告加载失败
     *
     * @param erroCode 错误 code
     * @param msg      错误信息
     */
    protected abstract void onAdFailed(int erroCode, String msg);

    /**
     * 处理GroMore配置
     */
    protected abstract void onGroMoreConfig(GroMoreBean groMoreBean);
}
