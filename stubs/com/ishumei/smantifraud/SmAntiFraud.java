// Stand-in for the ShuMei anti-fraud SDK (com.ishumei.smantifraud): nothing is sent to ShuMei;
// create only checks and keeps the options.
package com.ishumei.smantifraud;

import android.content.Context;

public class SmAntiFraud {
    private static SmOption option;

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String ainfoKey;
        private String area;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

    /** Refuses options without an organization or app id, as the service would. */
    public static synchronized boolean create(Context context, SmOption smOption) {
        if (context == null || smOption == null || smOption.organization == null || smOption.appId == null) {
            return false;
        }
        option = smOption;
        return true;
    }
}
