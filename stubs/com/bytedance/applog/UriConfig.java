// Stand-in for DataRangers AppLog's UriConfig (not served): the report endpoints.
package com.bytedance.applog;

public class UriConfig {

    public final String registerUri;
    public final String activeUri;
    public final String[] sendUris;
    public final String settingUri;
    public final String abUri;

    private UriConfig(Builder builder) {
        registerUri = builder.registerUri;
        activeUri = builder.activeUri;
        sendUris = builder.sendUris;
        settingUri = builder.settingUri;
        abUri = builder.abUri;
    }

    public static class Builder {
        private String registerUri;
        private String activeUri;
        private String[] sendUris;
        private String settingUri;
        private String abUri;

        public Builder setRegisterUri(String uri) {
            registerUri = uri;
            return this;
        }

        public Builder setActiveUri(String uri) {
            activeUri = uri;
            return this;
        }

        public Builder setSendUris(String[] uris) {
            sendUris = uris;
            return this;
        }

        public Builder setSettingUri(String uri) {
            settingUri = uri;
            return this;
        }

        public Builder setAbUri(String uri) {
            abUri = uri;
            return this;
        }

        public UriConfig build() {
            return new UriConfig(this);
        }
    }
}
