// Part of the stand-in for the app's HTTP API server: the data of the settings, mission, coin, verify and withdraw screens.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-user data of the single screens (settings switches, on-TV choice, ...), keyed by uid. Kept in the Store.
 */
public final class ScreensData {

    /** Each user's settings by name (e.g. avMatchOrderDispatch, showOnTV). */
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();

    /** Sets one of the user's settings. */
    public synchronized void putSetting(String uid, String name, Object value) {
        settings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(name, value);
    }

    /** One of the user's settings, or {@code fallback} when never set. */
    public synchronized Object setting(String uid, String name, Object fallback) {
        Map<String, Object> own = settings.get(uid);
        return own == null || !own.containsKey(name) ? fallback : own.get(name);
    }
}
