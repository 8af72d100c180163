package app.util.log;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One log record for the log clients: a name, params put by the caller, and durations measured
 * between start(key) and end(key).
 */
public class LogEvent {

    /** Params copied into every event made after they are put, e.g. the package name. */
    public static final Map<String, Object> commonParams = new ConcurrentHashMap<>();

    public final String name;
    public final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Long> startTimes = new HashMap<>();

    public LogEvent(String name) {
        this.name = name;
        params.put("event", name);
        params.putAll(commonParams);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /** Marks the start of the step named key. */
    public void start(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    /** Puts the ms since start(key) under key; a key never started is left out. */
    public void end(String key) {
        Long startTime = startTimes.remove(key);
        if (startTime != null) {
            params.put(key, SystemClock.elapsedRealtime() - startTime);
        }
    }
}
