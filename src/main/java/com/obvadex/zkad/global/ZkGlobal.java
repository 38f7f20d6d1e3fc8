/*
 * Keeps the SDK's shared settings in one lazily created instance: the main-thread Handler, the ad
 * request address, cache and download paths, video cache limits, cache expiry and the network
 * names shown in the download dialog. Its fields are public and mutable, so any code can change
 * them.
 */
package com.obvadex.zkad.global;

import android.os.Handler;
import android.os.Looper;

/**
 * 直客 SDK 的全局配置：广告请求地址、主线程 Handler 与缓存目录。
 */
public class ZkGlobal {

    /**
     * SD 卡上保存 suuid 的文件
     */
    public static String suuidSdCardPath = "";

    /**
     * Bound to the main Looper, so work posted here runs on the UI thread; the splash countdown
     * and the download service both post through it.
     */
    public Handler zkgLobalHandler = new Handler(Looper.getMainLooper());

    /**
     * 直客广告请求地址
     */
    public String adUrl = "https://api.example/v3/ad/direct";

    public String path = "";

    public String videCachePath = "";

    public String downLoadPath = "";

    public int videoCacheMaxNum = 20;

    public int videoCacheDeleteNum = 10;

    /**
     * 缓存过期时间，单位秒
     */
    public int deleteCacheTime = 24 * 3600;

    /**
     * 下载确认弹框里的网络类型名称
     */
    public String netTypeWifi = "WiFi";
    public String netType4G = "4G";
    public String netType3G = "3G";
    public String netTypeYD = "移动";

    /**
     * The holder class is initialized only on the first getInstance call, so INSTANCE is created
     * lazily and, by the JVM's class initialization rules, exactly once.
     */
    private static class Holder {
        private static final ZkGlobal INSTANCE = new ZkGlobal();
    }

    public static ZkGlobal getInstance() {
        return Holder.INSTANCE;
    }
}
