/*
 * Holds an interstitial ad payload as plain public fields: a creative with description, icon and
 * title, and nested app details for its download. The class has no logic of its own.
 */
package com.obvadex.integral.bean;

import com.obvadex.common.contract.BaseCustomViewModel;

public class CSJInterstitialsBean extends BaseCustomViewModel {
    public CreativeBean creative;
    public static class CreativeBean extends BaseCustomViewModel {
        public String description;
        public String icon;
        public String title;
        public AppBean app;

        public static class AppBean extends BaseCustomViewModel {
            public String app_name;
            public int app_size;
            public String download_url;
            public String package_name;
        }
    }
}
