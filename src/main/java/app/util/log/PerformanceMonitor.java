package app.util.log;

import android.content.Context;
import android.os.SystemClock;

/**
 * Watches app performance from the moment init is called.
 */
public class PerformanceMonitor {

    private static PerformanceMonitor instance;

    public Context context;
    /** SystemClock.elapsedRealtime() at init; 0 before. */
    public long initTime;

    public static synchronized PerformanceMonitor getInstance() {
        if (instance == null) {
            instance = new PerformanceMonitor();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        initTime = SystemClock.elapsedRealtime();
    }
}
