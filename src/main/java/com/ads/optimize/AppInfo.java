package com.ads.optimize;

/**
 * The app's device id, package, channel and version; and one ad SDK status event of a try-app ad,
 * as the integral receiver reads it.
 * The builder's values land in these fields: reqId in downloadUrl (the key the app's data is kept
 * under), status in type, adType in status, appId in title, adCode in iconUrl, codeId in source,
 * pkgName in pkg.
 */
public class AppInfo {
    public String downloadUrl;
    public int type;
    public String source;
    public String deeplink;
    public String iconUrl;
    public int status;
    public String title;
    public String pkg;

    public static String getSuuid() {
        return DeviceUuid.getUuid(AppHolder.getInstance().getApplication());
    }

    public static String getPackageName() {
        return AppHolder.getInstance().getApplication().getPackageName();
    }

    public static String getChannelCode() {
        return DeviceUtils.getChannel();
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final AppInfo info = new AppInfo();

        public Builder setAppId(String appId) {
            info.title = appId;
            return this;
        }

        public Builder setAdCode(String adCode) {
            info.iconUrl = adCode;
            return this;
        }

        public Builder setAdType(int adType) {
            info.status = adType;
            return this;
        }

        public Builder setCodeId(String codeId) {
            info.source = codeId;
            return this;
        }

        public Builder setReqId(String reqId) {
            info.downloadUrl = reqId;
            return this;
        }

        public Builder setStatus(int status) {
            info.type = status;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            info.pkg = pkgName;
            return this;
        }

        public AppInfo build() {
            return info;
        }
    }
}
