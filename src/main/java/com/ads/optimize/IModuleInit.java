package com.ads.optimize;

import com.obvadex.base.base.BaseApplication;

/**
 * 模块初始化：应用启动时由 BaseApplication 调用
 */
public interface IModuleInit {
    /**
     * 应用 onCreate 中尽早执行的初始化
     */
    boolean onInitAhead(BaseApplication application);
}
