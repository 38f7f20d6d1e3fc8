/*
 * Callback for named ad events that dispatchEvent delivers to each registered listener.
 */
package com.ads.optimize;

/**
* 监听器事件，比如广告关闭、广告展示等事件都可以做监听通知
*/

public interface EventListener2 {
    void onEvent(AdEvent event);
}
