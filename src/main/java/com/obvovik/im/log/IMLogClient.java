package com.obvovik.im.log;

import android.util.Log;

import app.util.log.LogEvent;

/** The IM layer's log: each event is written to the device log under the tag "im-log". */
public class IMLogClient {

    private static final IMLogClient instance = new IMLogClient();

    public static IMLogClient getInstance() {
        return instance;
    }

    public void log(LogEvent event) {
        Log.d("im-log", event.name + " " + event.params);
    }
}
