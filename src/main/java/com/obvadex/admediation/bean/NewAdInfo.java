/*
 * Parsed server response: a result plus the ordered data list. Loaders index that list by position
 * to get one DataBean, then read its extra_info for event reports and its unionInfo app and
 * position ids for the network request.
 */
package com.obvadex.admediation.bean;

import java.util.List;

/**
 * 聚合服务器返回的广告源列表，按请求顺序排列。
 */
public class NewAdInfo {

    private int result;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个广告源：ad_from 0 直客、3 穿山甲、5 优量汇、11/12/17 优选、16 快手。
     */
    public static class DataBean {
        /**
         * Decides which loader handles an entry; KsDrawFeedAdController reports its results with
         * 16, the Kuaishou value.
         */
        private int ad_from;
        private String aid;
        /**
         * price and aid are strings and pass unchanged into the union action reports.
         */
        private String price;
        private String extra_info;
        private int download_tip;
        private UnionInfoBean unionInfo;

        public int getAd_from() {
            return ad_from;
        }

        public String getAid() {
            return aid;
        }

        public String getPrice() {
            return price;
        }

        public String getExtra_info() {
            return extra_info;
        }

        public int getDownload_tip() {
            return download_tip;
        }

        public UnionInfoBean getUnionInfo() {
            return unionInfo;
        }

        /**
         * 联盟的应用id与广告位id
         */
        public static class UnionInfoBean {
            private String appId;
            private String positionId;
            private String appKey;
            private int renderVersion;

            public String getAppId() {
                return appId;
            }

            public String getPositionId() {
                return positionId;
            }

            public String getAppKey() {
                return appKey;
            }

            public int getRenderVersion() {
                return renderVersion;
            }
        }
    }
}
