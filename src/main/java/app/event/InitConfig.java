/*
 * Holds the settings used to start the analytics SDK: app id, channel, feature switches, header
 * and host configuration, and storage names. Every field is public and mutable, with defaults set
 * at declaration.
 */
package app.event;

import android.text.TextUtils;
import android.util.Log;

import analytics.core.ParamsHolder;
import analytics.core.EventStore;

public class InitConfig {
    public String appId;
    public String channel;

    public boolean enabled = true;
    public boolean debugMode = false;
    public boolean crashReport = true;
    public boolean abTest = false;
    public boolean eventReport = true;
    public boolean sampling = false;
    public HostConfig headerConfig;
    public ErrorListener errorListener;

    public int logLevel = 0;
    public ParamsHolder params = new ParamsHolder();
    public interface HostFilter {
        boolean accept(String[] channels);
    }
    /**
     * Null by default, which leaves host filtering unset.
     */
    public HostFilter hostFilter = null;

    public EventStore eventStore;
    public boolean logEnabled = true;
    public boolean useGzip = true;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
        // An empty or null channel is only logged as an error. The config is still created with
        // that value.
        if (TextUtils.isEmpty(channel)) {
            Log.e("InitConfig", "channel is empty, please check!!!");
        }
    }

    /**
     * These are the default database file and stats table names. They can be overwritten after
     * construction.
     */
    public String databaseName = "bd_tea_agent.db";
    public String statsTableName = "applog_stats";
}
