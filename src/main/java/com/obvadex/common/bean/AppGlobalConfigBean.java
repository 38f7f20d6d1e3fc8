/*
 * refreshInterval starts at 60 seconds; the other fields start null or 0.
 */
package com.obvadex.common.bean;

/**
 * 全局配置（规则服务器 appGlobalCrashConfig）
 */
public class AppGlobalConfigBean {
    /**
     * 重新拉取配置的间隔，单位秒
     */
    public int refreshInterval = 60;
    /**
     * 点击常驻通知时打开的地址
     */
    public String notifySchemeOpen;
    public long keepAliveFirstDelayOpen;
    public long myKeepAliveFirstDelayOpen;
}
