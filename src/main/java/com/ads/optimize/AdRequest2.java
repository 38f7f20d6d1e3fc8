/*
 * Mutable set of ad request parameters that the helpers read and fill in place; enabled false
 * makes them skip loading.
 */
package com.ads.optimize;

import android.view.View;

import com.common.adsdk.config.AdType;

/**
* 广告请求类，包含用于请求广告的参数。
*/

public class AdRequest2 {

    public boolean enabled = true;
    // 广告位ID
    public String positionId ;
    public String positionIdSecondary;

    public int width;
    public int height;

    public String errorMessage;

    public AdType adType;

    public View adView;



}
