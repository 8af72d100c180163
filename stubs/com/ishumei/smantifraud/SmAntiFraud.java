// Stand-in for Shumei SmAntiFraud device fingerprinting (not served): keeps the option it is created with.
package com.ishumei.smantifraud;

import android.content.Context;

public final class SmAntiFraud {

    private static SmOption option;

    private SmAntiFraud() {
    }

    public static synchronized boolean create(Context context, SmOption smOption) {
        option = smOption;
        return true;
    }

    public static synchronized SmOption getOption() {
        return option;
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String channel;

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
