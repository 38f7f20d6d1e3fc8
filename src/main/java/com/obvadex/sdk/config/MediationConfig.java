package com.obvadex.sdk.config;

/**
 * 当前使用的 GroMore SDK 版本与穿山甲应用 id。
 */
public class MediationConfig {

    public static String sdkVersion = "";

    public static String appId;
}
