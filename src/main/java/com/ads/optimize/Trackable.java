/*
 * Marker interface with no methods, implemented by AdTrackingTask.
 */
package com.ads.optimize;

public interface Trackable {
    //事件追踪的标记接口
}
