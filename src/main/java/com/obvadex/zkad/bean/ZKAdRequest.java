/*
 * Collects the settings of one direct ad request through a builder. ZkAdClient sends the position
 * id, count, width, height and annotation, while the container and skip views stay on the request
 * object itself.
 */
package com.obvadex.zkad.bean;

import android.view.View;
import android.view.ViewGroup;

/**
 * 一次直客广告请求：广告位、尺寸、条数、展示容器与跳过按钮。
 */
public class ZKAdRequest {

    private String positionId;
    /**
     * Sent to the server only when it is not null.
     */
    private Object annotation;
    private ViewGroup view;
    private View skipView;
    private float expressViewWidth;
    private float expressViewHeight;
    /**
     * Defaults to 1 when setCount is not called; width and height default to 0.
     */
    private int count = 1;

    public String getPositionId() {
        return positionId;
    }

    public Object getAnnotation() {
        return annotation;
    }

    public ViewGroup getView() {
        return view;
    }

    public View getSkipView() {
        return skipView;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public int getCount() {
        return count;
    }

    public static class Builder {
        /**
         * Each builder writes into one instance, and build returns that same instance, so setters
         * called after build still change the request already handed out.
         */
        private final ZKAdRequest request = new ZKAdRequest();

        public Builder setPositionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder setAnnotation(Object annotation) {
            request.annotation = annotation;
            return this;
        }

        public Builder setView(ViewGroup view) {
            request.view = view;
            return this;
        }

        public Builder setSkipView(View skipView) {
            request.skipView = skipView;
            return this;
        }

        public Builder setExpressViewWidth(float width) {
            request.expressViewWidth = width;
            return this;
        }

        public Builder setExpressViewHeight(float height) {
            request.expressViewHeight = height;
            return this;
        }

        public Builder setCount(int count) {
            request.count = count;
            return this;
        }

        public ZKAdRequest build() {
            return request;
        }
    }
}
