/*
 * Describes one ad load request, assembled in a single chain: the Builder writes each setting
 * straight into one AdRequest, and build returns that same instance. Calling build twice therefore
 * yields one shared object, and later setter calls still change it. The platform, app id and ad id
 * are read on demand from the first object of the parsed ad data. The show callback is not set
 * here and stays null until something else assigns it.
 */
package com.obvadex.ad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一次优选广告请求。adData 为 [{appid, adId, adPlatform, pkgName, requestId}]，adPlatform：
 * 11 优量汇，12 穿山甲，17 快手，30 GroMore。加载成功后由 ADSDK 记下展示方法。
 */
public class AdRequest {

    final Activity activity;
    String codeId;
    ViewGroup adContainer;
    View skipView;
    int width;
    int height;
    int timeout;
    String rewardName;
    int rewardAmount;
    String rewardUserId;
    String rewardExtra;
    int rewardOrientation;
    /**
     * Starts as an empty object, so the accessors below return their opt defaults until setAdData
     * parses valid data.
     */
    JSONObject data = new JSONObject();
    /**
     * 加载成功的广告，展示时执行
     */
    Runnable show;

    private AdRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * optInt gives 0 when adPlatform is missing or not numeric, and 0 matches none of the platform
     * codes in the class comment.
     */
    int platform() {
        return data.optInt("adPlatform");
    }

    String appId() {
        return data.optString("appid");
    }

    String adId() {
        return data.optString("adId");
    }

    public static class Builder {
        private final AdRequest request;

        public Builder(Activity activity) {
            request = new AdRequest(activity);
        }

        /**
         * Only the first element of the array is kept, and it becomes the whole data object.
         */
        public Builder setAdData(String adData) {
            try {
                JSONArray array = new JSONArray(adData);
                // An empty array leaves the previous data in place.
                if (array.length() > 0) {
                    request.data = array.getJSONObject(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setAdContainer(ViewGroup container) {
            request.adContainer = container;
            return this;
        }

        public Builder setSplashAdSkipView(View skipView) {
            request.skipView = skipView;
            return this;
        }

        public Builder setViewAcceptedWidth(int width) {
            request.width = width;
            return this;
        }

        public Builder setViewAcceptedHeight(int height) {
            request.height = height;
            return this;
        }

        public Builder setTimeout(int timeout) {
            request.timeout = timeout;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            request.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            request.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardUserID(String userId) {
            request.rewardUserId = userId;
            return this;
        }

        public Builder setRewardExtra(String extra) {
            request.rewardExtra = extra;
            return this;
        }

        public Builder setRewardOrientation(int orientation) {
            request.rewardOrientation = orientation;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
