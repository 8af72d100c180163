package sdk.analytics.core;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/** The header sent with analytics events, and the A/B-test config and exposures that go in it. */
public class HeaderManager {

    public final Config config;
    public final JSONObject header = new JSONObject();
    public boolean headerReady;
    private final Set<String> exposedVids = new LinkedHashSet<>();

    public HeaderManager(Config config) {
        this.config = config;
    }

    /** Marks an experiment version as seen; the header's "ab_sdk_version" lists all seen ones. */
    public void addExposedVid(String vid) {
        if (exposedVids.add(vid)) {
            setHeaderField("ab_sdk_version", String.join(",", exposedVids));
        }
    }

    /** Sets one header field; returns whether its value changed. */
    public boolean setHeaderField(String key, Object value) {
        Object old = header.opt(key);
        if (old == null ? value == null : old.equals(value)) {
            return false;
        }
        try {
            header.put(key, value);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /** The engine's settings: its preferences and the A/B-test config the server sent. */
    public static class Config {

        public final SharedPreferences prefs;
        private final JSONObject abConfig;

        public Config(SharedPreferences prefs, JSONObject abConfig) {
            this.prefs = prefs;
            this.abConfig = abConfig;
        }

        public JSONObject getAbConfig() {
            return abConfig;
        }
    }
}
