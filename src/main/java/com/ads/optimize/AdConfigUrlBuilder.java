/*
 * Builds the config request URL from the base address, a fixed config name and the query
 * parameters. When a stored "user_tag" value exists, it is appended after an ampersand.
 */
package com.ads.optimize;

/**
 * 构建广告规则服务器上获取配置参数
 */
public class AdConfigUrlBuilder {

    private final String baseUrl;

    public AdConfigUrlBuilder() {
        baseUrl = "https://monetization.example/rule/v1/calculate/";
    }

    public String buildConfigUrl() {
        String params = ConfigParamBuilder.buildParams(false);
        String key = KvStore.getString("user_tag",null);
        String url;
        if (key != null) {
            url = baseUrl + "bzhyg-adConfig-V2-prod" + (params + "&" + key);
        } else {
            url = baseUrl + "bzhyg-adConfig-V2-prod" + params;
        }
        return url;
    }
}
