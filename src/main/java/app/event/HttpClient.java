package app.event;

import android.util.Log;

import org.json.JSONObject;

import analytics.core.SessionStore;
import sdk.analytics.core.HeaderManager;

/**
 * Shared state of the analytics engine: its session store and header manager, both null until the engine is
 * started (this build starts none).
 */
public final class HttpClient {

    public static SessionStore sessionStore;
    public static HeaderManager headerManager;

    private HttpClient() {
    }

    /** Records a custom event; this build has no analytics server, so it goes to the log. */
    public static void onEvent(String name, JSONObject params) {
        Log.i("HttpClient", name + " " + params);
    }
}
