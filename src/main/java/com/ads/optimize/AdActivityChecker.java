/*
 * Decides whether an Activity is a full-screen video ad screen by checking its runtime class name
 * against fixed fragments, keeping no state between calls.
 */
package com.ads.optimize;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 看广告界面检测工具
 */

public class AdActivityChecker {

    /**
     * Returns true when the fully qualified class name contains any listed fragment, and false for
     * a null activity or an empty name. Matching is by substring, not equality, so a name such as
     * RewardvideoPortraitADActivity is already caught by the shorter PortraitADActivity fragment,
     * and the TT fragments also match any longer name that embeds them.
     */
    public static boolean isVideoAdActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        String clazz = activity.getClass().getName();

        //字节
        boolean isByte = false;
        if(TextUtils.isEmpty(clazz)) {
            return false;
        }

        if(clazz.contains("TTRewardExpressVideoActivity") || clazz.contains("TTFullScreenExpressVideoActivity")
                || clazz.contains("TTFullScreenVideoActivity") || clazz.contains("TTPlayableWebPageActivity")
                || clazz.contains("TTRewardVideoActivity") ||  clazz.contains("TTVideoScrollWebPageActivity")
                || clazz.contains("TTVideoWebPageActivity") || clazz.contains("TTWebPageActivity")
                || clazz.contains("TTDelegateActivity") || clazz.contains("TTStandardOrientationActivity")
                || clazz.contains("TTStandardDelegateActivity") || clazz.contains("TTStandardActivity")
                || clazz.contains("TTStandardPortraitActivity") || clazz.contains("TTStandardLandscapeActivity")) {
            isByte = true;
        }

        //广点通
        boolean isGdt = false;

        if(clazz.contains("PortraitADActivity") || clazz.contains("RewardvideoPortraitADActivity")
                || clazz.contains("RewardvideoLandscapeADActivity")) {
            isGdt = true;
        }

        //快手
        boolean isKs = false;
        if(clazz.contains("KsRewardVideoActivity") || clazz.contains("KSRewardLandScapeVideoActivity")) {
            isKs = true;
        }

        //ZK
        boolean isZk = false;
        if(clazz.contains("ZKRewardVideoActivity")) {
            isZk = true;
        }

        // Each group's flag is computed on its own and combined only here, so the order of the
        // groups does not change the result.
        return isByte || isGdt || isKs || isZk;
    }
}
