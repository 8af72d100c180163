package app.thread;

import java.util.concurrent.ThreadPoolExecutor;

/** Helpers for the app's executors. */
public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    /** Starts a worker when tasks wait in the pool's queue and no thread is alive to take them. */
    public static void ensureRunning(ThreadPoolExecutor executor, String name) {
        if (!executor.isShutdown() && executor.getPoolSize() == 0 && !executor.getQueue().isEmpty()) {
            executor.prestartCoreThread();
        }
    }
}
