/*
 * Fields are private and written only by the nested Builder, so loaders see them through getters
 * alone. Because build() copies field by field, setter calls made after a build leave earlier ads
 * unchanged, while the container ViewGroup is shared by reference between them.
 */
package com.obvadex.b.main.info;

import android.view.View;
import android.view.ViewGroup;

/**
 * One ad request: the position id and the sizes, container and reward details that the loaders
 * read. Made by {@link Builder}; each build() takes a copy, so one builder can make several.
 */
public class ObvaDexAD {

    private String positionid;
    /**
     * Stored as a float but set only from an int through the builder, so the values are whole
     * numbers; DirectTemplateLoader passes them to the template request as the express view size.
     */
    private float expressViewWidth;
    private float expressViewHeight;
    private ViewGroup view;
    private View skipView;
    /**
     * Read by DirectTemplateLoader, which sets it on the request only when it is not null.
     */
    private Object annotation;
    /**
     * Number of ads asked for. The builder starts it at 1, and KsDrawFeedAdController still raises
     * anything below 1 to 1.
     */
    private int count;
    private int orientation;
    private int timeOut;
    private int rewardAmount;
    private String rewardName;
    private String userID;
    private String extendExtra;

    public String getPositionid() {
        return positionid;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public ViewGroup getView() {
        return view;
    }

    public View getSkipView() {
        return skipView;
    }

    public Object getAnnotation() {
        return annotation;
    }

    public int getCount() {
        return count;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserID() {
        return userID;
    }

    public String getExtendExtra() {
        return extendExtra;
    }

    public static class Builder {

        /**
         * The instance the setters edit; it never leaves the builder, since build() returns a
         * copy.
         */
        private final ObvaDexAD ad = new ObvaDexAD();

        public Builder() {
            // Defaults to one ad, so a caller that never calls setAdCount still requests one.
            ad.count = 1;
        }

        public Builder setPositionid(String positionid) {
            ad.positionid = positionid;
            return this;
        }

        public Builder setExpressViewWidth(int width) {
            ad.expressViewWidth = width;
            return this;
        }

        public Builder setExpressViewHeight(int height) {
            ad.expressViewHeight = height;
            return this;
        }

        public Builder setView(ViewGroup view) {
            ad.view = view;
            return this;
        }

        public Builder setAdCount(int count) {
            ad.count = count;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            ad.timeOut = timeOut;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            ad.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            ad.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            ad.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            ad.rewardName = rewardName;
            return this;
        }

        public ObvaDexAD build() {
            // A fresh object is made per call. For example, build(), then setAdCount(3), then
            // build() gives a first ad with count 1 and a second with count 3.
            ObvaDexAD copy = new ObvaDexAD();
            copy.positionid = ad.positionid;
            copy.expressViewWidth = ad.expressViewWidth;
            copy.expressViewHeight = ad.expressViewHeight;
            copy.view = ad.view;
            copy.count = ad.count;
            copy.orientation = ad.orientation;
            copy.timeOut = ad.timeOut;
            copy.rewardAmount = ad.rewardAmount;
            copy.rewardName = ad.rewardName;
            copy.userID = ad.userID;
            return copy;
        }
    }
}
