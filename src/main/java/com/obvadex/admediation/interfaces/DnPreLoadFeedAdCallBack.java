/*
 * The feed methods serve multi-ad requests; onErrorInformation serves single-ad mode.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/**
 * 自渲染信息流广告的加载结果。
 */
public interface DnPreLoadFeedAdCallBack {
    void onFeedScuccess(ObvaDexAdNativeData data);

    /**
     * count is how many ads failed, for example the whole requestCount on a load error in
     * KsAdLoader.
     */
    void onFeedError(int count, String errMsg);

    /**
     * 单条模式下某个广告源失败，交由瀑布流尝试下一个。
     */
    void onErrorInformation(List<NewAdInfo.DataBean> dataList, int index, int code, String errMsg, String reqId);
}
