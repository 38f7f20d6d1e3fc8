/*
 * Runs the config startup sequence. It parses the JSON cached from an earlier run and installs it
 * first, so a config is available at once. It then starts a network fetch that replaces that
 * config when the fetch succeeds.
 */
package com.ads.optimize;

import com.helper.adhelper.config.adidconfig.dto.AdConfigBean;

public class AdConfigLoader {

    public void start() {
        loadConfig();
    }

    private void loadConfig() {
        //读取广告配置缓存
        try {
            String data = AdConfigCache.getInstance().loadAdConfigCache();
            // Any exception thrown while parsing or installing is only logged, and the network
            // fetch below runs either way.
            AdConfigBean adConfigBean = JsonUtils.fromJson(data, AdConfigBean.class);
            //设置缓存
            AdConfigCache.getInstance().setAdConfig(adConfigBean);
        } catch (Exception e) {
            Logger.debug("SDKADHelper error =" + e.getMessage());
        }
        //获取广告列表数据
        AdConfigFetcher fetcher = new AdConfigFetcher();
        fetcher.fetchAdConfig();

    }
}
