package com.ads.optimize;

/**
 * Registered with AdCallbackManager and called by dispatchRequest for each request.
 */
public interface AdRequestInterceptor {
    /**
     * 拦截广告请求，通过返回 AdRequest 对象来修改广告请求的参数。
     *
     * @param request 当前广告请求的参数。
     * @return 返回新的 AdRequest 对象，或者原对象（如果不需要修改）
     */
    AdRequest2 interceptRequest(AdRequest2 request);
}
