package com.obvadex.network.cache.model;

/**
 * 网络请求的缓存模式
 */
public enum CacheMode {
    /**
     * 不使用缓存，每次都从服务器取数据
     */
    NO_CACHE
}
