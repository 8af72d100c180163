/*
 * Wraps the analytics engine reached through HttpClient's static headerManager and sessionStore.
 * Events go through the tracker field. Experiment values are read from the A/B config and reported
 * as exposures. Custom header fields are merged and then saved. The engine-backed methods check
 * their static handle for null first, and do nothing or return null while the engine is not set
 * up.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.HttpClient;
import analytics.core.DebugLogger;
import sdk.analytics.core.HeaderManager;
import analytics.core.SessionStore;

import sdk.support.common.json.internal.util.Preconditions;
import base.stat.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ABTest manager
 */
public class AbTestManager {

    /**
     * Lazily created by getInstance, so every caller shares this one object and its public fields.
     */
    public static              AbTestManager  instance;
    /**
     * Must hold an EventTracker at run time, because both track methods cast it to that type.
     */
    public                      Marker tracker;
    public                     Context        context;
    /**
     * Read through getGroup, which returns "default" while this is null.
     */
    public                     String         group;

    public static synchronized AbTestManager getInstance() {
        if (instance == null) {
            instance = new AbTestManager();
        }
        return instance;
    }

    /**
     * Sends the event with an empty Bundle of parameters.
     */
    public void trackEvent(String event) {
        Bundle bundle = new Bundle();
        ((EventTracker) tracker).track(event, bundle);
    }

    public void trackEventWithBundle(String event, Bundle bundle) {
        ((EventTracker) tracker).track(event, bundle);
    }

    /**
     * A null or empty id is dropped, and so is any id given before the session store exists.
     */
    public void setUserId(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            SessionStore store = HttpClient.sessionStore;
            if (store != null) {
                store.setUserId(uid);
            }
        }
    }

    /**
     * When the A/B config has an entry for key, that entry's vid is marked exposed and an
     * abtest_exposure event carrying it is sent on every call. Its val, if present, replaces
     * defaultValue. For example, an entry {"vid":"v1","val":3} returns 3 and reports v1. The cast
     * is unchecked, so a val of another type fails only where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getExperimentValue(String key, T defaultValue) {
        // stays null while the analytics engine is not set up
        Object result = null;
        HeaderManager manager = HttpClient.headerManager;
        if (manager != null) {
            JSONObject experiment = manager.config.getAbConfig().optJSONObject(key);
            if (experiment != null) {
                String vid = experiment.optString("vid");
                Object value = experiment.opt("val");
                manager.addExposedVid(vid);
                try {
                    JSONObject params = new JSONObject();
                    params.put("ab_sdk_version", vid);
                    HttpClient.onEvent("abtest_exposure", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (value != null) {
                    defaultValue = (T) value;
                }
            }
            // Reached whenever the manager exists, so a missing experiment still yields
            // defaultValue; only a missing manager yields null.
            result = defaultValue;
        }
        return (T) result;
    }

    /**
     * Copies the current custom header object, lays key/obj on top of it, and sets the result as
     * the header's custom field. If setHeaderField returns true, the result is also saved under
     * header_custom_info, which later calls read back while the header is not ready.
     */
    public void setCustomHeader(String key, Object obj) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, obj);
        HeaderManager manager = HttpClient.headerManager;
        if (manager != null) {
            JSONObject custom = null;
            // The map always holds the one entry put above, so this branch always runs.
            if (!map.isEmpty()) {
                JSONObject merged = new JSONObject();
                try {
                    // start from the custom header that is already known
                    if (manager.headerReady) {
                        custom = manager.header.optJSONObject("custom");
                    } else if (manager.config != null) {
                        try {
                            // A missing or malformed saved string leaves custom null, so the merge
                            // starts from an empty object.
                            custom = new JSONObject(manager.config.prefs.getString("header_custom_info", null));
                        } catch (Exception ignored) {
                        }
                    }
                    if (custom != null) {
                        Preconditions.putAll(merged, custom);
                    }
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // An empty key is skipped, which leaves merged as a plain copy of the old
                        // fields.
                        if (!TextUtils.isEmpty(entry.getKey())) {
                            merged.put(entry.getKey(), entry.getValue());
                        }
                    }
                } catch (JSONException e) {
                    DebugLogger.error("U SHALL NOT PASS!", e);
                }
                // Even after a JSONException, whatever was merged so far replaces the old object.
                custom = merged;
            }
            if (manager.setHeaderField("custom", custom)) {
                manager.config.prefs.edit().putString("header_custom_info", custom != null ? custom.toString() : "").apply();
            }
        }
    }

    public void flush() {
        SessionStore store = HttpClient.sessionStore;
        if (store != null) {
            store.flush(null, true);
        }
    }

    public String getGroup() {
        if (group == null) {
            return "default";
        } else {
            return group;
        }
    }
}
