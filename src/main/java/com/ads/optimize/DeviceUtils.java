/*
 * Supplies the build flavor as the channel and the OAID held by the SDK config.
 */
package com.ads.optimize;

import com.obvadex.adkit.config.SdkConfig2;
import com.priteren.daemon.core.BuildConfig;

/**
 * 设备与安装包信息
 */
public class DeviceUtils {

    /**
     * 渠道：安装包的构建渠道（flavor）
     */
    public static String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /**
     * 已取得的 OAID，未取得时为空串
     */
    public static String getOaid() {
        return SdkConfig2.getInstance().oaid;
    }
}
