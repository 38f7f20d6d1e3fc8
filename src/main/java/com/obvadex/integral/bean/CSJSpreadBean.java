/*
 * Holds a splash ad payload as a list of creatives. Each creative has text, an icon with its pixel
 * size and URL, app download details, and app management details such as developer name and
 * privacy policy URL.
 */
package com.obvadex.integral.bean;

import com.obvadex.common.contract.BaseCustomViewModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CSJSpreadBean extends BaseCustomViewModel {

    public List<CreativesBean> creatives;

    public static class CreativesBean extends BaseCustomViewModel {
        public String source;
        public String description;
        public String title;
        public IconBean icon;
        public AppBean app;
        /**
         * Read from the "app_manage" key, because the Java field name differs from the key.
         */
        @SerializedName("app_manage")
        public AppManageBean appManage;

        public static class IconBean extends BaseCustomViewModel {
            public int width;
            public int height;
            public String url;
        }

        public static class AppBean extends BaseCustomViewModel {
            public String app_name;
            public int app_size;
            public String download_url;
            public String package_name;
        }

        public static class AppManageBean extends BaseCustomViewModel {
            public String package_name;
            public String app_version;
            public String app_name;
            public String developer_name;
            public String privacy_policy_url;
        }
    }
}
