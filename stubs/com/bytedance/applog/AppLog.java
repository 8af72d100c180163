// Stand-in for ByteDance DataRangers AppLog (not served): keeps the config it is started with and the events it is given in memory, sends nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AppLog {

    private static InitConfig config;
    private static final List<String> events = new ArrayList<>();

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static synchronized InitConfig getInitConfig() {
        return config;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(event);
        Log.i("AppLog", event + " " + params);
    }

    /** The names of the events given so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
