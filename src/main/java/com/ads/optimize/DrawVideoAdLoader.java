/*
 * Holds the log tag that DrawFeedAdCallback prints, and logs a marker line when constructed.
 */
package com.ads.optimize;

public class DrawVideoAdLoader {
    public String tag = DrawVideoAdLoader.class.getSimpleName();

    public DrawVideoAdLoader() {
        DebugLog.logDebug("********************************OptimizeLoadDrawVideoAd*************************************");
    }
}
