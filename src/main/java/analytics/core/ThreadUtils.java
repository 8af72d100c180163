package analytics.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics code's background thread. */
public final class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    /** Runs {@code task} on the background thread, after the tasks handed in before it. */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
