/*
 * Holds the log tag that InterstitialAdCallback reads, and logs a marker line when constructed.
 */
package com.ads.optimize;

public class InterstitialAdLoader {
    public final String tag = InterstitialAdLoader.class.getSimpleName();

    public InterstitialAdLoader() {
        DebugLog.logDebug("********************************OptimizeLoadInterstitialAd*************************************");
    }

}
