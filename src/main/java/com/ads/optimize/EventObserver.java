/*
 * Callback for named ad events that dispatchObserverEvent delivers to each registered observer.
 */
package com.ads.optimize;

/**
* 广告事件观察者
*/

public interface EventObserver {
    void onEvent(AdEvent event);
}
