/*
 * Holds the ad SDK's runtime settings in one shared object: endpoint URLs, tuning values for
 * timeouts, cache sizes and ad layout, and a snapshot of facts about the device. initSdk stores
 * the context and picks release or dev endpoints. It then calls loadConfig to restore values saved
 * in PrefsCache, fills the device fields from Build and PackageUtils, and starts loading or
 * updating the app list. setInitValue merges a server JSON object into the current values and
 * writes the same preference keys back, so the next loadConfig restores the merged state.
 * uploadGlobalData passes oaid and suuid to ADSDK.
 */
package com.obvadex.adkit.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvadex.ad.adapter.AdLog;
import com.obvadex.ad.adapter.DeviceInfo;
import com.obvadex.ad.adapter.NetworkUtils;
import com.obvadex.ad.adapter.PackageUtils;
import com.obvadex.ad.sdk.api.ADSDK;
import com.ads.optimize.DeviceUuid;
import com.obvadex.main2.ObvaDexAdNative;
import com.obvadex.zkad.mix.ad.StorageUtils;
import com.ads.optimize.PrefsCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客户端配置项
 */
public class SdkConfig2 {

    /**
     * 正式环境事件收集地址
     */
    public static final String RELEASE_COL_URL = "https://collect.example/col";

    /**
     * 测试环境域名根路径
     */
    public static final String DEV_BASE_URL = "https://api-dev.example";

    /**
     * 正式环境服务端上报地址
     */
    public static final String RELEASE_LOG_URL = "https://events.example/ad-behavior/v1/your-log-key";

    /**
     * 测试环境服务端上报地址
     */
    public static final String DEV_LOG_URL = "https://events.example/ad-behavior/v1/your-log-key-test";

    /**
     * 测试环境事件收集地址
     */
    public static final String DEV_COL_URL = "https://collect-dev.example/col";

    /**
     * 正式环境域名根路径
     */
    public static final String RELEASE_BASE_URL = "https://api.example";

    /**
     * 上下文对象
     */
    public Context appContext;

    /**
     * Restored by loadConfig from openLogKey. setInitValue overwrites it without a zero check, so
     * a response without "openLog" resets it to 0.
     */
    public int openLog = 0;

    /**
     * uploadGlobalData sends this value. initSdk never assigns it, so it stays empty unless other
     * code sets it.
     */
    public String oaid = "";

    /**
     * setInitValue replaces this only with a nonzero "dnAdWidth", so 0 or a missing key keeps the
     * current value.
     */
    public int dnAdWidth = 8;

    /**
     * Like openLog, setInitValue sets this with no zero check, so a missing "uploadLog" key makes
     * it 0.
     */
    public int uploadLog = 0;

    /**
     * setInitValue assigns it unconditionally and logs it; a missing "openWindow" key gives 0.
     */
    public int openWindow = 0;

    /**
     * Default 30. setInitValue applies only a nonzero server value, and loadConfig restores the
     * saved one.
     */
    public int splashSkipTop = 30;

    /**
     * 并发请求超时时间
     */
    public int parallelTimeout = 3500;

    public String deviceTag = "";

    public String channelId = "";

    /**
     * Companion of splashSkipTop with the same rules: default 30, replaced only by a nonzero
     * "splashSkipRight".
     */
    public int splashSkipRight = 30;

    public boolean regGdtIntEnabled = true;

    /**
     * Defaults to true, but setInitValue uses optBoolean, which yields false for a missing key.
     * After one response without "openIntOpt", false is saved and restored from then on.
     */
    public boolean openIntOpt = true;

    /**
     * initSdk reads this from the preference entry "isFirstRunning", defaulting to true. Nothing
     * in this class writes that entry.
     */
    public boolean isFirstRunning = true;

    public String extraInfo = "";

    public String appPackage = "";

    public boolean initialized = false;

    public static boolean debugFlag;

    /**
     * 日志打开的key
     */
    public String openLogKey = "openLog";
    /**
     * 是否从缓存获取广告的key
     */
    public String useCacheKey = "useCache";

    /**
     * Key fields name PrefsCache entries only; setInitValue reads its JSON fields by literal
     * names. Renaming a key string orphans the value saved under the old name, and loadConfig then
     * falls back to the field's default.
     */
    public String uploadLogKey = "uploadLog";

    public String dnAdWidthKey = "dnAdWidth";

    public String openWindowKey = "openWindow";

    public String openIntOptKey = "openIntOpt";
    /**
     * 是否打印SDK日志
     */
    public String openSdkLogKey = "openSdkLog";

    /**
     * The preference key is "regGdtIntKey", while setInitValue reads the JSON field "regGdtInt".
     * The two names differ.
     */
    public String regGdtIntKey = "regGdtIntKey";

    public String gdtInstiMaskKey = "gdtInstiMask";
    /**
     * 日志级别key
     */
    public String printLogTypeKey = "printLogType";
    /**
     * 广点通刷新频率
     */
    public String gdtRefreshTimeKey = "gdtRefeshTime";
    /**
     * 穿山甲刷新频率Key
     */
    public String csjRefreshTimeKey = "csjRefeshTime";

    public String initGetValueKey = "initGetValue";

    public String useCacheTimeKey = "useCacheTime";

    public String splashSkipTopKey = "splashSkipTop";

    public String splashSkipRightKey = "splashSkipRight";
    /**
     * 并发请求超时时间key
     */
    public String parallelTimeoutKey = "ParallelTimeout";

    public String initGetValueHashKey = "initGetValueHash";

    public String deleteCacheTimeKey = "deleteCacheTime";

    public String videoCacheMaxNumKey = "videoCacheMaxNum";

    public String requestAdTimeOutKey = "requestAdTimeOut";

    public String supportDeepLinkKey = "supportDeepLink";

    public String rewardVideoWidthPKey = "rewardVideoWidthP";

    public String obtainAppListTimeKey = "obtainAppListTime";

    public String rewardVideoWidthLKey = "rewardVideoWidthL";

    public String baiduScreenTimeOutKey = "baiduScreenTimeOut";

    public String httpConnectTimeOutKey = "httpConnectTimeOut";

    public String rewardVideoHeightLKey = "rewardVideoHeightL";

    public String rewardVideoHeightPKey = "rewardVideoHeightP";

    public String videoCacheDeleteNumKey = "videoCacheDeleteNum";

    public String gdtSplashAdLogoOpenKey = "gdtSplashAdLogoOpen";

    public String mtgSplashLoadTimeOutKey = "mtgSplashLoadTimeOut";

    public String sigMobFetchDelayTimeKey = "sigMobFetchDelayTime";

    /**
     * Like regGdtIntKey, the stored key ends in "Key", while the JSON field read in setInitValue
     * is "openUploadPhoneInfo".
     */
    public String openUploadPhoneInfoKey = "openUploadPhoneInfoKey";

    public String ttSplashRequestTimeOutKey = "ttSplashRequestTimeOut";

    public String gdtSplashRequestTimeOutKey = "gdtSplashRequestTimeOut";

    public String supportCSJMultiProcessKey = "supportCSJMultiProcess";

    public String gdtSplashAdLogoPositionHKey = "gdtSplashAdLogoPositionH";

    public String isShowPageWhenScreenLockKey = "isShowPageWhenScreenLock";

    public String rewardVideoDelayInitTimeKey = "rewardVideoDelayInitTime";

    public String gdtSplashAdLogoPositionGKey = "gdtSplashAdLogoPositionG";

    public String rewardVideoExpressVideSizeV1Key = "rewardVideoExpressVideSizeV1";

    public String rewardVideoExpressVideSizeV2Key = "rewardVideoExpressVideSizeV2";


    public String extraData = "";


    /**
     * 日志标记
     */
    public int printLogType = 1;

    /**
     * setInitValue takes "videoCacheMaxNum" only when it is nonzero; otherwise the default 20 or
     * the restored value stays.
     */
    public int videoCacheMaxNum = 20;

    /**
     * 注册广点通互动广告
     */
    public boolean regGdtInt = false;
    /**
     * 是否打印SDK日志
     */
    public boolean openSdkLog = false;

    /**
     * 请求广告超时时间
     */
    public int requestAdTimeOut = 5000;

    /**
     * 设置缓存过期时间，单位s，默认24 * 60 * 60
     */
    public int deleteCacheTime = 24 * 3600;

    /**
     * Assigned from optBoolean, so a response without "gdtInstiMask" clears it to false.
     */
    public boolean gdtInstiMask = false;

    /**
     * Replaced only by a nonzero server value; the default is 10.
     */
    public int videoCacheDeleteNum = 10;

    /**
     * Default 5, replaced only when the server sends a nonzero value.
     */
    public int sigMobFetchDelayTime = 5;

    /**
     * 激励视频的宽高
     * 横屏 ：1920*1080
     * 竖屏：  1080*1920
     */
    public int rewardVideoWidthL = 1920;

    /**
     * Portrait width. It pairs with rewardVideoHeightP (default 1920) to give the 1080*1920
     * portrait size.
     */
    public int rewardVideoWidthP = 1080;

    /**
     * Default 3000. setInitValue applies a nonzero "baiduScreenTimeOut" as it arrives, with no
     * unit conversion.
     */
    public int baiduScreenTimeOut = 3000;

    /**
     * Default 5, replaced only by a nonzero server value.
     */
    public int mtgSplashLoadTimeOut = 5;

    /**
     * Held in seconds: 12 * 3600 = 43200. setInitValue treats the server value as hours, so 6
     * becomes 21600. loadConfig reads the saved seconds back unchanged, so there is no second
     * conversion.
     */
    public int obtainAppListTime = 12 * 3600;

    /**
     * 激励视频的宽高
     * 横屏 ：1920*1080
     * 竖屏：  1080*1920
     */
    public int rewardVideoHeightP = 1920;
    /**
     * Landscape height, paired with rewardVideoWidthL (1920) for 1920*1080.
     */
    public int rewardVideoHeightL = 1080;

    /**
     * 10 * 1000 = 10000. setInitValue copies a nonzero server value as it is, without scaling.
     */
    public int httpConnectTimeOut = 10 * 1000;

    /**
     * Defaults to true, but a response without "supportDeepLink" turns it to false, because
     * optBoolean returns false for a missing key.
     */
    public boolean supportDeepLink = true;

    /**
     * Default 3500, replaced only by a nonzero "ttSplashRequestTimeOut".
     */
    public int ttSplashRequestTimeOut = 3500;

    /**
     * Default 3500, replaced only by a nonzero "gdtSplashRequestTimeOut".
     */
    public int gdtSplashRequestTimeOut = 3500;

    /**
     * Default 100. Like positionH, it changes only on a nonzero server value.
     */
    public int gdtSplashAdLogoPositionG = 100;

    /**
     * Default 100, replaced only by a nonzero "gdtSplashAdLogoPositionH".
     */
    public int gdtSplashAdLogoPositionH = 100;

    /**
     * Default 2000, replaced only by a nonzero server value.
     */
    public int rewardVideoDelayInitTime = 2000;

    /**
     * Assigned straight from optBoolean, so a missing key sets it to false.
     */
    public boolean gdtSplashAdLogoOpen = false;

    /**
     * Assigned straight from optBoolean. Its preference key is openUploadPhoneInfoKey, which
     * differs from the JSON field name.
     */
    public boolean openUploadPhoneInfo = false;

    /**
     * 激励视频广告穿山甲模板渲染广告大小
     */
    public int rewardVideoExpressVideSizeV1 = 500;

    /**
     * Second value of the pair with V1; both default to 500 and change only on a nonzero server
     * value.
     */
    public int rewardVideoExpressVideSizeV2 = 500;

    /**
     * setInitValue writes this only when the server sends true. A false or missing value leaves it
     * unchanged, so that method can only ever set it to true.
     */
    public boolean isShowPageWhenScreenLock = true;

    /**
     * Assigned from optBoolean, so it is false unless the response carries true.
     */
    public boolean supportCSJMultiProcess = false;
    /**
     * 穿山甲刷新频率
     */
    public int csjRefreshTime = 0;
    /**
     * 广点通刷新频率
     */
    public int gdtRefreshTime = 0;

    /**
     * 记录 NativeAd 广告的标识
     * key : ObvaDexAdNative
     */
    public Map<ObvaDexAdNative, Boolean> nativeAdFlags = new HashMap<>();

    /**
     * 系统初始化地址
     */
    public String sdkInitUrl = "https://sdk.example/sdk/v1/init";

    /**
     * 广告mediation地址
     */
    public String mediationUrl = "https://sdk.example/sdk/v1/mediation";

    /**
     * 聚合广告路径
     */
    public String aggregationPath = "/v3/ad/aggregation";

    /**
     * Placeholder until initSdk replaces it with PackageUtils.getScreenResolution.
     */
    public String screenResolution = "1920*1280";// 分辨率大小

    public String extraDeviceInfo = "";

    /**
     * initSdk fills this from Build.MANUFACTURER.
     */
    public String manufacturer = "";// 手机制造厂商
    /**
     * 当前连接的网络类型
     */
    public String networkType = "4G";

    public String connectionState = "0";

    /**
     * Filled by initSdk from PackageUtils.getDeviceFlags, converted to text by string
     * concatenation.
     */
    public String deviceFlags = "";

    public boolean dataEnabled = true;
    /**
     * 设备编码
     */
    public String deviceCode = "";
    /**
     * 网络类型标识
     */
    public String networkTypeCode = "4";
    /**
     * 设备密度
     */
    public String deviceDensity = "";
    /**
     * 屏幕尺寸
     */
    public String screenSize = "0*0";
    /**
     * 硬件名称(平台)
     */
    public String hardware = "";
    /**
     * 显示设备密度
     */
    public float density = 3.0F;
    /**
     * 运营商
     */
    public String mobileOperator = "0";
    /**
     * 产品名称
     */
    public String product = "";
    /**
     * 系统版本
     */
    public String osVersion = "";

    /**
     * initSdk sets this from PackageUtils.getIpAddress plus "", so a null result is stored as the
     * text "null".
     */
    public String ipAddress = "";
    /**
     * 语言编码
     */
    public String language = "zh";
    /**
     * 屏幕高
     */
    public int screenHeight = 1280;
    /**
     * 屏幕的宽
     */
    public int screenWidth = 1920;
    /**
     * 设备方向
     */
    public int orientation = 2;
    /**
     * 手机品牌
     */
    public String brand = "";
    /**
     * 手机型号
     */
    public String model = "";
    /**
     * suuid
     */
    public String suuid = "";

    /**
     * Static, so it is shared by all code regardless of the singleton.
     */
    public static double version = 7.3;

    /**
     * 屏幕比例
     */
    public double screenRatio = 56.8;
    /**
     * 总的内存
     */
    public String totalMemory = "";
    /**
     * 磁盘空间
     */
    public String diskSpace = "";
    /**
     * 获取Build标签
     */
    public String buildId = "";

    public double scoreLow = 0.67;

    public double scoreHigh = 1.67;

    public double scoreStep = 0.16;

    public String encodedAppKey = "NkYxRkJGNTlCQUYwRjExNg==";

    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 停止投放地址
     */
    public String strategyCloseUrl = RELEASE_BASE_URL + "/v2/strategy/close";

    public String encodedSecret = "ZUhkJHNkWWVBMjBM";
    /**
     * 广告请求域名根路径
     */
    public String g1BaseUrl = RELEASE_BASE_URL;
    /**
     * 事件收集地址
     */
    public String carrierPigeonEndpoint = RELEASE_COL_URL;

    /**
     * 服务端上报事件
     */
    public String adLogEndpoint = RELEASE_LOG_URL;
    /**
     * 视频完播上报事件
     */
    public String incentiveVideoUrl = "https://video.example/incentive/video/v2/complete/play";

    public String encodedSignKey = "REM0MDgyNDdCRThGRTZGNzdBQjhGQTQ2NzkzNDA0MTQ=";
    /**
     * 打点上报地址
     */
    public String statCollectionUrl = RELEASE_BASE_URL + "/v3/stat/union/collection";

    /**
     * 额外参数
     */
    public static String extraParams = "";

    /**
     * A static plain HashMap shared process-wide; nothing in this class synchronizes access to it.
     */
    public static Map<String, String> extraParams2 = new HashMap<>();

    /**
     * Returns the single instance held by InstanceHolder. That class is initialized on the first
     * call, and the JVM runs its initialization once even with concurrent callers.
     */
    public static SdkConfig2 getInstance() {
        return SdkConfig2.InstanceHolder.instance;
    }

    /**
     * 将OAID、SUUID设置为ADSDK的全局数据
     */
    public static void uploadGlobalData() {
        // The whole body is wrapped so that a JSON or SDK failure only prints a stack trace and
        // never reaches the caller.
        try {
            // The object carries only the two identifiers. suuid is empty until initSdk has run,
            // so calling this earlier sends an empty suuid.
            JSONObject extraData = new JSONObject();
            extraData.put("oaid", SdkConfig2.getInstance().oaid);
            extraData.put("suuid", SdkConfig2.getInstance().suuid);
            // The SDK receives the JSON as a string, for example {"oaid":"","suuid":"..."} when
            // oaid was never set.
            ADSDK.setGlobalData(extraData.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so InstanceHolder's field is the only way to get an instance.
     */
    private SdkConfig2() {
    }

    /**
     * Holder idiom: instance is created when this class is first touched, which is the first
     * getInstance call.
     */
    static class InstanceHolder {
        private static final SdkConfig2 instance = new SdkConfig2();

        private InstanceHolder() {
        }
    }

    /**
     * 初始化SDK
     *
     * @param context   上下文对象
     * @param isRelease 是否使用正式环境地址
     */
    public static void initSdk(Context context, boolean isRelease) {

        // The context passed in is stored as it is; later code reads it from this field.
        getInstance().appContext = context;

        // The log line only reports which environment was chosen; the endpoints are switched
        // below.
        if (isRelease) {
            AdLog.log("SDK is 正式环境URL");
        } else {
            AdLog.log("SDK is 测试环境URL");
        }

        // Each block below picks the release or the dev variant of one endpoint. Before initSdk
        // runs, every endpoint defaults to release.
        if (isRelease) {
            getInstance().g1BaseUrl = RELEASE_BASE_URL;
            getInstance().adLogEndpoint = RELEASE_LOG_URL;
        } else {
            getInstance().g1BaseUrl = DEV_BASE_URL;
            getInstance().adLogEndpoint = DEV_LOG_URL;
        }

        if (isRelease) {
            getInstance().carrierPigeonEndpoint = RELEASE_COL_URL;
        } else {
            getInstance().carrierPigeonEndpoint = DEV_COL_URL;
        }

        if (isRelease) {
            getInstance().sdkInitUrl = "https://sdk.example/sdk/v1/init";
        } else {
            getInstance().sdkInitUrl = "https://sdk.example/sdk/v1/init";
        }

        if (isRelease) {
            getInstance().strategyCloseUrl = RELEASE_BASE_URL + "/v2/strategy/close";
        } else {
            getInstance().strategyCloseUrl = DEV_BASE_URL + "/v2/strategy/close";
        }

        if (isRelease) {
            getInstance().statCollectionUrl = RELEASE_BASE_URL + "/v3/stat/union/collection";
        } else {
            getInstance().statCollectionUrl = DEV_BASE_URL + "/v3/stat/union/collection";
        }

        /** 加载配置项数据 */
        loadConfig(context);
        // A failure to set up cache paths is logged and swallowed, so initialization continues
        // without them.
        try {
            StorageUtils.initCachePaths(context);
        } catch (Throwable throwable) {
            AdLog.print(true, "获取文件存储路径异常!");
        }
        // Must run before uploadGlobalData is useful, because that method sends this value.
        getInstance().suuid = DeviceUuid.getUuid(context);
        // Called for its side effect; its result is not kept in this class.
        DeviceInfo.generateRequestId(context);

        // 扩展设备信息,
        getInstance().buildId = Build.ID;
        getInstance().model = Build.MODEL;
        getInstance().brand = Build.BRAND;
        getInstance().product = Build.PRODUCT;
        getInstance().hardware = Build.HARDWARE;
        getInstance().language = PackageUtils.getLanguage();
        getInstance().manufacturer = Build.MANUFACTURER;
        // Appending "" turns each PackageUtils result into a String; an object result of null
        // becomes the text "null".
        getInstance().diskSpace = PackageUtils.getDiskSpace(context) + "";
        getInstance().density = PackageUtils.getDensity(context);
        getInstance().networkTypeCode = PackageUtils.getNetworkTypeCode(context);
        getInstance().screenResolution = PackageUtils.getScreenResolution(context);
        getInstance().deviceCode = PackageUtils.getDeviceCode(context);
        getInstance().screenHeight = PackageUtils.getScreenHeight(context);
        getInstance().screenWidth = PackageUtils.getScreenWidth(context);
        getInstance().osVersion = PackageUtils.getOsVersion(context) + "";
        getInstance().totalMemory = PackageUtils.getTotalMemory(context) + "";
        getInstance().mobileOperator = PackageUtils.getOperator(context) + "";
        getInstance().screenSize = PackageUtils.getScreenSize(context) + "";
        getInstance().deviceDensity = PackageUtils.getDeviceDensity(context) + "";
        getInstance().deviceFlags = PackageUtils.getDeviceFlags(context) + "";
        // Double.parseDouble throws if the ratio text is null or not numeric. Nothing catches it,
        // so initSdk would stop here and skip orientation, isFirstRunning and the app list step.
        getInstance().screenRatio = Double.parseDouble(PackageUtils.getScreenRatio(context));
        getInstance().ipAddress = PackageUtils.getIpAddress(context) + "";
        // Integer.parseInt has the same rule as the ratio above: non-numeric text throws and ends
        // initSdk early.
        getInstance().orientation = Integer.parseInt(PackageUtils.getOrientation(context));
        // The cast assumes a Boolean is stored under this key; another stored type would throw
        // ClassCastException.
        getInstance().isFirstRunning = (boolean) PrefsCache.get(context, "isFirstRunning", true);
        // TextUtils.isEmpty is true for null or "". A missing "appList" entry reads as the default
        // "", so first runs take the load branch and later runs take the update branch.
        if (TextUtils.isEmpty((String) PrefsCache.get(context, "appList", ""))) {
            NetworkUtils.getInstance().loadAppList(context);
        } else {
            NetworkUtils.getInstance().updateAppList(context);
        }
    }

    /**
     * 从本地存储加载配置项
     */
    public static void loadConfig(Context context) {

        // Each line passes the field's current value as the default, so a key that was never saved
        // keeps the value already in memory. The casts require the stored value to have the same
        // type as the field.
        getInstance().csjRefreshTime = (int) PrefsCache.get(context, getInstance().csjRefreshTimeKey, getInstance().csjRefreshTime);
        getInstance().gdtRefreshTime = (int) PrefsCache.get(context, getInstance().gdtRefreshTimeKey, getInstance().gdtRefreshTime);
        getInstance().openLog = (int) PrefsCache.get(context, getInstance().openLogKey, getInstance().openLog);
        // Logs the restored value so the effective openLog setting can be checked at startup.
        AdLog.log("openLog values is :" + getInstance().openLog);
        // Restores the log level saved by setInitValue; the default is 1.
        getInstance().printLogType = (int) PrefsCache.get(context, getInstance().printLogTypeKey, getInstance().printLogType);
        getInstance().uploadLog = (int) PrefsCache.get(context, getInstance().uploadLogKey, getInstance().uploadLog);
        getInstance().openWindow = (int) PrefsCache.get(context, getInstance().openWindowKey, getInstance().openWindow);
        getInstance().regGdtInt = (boolean) PrefsCache.get(context, getInstance().regGdtIntKey, getInstance().regGdtInt);
        getInstance().openIntOpt = (boolean) PrefsCache.get(context, getInstance().openIntOptKey, getInstance().openIntOpt);
        getInstance().openSdkLog = (boolean) PrefsCache.get(context, getInstance().openSdkLogKey, getInstance().openSdkLog);
        getInstance().splashSkipTop = (int) PrefsCache.get(context, getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        getInstance().gdtInstiMask = (boolean) PrefsCache.get(context, getInstance().gdtInstiMaskKey, getInstance().gdtInstiMask);
        getInstance().splashSkipRight = (int) PrefsCache.get(context, getInstance().splashSkipRightKey,
                getInstance().splashSkipRight);
        getInstance().parallelTimeout = (int) PrefsCache.get(context, getInstance().parallelTimeoutKey,
                getInstance().parallelTimeout);
        // Restores seconds, since setInitValue saves the value after its hours-to-seconds
        // conversion.
        getInstance().deleteCacheTime = (int) PrefsCache.get(context, getInstance().deleteCacheTimeKey,
                getInstance().deleteCacheTime);
        getInstance().requestAdTimeOut = (int) PrefsCache.get(context, getInstance().requestAdTimeOutKey,
                getInstance().requestAdTimeOut);
        getInstance().videoCacheMaxNum = (int) PrefsCache.get(context, getInstance().videoCacheMaxNumKey, getInstance().videoCacheMaxNum);
        getInstance().supportDeepLink = (boolean) PrefsCache.get(context, getInstance().supportDeepLinkKey,
                getInstance().supportDeepLink);
        getInstance().dnAdWidth = (int) PrefsCache.get(context, getInstance().dnAdWidthKey,
                getInstance().dnAdWidth);
        getInstance().rewardVideoWidthP = (int) PrefsCache.get(context, getInstance().rewardVideoWidthPKey,
                getInstance().rewardVideoWidthP);
        // Also saved in seconds by setInitValue, so it is read back without scaling.
        getInstance().obtainAppListTime = (int) PrefsCache.get(context, getInstance().obtainAppListTimeKey,
                getInstance().obtainAppListTime);
        getInstance().rewardVideoWidthL = (int) PrefsCache.get(context, getInstance().rewardVideoWidthLKey,
                getInstance().rewardVideoWidthL);
        getInstance().baiduScreenTimeOut = (int) PrefsCache.get(context, getInstance().baiduScreenTimeOutKey,
                getInstance().baiduScreenTimeOut);
        getInstance().rewardVideoHeightP = (int) PrefsCache.get(context, getInstance().rewardVideoHeightPKey,
                getInstance().rewardVideoHeightP);
        getInstance().httpConnectTimeOut = (int) PrefsCache.get(context, getInstance().httpConnectTimeOutKey,
                getInstance().httpConnectTimeOut);
        getInstance().rewardVideoHeightL = (int) PrefsCache.get(context, getInstance().rewardVideoHeightLKey,
                getInstance().rewardVideoHeightL);
        getInstance().videoCacheDeleteNum = (int) PrefsCache.get(context, getInstance().videoCacheDeleteNumKey,
                getInstance().videoCacheDeleteNum);
        getInstance().sigMobFetchDelayTime = (int) PrefsCache.get(context, getInstance().sigMobFetchDelayTimeKey,
                getInstance().sigMobFetchDelayTime);
        getInstance().mtgSplashLoadTimeOut = (int) PrefsCache.get(context, getInstance().mtgSplashLoadTimeOutKey,
                getInstance().mtgSplashLoadTimeOut);
        getInstance().openUploadPhoneInfo = (boolean) PrefsCache.get(context, getInstance().openUploadPhoneInfoKey,
                getInstance().openUploadPhoneInfo);
        getInstance().gdtSplashAdLogoOpen = (boolean) PrefsCache.get(context, getInstance().gdtSplashAdLogoOpenKey,
                getInstance().gdtSplashAdLogoOpen);
        getInstance().ttSplashRequestTimeOut = (int) PrefsCache.get(context, getInstance().ttSplashRequestTimeOutKey,
                getInstance().ttSplashRequestTimeOut);
        getInstance().gdtSplashRequestTimeOut = (int) PrefsCache.get(context, getInstance().gdtSplashRequestTimeOutKey,
                getInstance().gdtSplashRequestTimeOut);
        getInstance().rewardVideoDelayInitTime = (int) PrefsCache.get(context, getInstance().rewardVideoDelayInitTimeKey,
                getInstance().rewardVideoDelayInitTime);
        getInstance().gdtSplashAdLogoPositionG = (int) PrefsCache.get(context, getInstance().gdtSplashAdLogoPositionGKey,
                getInstance().gdtSplashAdLogoPositionG);
        getInstance().gdtSplashAdLogoPositionH = (int) PrefsCache.get(context, getInstance().gdtSplashAdLogoPositionHKey,
                getInstance().gdtSplashAdLogoPositionH);
        // setInitValue can only set this to true, so once true is saved it is restored as true on
        // every later start.
        getInstance().isShowPageWhenScreenLock = (boolean) PrefsCache.get(context, getInstance().isShowPageWhenScreenLockKey,
                getInstance().isShowPageWhenScreenLock);


        getInstance().supportCSJMultiProcess = (boolean) PrefsCache.get(context, getInstance().supportCSJMultiProcessKey,
                getInstance().supportCSJMultiProcess);
        getInstance().rewardVideoExpressVideSizeV1 = (int) PrefsCache.get(context, getInstance().rewardVideoExpressVideSizeV1Key,
                getInstance().rewardVideoExpressVideSizeV1);
        getInstance().rewardVideoExpressVideSizeV2 = (int) PrefsCache.get(context, getInstance().rewardVideoExpressVideSizeV2Key,
                getInstance().rewardVideoExpressVideSizeV2);


    }

    /**
     * 设置从初始化更新下来的数据,并写到本地
     *
     * @param context
     * @param data    JSONObject
     */
    public static void setInitValue(Context context, JSONObject data) {


        // data must not be null: calling toString on it throws a NullPointerException before any
        // field changes. The full payload is logged.
        AdLog.print(true, "setInitValue:" + data.toString());

        // For these two refresh times and for openLog, uploadLog and openWindow there is no zero
        // check; optInt returns 0 for a missing or non-numeric field, so such a response resets
        // them to 0.
        int csjRefeshTime = data.optInt("csjRefeshTime");
        getInstance().csjRefreshTime = csjRefeshTime;

        int gdtRefeshTime = data.optInt("gdtRefeshTime");
        getInstance().gdtRefreshTime = gdtRefeshTime;

        int openLog = data.optInt("openLog");
        getInstance().openLog = openLog;

        AdLog.log("setInitValue openLog: " + openLog);


        int uploadLog = data.optInt("uploadLog");
        getInstance().uploadLog = uploadLog;

        int openWindow = data.optInt("openWindow");
        getInstance().openWindow = openWindow;

        AdLog.print(true, "setInitValue  openWindow: " + openWindow);

        // optBoolean gives false for a missing field, so every boolean assigned this way is
        // cleared when the server omits it.
        boolean regGdtInt = data.optBoolean("regGdtInt");
        getInstance().regGdtInt = regGdtInt;

        // Here 0 means absent. The current level stays, and the else branch logs that kept value.
        int printLogType = data.optInt("printLogType");
        if (printLogType != 0) {
            getInstance().printLogType = printLogType;
            AdLog.print(true, "setInitValue printLogType: " + printLogType);
        } else {
            AdLog.print(true, "setInitValue printLogType1: " + getInstance().printLogType);
        }


        boolean openIntOpt = data.optBoolean("openIntOpt");
        getInstance().openIntOpt = openIntOpt;
        AdLog.print(true, "setInitValue openIntOpt: " + openIntOpt);

        boolean openSdkLog = data.optBoolean("openSdkLog");
        getInstance().openSdkLog = openSdkLog;

        // From here, most numbers use a nonzero check: 0, a missing field or non-numeric text all
        // keep the current value, and only real values replace it.
        int splashSkipTop = data.optInt("splashSkipTop");
        if (splashSkipTop != 0) {
            getInstance().splashSkipTop = splashSkipTop;
        }

        boolean gdtInstiMask = data.optBoolean("gdtInstiMask");
        getInstance().gdtInstiMask = gdtInstiMask;

        int splashSkipRight = data.optInt("splashSkipRight");
        if (splashSkipRight != 0) {
            getInstance().splashSkipRight = splashSkipRight;
        }
        int videoCacheMaxNum = data.optInt("videoCacheMaxNum");
        if (videoCacheMaxNum != 0) {
            getInstance().videoCacheMaxNum = videoCacheMaxNum;
        }
        int requestAdTimeOut = data.optInt("requestAdTimeOut");
        if (requestAdTimeOut != 0) {
            getInstance().requestAdTimeOut = requestAdTimeOut;
        }

        int rewardVideoWidthL = data.optInt("rewardVideoWidthL");
        if (rewardVideoWidthL != 0) {
            getInstance().rewardVideoWidthL = rewardVideoWidthL;
        }

        // No guard, unlike the ints around it, so a response without "supportDeepLink" flips the
        // default true to false.
        boolean supportDeepLink = data.optBoolean("supportDeepLink");
        getInstance().supportDeepLink = supportDeepLink;
        boolean supportCSJMultiProcess = data.optBoolean("supportCSJMultiProcess");
        getInstance().supportCSJMultiProcess = supportCSJMultiProcess;

        int rewardVideoWidthP = data.optInt("rewardVideoWidthP");
        if (rewardVideoWidthP != 0) {
            getInstance().rewardVideoWidthP = rewardVideoWidthP;
        }
        int baiduScreenTimeOut = data.optInt("baiduScreenTimeOut");
        if (baiduScreenTimeOut != 0) {
            getInstance().baiduScreenTimeOut = baiduScreenTimeOut;
        }
        int rewardVideoHeightP = data.optInt("rewardVideoHeightP");
        if (rewardVideoHeightP != 0) {
            getInstance().rewardVideoHeightP = rewardVideoHeightP;
        }
        int rewardVideoHeightL = data.optInt("rewardVideoHeightL");
        if (rewardVideoHeightL != 0) {
            getInstance().rewardVideoHeightL = rewardVideoHeightL;
        }
        int httpConnectTimeOut = data.optInt("httpConnectTimeOut");
        if (httpConnectTimeOut != 0) {
            getInstance().httpConnectTimeOut = httpConnectTimeOut;
        }
        // The server sends hours, and the field holds seconds: 48 becomes 48 * 3600 = 172800.
        // Inputs above 596523 hours overflow int.
        int deleteCacheTime = data.optInt("deleteCacheTime");
        if (deleteCacheTime != 0) {
            getInstance().deleteCacheTime = deleteCacheTime * 3600;
        }
        int videoCacheDeleteNum = data.optInt("videoCacheDeleteNum");
        if (videoCacheDeleteNum != 0) {
            getInstance().videoCacheDeleteNum = videoCacheDeleteNum;
        }
        int sigMobFetchDelayTime = data.optInt("sigMobFetchDelayTime");
        if (sigMobFetchDelayTime != 0) {
            getInstance().sigMobFetchDelayTime = sigMobFetchDelayTime;
        }
        int mtgSplashLoadTimeOut = data.optInt("mtgSplashLoadTimeOut");
        if (mtgSplashLoadTimeOut != 0) {
            getInstance().mtgSplashLoadTimeOut = mtgSplashLoadTimeOut;
        }

        // Same hours-to-seconds rule as deleteCacheTime: 24 becomes 86400.
        int obtainAppListTime = data.optInt("obtainAppListTime");
        if (obtainAppListTime != 0) {
            getInstance().obtainAppListTime = obtainAppListTime * 3600;
        }

        boolean gdtSplashAdLogoOpen = data.optBoolean("gdtSplashAdLogoOpen");
        getInstance().gdtSplashAdLogoOpen = gdtSplashAdLogoOpen;
        boolean openUploadPhoneInfo = data.optBoolean("openUploadPhoneInfo");
        getInstance().openUploadPhoneInfo = openUploadPhoneInfo;

        int dnAdWidth = data.optInt("dnAdWidth");
        if (dnAdWidth != 0) {
            getInstance().dnAdWidth = dnAdWidth;
        }

        int ttSplashRequestTimeOut = data.optInt("ttSplashRequestTimeOut");
        if (ttSplashRequestTimeOut != 0) {
            getInstance().ttSplashRequestTimeOut = ttSplashRequestTimeOut;
        }
        int gdtSplashRequestTimeOut = data.optInt("gdtSplashRequestTimeOut");
        if (gdtSplashRequestTimeOut != 0) {
            getInstance().gdtSplashRequestTimeOut = gdtSplashRequestTimeOut;
        }
        int rewardVideoDelayInitTime = data.optInt("rewardVideoDelayInitTime");
        if (rewardVideoDelayInitTime != 0) {
            getInstance().rewardVideoDelayInitTime = rewardVideoDelayInitTime;
        }

        int gdtSplashAdLogoPositionG = data.optInt("gdtSplashAdLogoPositionG");
        if (gdtSplashAdLogoPositionG != 0) {
            getInstance().gdtSplashAdLogoPositionG = gdtSplashAdLogoPositionG;
        }
        int gdtSplashAdLogoPositionH = data.optInt("gdtSplashAdLogoPositionH");
        if (gdtSplashAdLogoPositionH != 0) {
            getInstance().gdtSplashAdLogoPositionH = gdtSplashAdLogoPositionH;
        }
        // Only true is applied, so false or a missing field leaves the field as it was.
        boolean isShowPageWhenScreenLock = data.optBoolean("isShowPageWhenScreenLock");
        if (isShowPageWhenScreenLock) {
            getInstance().isShowPageWhenScreenLock = isShowPageWhenScreenLock;
        }

        int rewardVideoExpressVideSizeV1 = data.optInt("rewardVideoExpressVideSizeV1");
        if (rewardVideoExpressVideSizeV1 != 0) {
            getInstance().rewardVideoExpressVideSizeV1 = rewardVideoExpressVideSizeV1;
        }

        int rewardVideoExpressVideSizeV2 = data.optInt("rewardVideoExpressVideSizeV2");
        if (rewardVideoExpressVideSizeV2 != 0) {
            getInstance().rewardVideoExpressVideSizeV2 = rewardVideoExpressVideSizeV2;
        }

        // The JSON name is "ParallelTimeout" with a capital P, which matches parallelTimeoutKey.
        int parallelTimeout = data.optInt("ParallelTimeout");
        if (parallelTimeout != 0) {
            getInstance().parallelTimeout = parallelTimeout;
        }


        // Every field that loadConfig restores is written back here, changed or not, so saved
        // values always reflect the merged state. The write order does not matter.
        PrefsCache.put(context, getInstance().openLogKey, getInstance().openLog);
        PrefsCache.put(context, getInstance().dnAdWidthKey, getInstance().dnAdWidth);
        PrefsCache.put(context, getInstance().uploadLogKey, getInstance().uploadLog);
        PrefsCache.put(context, getInstance().regGdtIntKey, getInstance().regGdtInt);
        PrefsCache.put(context, getInstance().openWindowKey, getInstance().openWindow);
        PrefsCache.put(context, getInstance().openIntOptKey, getInstance().openIntOpt);
        PrefsCache.put(context, getInstance().openSdkLogKey, getInstance().openSdkLog);
        PrefsCache.put(context, getInstance().printLogTypeKey, getInstance().printLogType);
        PrefsCache.put(context, getInstance().gdtInstiMaskKey, getInstance().gdtInstiMask);
        PrefsCache.put(context, getInstance().gdtRefreshTimeKey, getInstance().gdtRefreshTime);
        PrefsCache.put(context, getInstance().csjRefreshTimeKey, getInstance().csjRefreshTime);
        PrefsCache.put(context, getInstance().splashSkipTopKey, getInstance().splashSkipTop);
        PrefsCache.put(context, getInstance().parallelTimeoutKey, getInstance().parallelTimeout);

        PrefsCache.put(context, getInstance().supportDeepLinkKey, getInstance().supportDeepLink);
        PrefsCache.put(context, getInstance().splashSkipRightKey, getInstance().splashSkipRight);
        // Saved in seconds, after the hours conversion above, which is the unit loadConfig
        // expects.
        PrefsCache.put(context, getInstance().deleteCacheTimeKey, getInstance().deleteCacheTime);
        PrefsCache.put(context, getInstance().videoCacheMaxNumKey, getInstance().videoCacheMaxNum);
        PrefsCache.put(context, getInstance().requestAdTimeOutKey, getInstance().requestAdTimeOut);
        // Also saved in seconds, so loadConfig reads it back without scaling.
        PrefsCache.put(context, getInstance().obtainAppListTimeKey, getInstance().obtainAppListTime);
        PrefsCache.put(context, getInstance().rewardVideoWidthPKey, getInstance().rewardVideoWidthP);
        PrefsCache.put(context, getInstance().baiduScreenTimeOutKey, getInstance().baiduScreenTimeOut);
        PrefsCache.put(context, getInstance().rewardVideoWidthLKey, getInstance().rewardVideoWidthL);
        PrefsCache.put(context, getInstance().rewardVideoHeightPKey, getInstance().rewardVideoHeightP);
        PrefsCache.put(context, getInstance().rewardVideoHeightLKey, getInstance().rewardVideoHeightL);
        PrefsCache.put(context, getInstance().httpConnectTimeOutKey, getInstance().httpConnectTimeOut);
        PrefsCache.put(context, getInstance().gdtSplashAdLogoOpenKey, getInstance().gdtSplashAdLogoOpen);
        PrefsCache.put(context, getInstance().openUploadPhoneInfoKey, getInstance().openUploadPhoneInfo);
        PrefsCache.put(context, getInstance().videoCacheDeleteNumKey, getInstance().videoCacheDeleteNum);
        PrefsCache.put(context, getInstance().sigMobFetchDelayTimeKey, getInstance().sigMobFetchDelayTime);
        PrefsCache.put(context, getInstance().mtgSplashLoadTimeOutKey, getInstance().mtgSplashLoadTimeOut);

        PrefsCache.put(context, getInstance().ttSplashRequestTimeOutKey, getInstance().ttSplashRequestTimeOut);
        PrefsCache.put(context, getInstance().supportCSJMultiProcessKey, getInstance().supportCSJMultiProcess);
        PrefsCache.put(context, getInstance().gdtSplashRequestTimeOutKey, getInstance().gdtSplashRequestTimeOut);
        // After a true is received, this saves true on every later call, because the field cannot
        // go back to false here.
        PrefsCache.put(context, getInstance().isShowPageWhenScreenLockKey, getInstance().isShowPageWhenScreenLock);
        PrefsCache.put(context, getInstance().rewardVideoDelayInitTimeKey, getInstance().rewardVideoDelayInitTime);
        PrefsCache.put(context, getInstance().gdtSplashAdLogoPositionGKey, getInstance().gdtSplashAdLogoPositionG);
        PrefsCache.put(context, getInstance().gdtSplashAdLogoPositionHKey, getInstance().gdtSplashAdLogoPositionH);
        PrefsCache.put(context, getInstance().rewardVideoExpressVideSizeV1Key, getInstance().rewardVideoExpressVideSizeV1);
        PrefsCache.put(context, getInstance().rewardVideoExpressVideSizeV2Key, getInstance().rewardVideoExpressVideSizeV2);
    }

}
