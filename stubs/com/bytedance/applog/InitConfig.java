// Stand-in for DataRangers AppLog's InitConfig (not served): the app id, channel and the settings the app sets.
package com.bytedance.applog;

import com.bytedance.applog.encryptor.IEncryptor;

public class InitConfig {

    private final String aid;
    private final String channel;
    private UriConfig uriConfig;
    /**
     * Only stored: nothing in this stub reads the encryptor, sensitive-info provider, A/B or
     * auto-start settings.
     */
    private IEncryptor encryptor;
    private Object sensitiveInfoProvider;
    private boolean abEnable;
    private boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }

    public void setEncryptor(IEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    public void setSensitiveInfoProvider(Object provider) {
        this.sensitiveInfoProvider = provider;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
