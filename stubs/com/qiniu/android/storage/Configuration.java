// Stands in for the Qiniu Android SDK's upload Configuration (its uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.storage;

/** Upload settings: timeouts in seconds and whether the upload host is reached over https. */
public final class Configuration {

    public final int connectTimeout;
    public final int responseTimeout;
    public final boolean useHttps;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        useHttps = builder.useHttps;
    }

    public static final class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps = true;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
