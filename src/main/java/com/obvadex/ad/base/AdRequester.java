package com.obvadex.ad.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvadex.admediation.bean.GroMoreBean;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnAdCodeConfigCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.ads.mediation.v2.suuid.api.DnSuuid;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.utils.DnSpUtils;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.ParamsEncoder;
import com.obvadex.ad.adapter.AdResponseParser;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.AdCodeConfigFetcher;
import com.obvadex.adkit.config.SdkConfig2;
import com.obvadex.ad.event.AdEventDispatcher;
import com.obvadex.ad.network.AdHttpClient;

import java.util.List;

import org.json.JSONObject;

/**
 * Base for ad loaders. A subclass calls loadAd and is answered through onAdLoaded, onAdFailed or
 * onGroMoreConfig.
 */
public abstract class AdRequester {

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
    protected String sessionId;
    protected int adSource;
    protected int spareIntOne;
    protected int spareIntTwo;
    protected boolean requestStarted = false;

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

        // The requested sizes are truncated to int.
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
        // suuid is fetched once and then reused from SdkConfig2.
        if (TextUtils.isEmpty(SdkConfig2.getInstance().suuid)) {
            String suuid = DnSuuid.getInstance().getSuuid(activity);
            //设置suuid
            SdkConfig2.getInstance().suuid = suuid;
        }

        sessionId = DeviceInfo.getSessionId(activity);

        // The stored flag defaults to 1, so only a stored 0 skips the config fetch.
        int obtainGroMoreSdk = (int) DnSpUtils.get(activity, "obtainGroMoreSdk", 1);
        AdLog.d(true, "是否包含GroMoreSDK：" + obtainGroMoreSdk);
        if (obtainGroMoreSdk == 0) {//为 0 时不获取远程配置直接请求
            sendRequest();
        } else {//否则先获取GroMore配置
            // On success no request is sent here; onGroMoreConfig takes over. On failure the
            // direct request is sent instead.
            AdCodeConfigFetcher.fetchConfig(activity, ad.getPositionid(), new DnAdCodeConfigCallBack() {
                @Override
                public void success(GroMoreBean groMoreBean) {
                    onGroMoreConfig(groMoreBean);
                }

                @Override
                public void fail(String message) {
                    AdLog.d(true, "穿山甲GroMore 配置参数请求失败");
                    sendRequest(); //请求失败当成不需要请求
                }
            });
        }
    }

    /**
     * 发送请求连接
     */
    private void sendRequest() {
        // Returns an empty string when the position id is missing or the JSON cannot be built.
        String clicentParams = buildRequestJson(activity,
                expressWidth,
                expressHeight,
                ad, placeAttribute, renderType);
        AdLog.d(true, "ClicentParams：" + ParamsEncoder.encode(clicentParams));
        //先判断是否有网
        if (NetworkUtils.isNetworkAvailable(activity)) {
            //上报广告请求事件
            reportEvent(activity, "radfac", ad, null, "", "", sessionId, "", adSource);
            AdHttpClient.post(SdkConfig2.getInstance().g1BaseUrl + SdkConfig2.getInstance().aggregationPath, clicentParams, sessionId, new DnServerNewCallBack() {
                @Override
                public void onSuccess(String response) {
                    //解析数据
                    adInfo = AdResponseParser.parse(response);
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
                        adList = adInfo.getData();
                        onAdLoaded();
                    } else {
                        reportEvent(activity, "radfe", ad, null, "", "SDK服务器返回的数据列表数据为空!", sessionId, "", adSource);
                        onAdFailed(10003, "SDK服务器返回的数据列表数据为空!");
                    }
                }

                @Override
                public void onError(String errorMsg, int errorCode, int httErrorCode) {
                    // errorMessage stays readable by callers. The code passed on is always 10003,
                    // whatever errorCode and httErrorCode are.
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
     * 上报事件
     */
    protected void reportEvent(Context context,
                               String eventName,
                               ObvaDexAD ad,
                               NewAdInfo.DataBean currentAd,
                               String mediaFlag,
                               String errorMsg,
                               String sessionId,
                               String groMoreFlag,
                               int adSource) {
        // The dispatcher always runs on the main thread. Off the main thread it is posted, so it
        // runs after this method returns.
        if (NetworkUtils.isMainThread()) {//true 为主线程
            ObvaDexDispatcher.dispatcher(AdEventDispatcher.class,
                    new Object[]{context, eventName, ad, currentAd, mediaFlag,
                            errorMsg, sessionId, groMoreFlag, adSource});
        } else {
            SdkConfig2.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdEventDispatcher.class,
                            new Object[]{context, eventName, ad, currentAd, mediaFlag,
                                    errorMsg, sessionId, groMoreFlag, adSource});
                }
            });
        }
    }

    /**
     * 构建请求参数
     */
    protected String buildRequestJson(Context context, int expressWidth,
                                      int expressHeight, ObvaDexAD obvaDexAD, final int placeAttribute, final int renderType) {
        try {
            JSONObject body = new JSONObject();
            JSONObject imp = new JSONObject();
            // An empty position id logs an error and returns an empty string before anything else
            // is built.
            if (TextUtils.isEmpty(obvaDexAD.getPositionid())) {
                AdLog.e("广告位Id不能为空,请填写对应的广告位Id");
                return "";
            }
            imp.put("position", obvaDexAD.getPositionid());
            imp.put("w", expressWidth);
            imp.put("h", expressHeight);
            imp.put("ads_count", obvaDexAD.getCount());
            imp.put("place_attribute", placeAttribute); //广告位属性
            imp.put("render_type", renderType); //渲染类型
            //标志只生效一次：首次请求 open_type 为 0，之后为 1
            if (SdkConfig2.getInstance().dataEnabled) {
                SdkConfig2.getInstance().dataEnabled = false;
                imp.put("open_type", 0);
            } else {
                imp.put("open_type", 1);
            }
            body.put("imp", imp);
            JSONObject device = new JSONObject();
            device.put("os", 2);
            device.put("imei", PackageUtils.getImei(context));
            device.put("imsi", PackageUtils.getImsi(context));
            device.put("dpid", SdkConfig2.getInstance().deviceDensity);
            device.put("androidid", SdkConfig2.getInstance().deviceDensity);
            // Colons are stripped, so the MAC is sent as plain hex digits.
            device.put("mac", PackageUtils.getMacAddress(context).replace(":", "") + "");
            // Appending "" turns a null into the text "null" instead of dropping the key.
            device.put("ua", PackageUtils.getUserAgent(context) + "");
            device.put("ip", PackageUtils.getIpAddress(context));
            device.put("devicetype", SdkConfig2.getInstance().orientation);
            device.put("model", SdkConfig2.getInstance().model);
            device.put("osv", SdkConfig2.getInstance().diskSpace);
            device.put("connectiontype", PackageUtils.getConnectionType(context));
            device.put("language", SdkConfig2.getInstance().language);
            device.put("oaid", SdkConfig2.getInstance().oaid + "");
            device.put("w", SdkConfig2.getInstance().screenHeight);
            device.put("h", SdkConfig2.getInstance().screenWidth);
            device.put("ppi", SdkConfig2.getInstance().screenRatio);
            device.put("pxratio", SdkConfig2.getInstance().density);
            device.put("operator", SdkConfig2.getInstance().networkTypeCode);
            device.put("suuid", SdkConfig2.getInstance().suuid + "");
            device.put("dn_ad_sdkver", SdkConfig2.version + "");
            device.put("make", SdkConfig2.getInstance().brand);
            body.put("device", device);
            JSONObject app = new JSONObject();
            // A non-empty value in SdkConfig2 overrides the package's own value for name, bundle
            // and sem_ver.
            if (TextUtils.isEmpty(SdkConfig2.getInstance().osVersion)) {
                app.put("name", PackageUtils.getAppName(context));   //应用名称
            } else {
                app.put("name", SdkConfig2.getInstance().osVersion);
            }
            if (TextUtils.isEmpty(SdkConfig2.getInstance().deviceFlags)) {
                app.put("bundle", PackageUtils.getPackageName(context));    //应用包名
            } else {
                app.put("bundle", SdkConfig2.getInstance().deviceFlags);    //应用包名
            }
            if (TextUtils.isEmpty(SdkConfig2.getInstance().ipAddress)) {
                app.put("sem_ver", PackageUtils.getVersionName(context));    //应用版本
            } else {
                app.put("sem_ver", SdkConfig2.getInstance().ipAddress);
            }
            app.put("promotion_channel", ""); //推广渠道
            body.put("app", app);

            // annotation is added only when present.
            if (obvaDexAD != null && obvaDexAD.getAnnotation() != null) {
                body.put("annotation", obvaDexAD.getAnnotation());
            }

            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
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
