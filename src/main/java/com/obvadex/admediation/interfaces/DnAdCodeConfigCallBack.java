/*
 * success delivers the parsed GroMoreBean; fail delivers only a message.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.admediation.bean.GroMoreBean;

/**
 * GroMore 广告位配置请求的结果。
 */
public interface DnAdCodeConfigCallBack {
    void success(GroMoreBean groMoreBean);

    void fail(String msg);
}
