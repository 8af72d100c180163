package lib.framework.core.util.time;

import java.util.Date;

/**
 * App-wide time values.
 */
public class TimeData {

    private static TimeData instance;

    /** SystemClock.elapsedRealtime() when the main process started its components. */
    public long startTime;

    public static synchronized TimeData getInstance() {
        if (instance == null) {
            instance = new TimeData();
        }
        return instance;
    }

    /**
     * The current time as the server counts it. Nothing in the app hands in a server clock, so this
     * is the device clock.
     */
    public Date getServerTime() {
        return new Date(System.currentTimeMillis());
    }
}
